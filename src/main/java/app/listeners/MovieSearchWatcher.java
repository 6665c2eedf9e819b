/*
 * Watches the movie screen's two search fields: variant 0 searches movies in the selected
 * category, and any other variant has the activity filter its category list. Only afterTextChanged
 * does work, reading selectedCategory, categoryList, settings and selectedSort from MovieActivity
 * and writing movieList back.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanverex.player.activities.MovieActivity;
import com.lanverex.player.models.CategoryModel;

public final class MovieSearchWatcher implements TextWatcher {
    public final int variant;
    public final MovieActivity activity;

    public MovieSearchWatcher(MovieActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    private void onTextBeforeA(int start, int before, int count, CharSequence text) {
    }

    private void onTextBeforeB(int start, int before, int count, CharSequence text) {
    }

    private void onTextChangedA(int start, int before, int count, CharSequence text) {
    }

    private void onTextChangedB(int start, int before, int count, CharSequence text) {
    }

    /**
     * Each edit either re-queries or filters categories, depending on variant.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        MovieActivity activity = this.activity;
        switch (this.variant) {
            case 0:
                // Empty text skips the query, so clearing the field leaves the last search results
                // on screen.
                if (!editable.toString().isEmpty()) {
                    String query = editable.toString();
                    // A negative selectedCategory, such as -1, means no category is chosen, and
                    // the search is skipped.
                    if (activity.selectedCategory > -1) {
                        // selectedSort is passed through, so search results keep the order picked
                        // in the sort spinner.
                        activity.movieList = MultiModeAdapter.getInstance().queryMoviesByCategory((CategoryModel) activity.categoryList.get(activity.selectedCategory), query, activity.settings.isM3uPlaylist(), activity.selectedSort);
                        activity.movieAdapter.updateData(activity.movieList);
                        activity.movieGrid.setSelectedPosition(0);
                        break;
                    }
                }
                break;
            default:
                int defaultPosition = MovieActivity.DEFAULT_POSITION;
                activity.filterCategories();
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        switch (this.variant) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        switch (this.variant) {
        }
    }
}
