/*
 * Applies a new sort order picked from a spinner: variant 0 sorts movies and variant 1 sorts
 * series. On a real change the order is stored in the screen's field and saved to shared
 * preferences under a per-screen key. The current category is then re-queried in that order with
 * an empty search.
 */
package app.listeners;

import android.content.SharedPreferences;

import androidx.appcompat.widget.SearchView;

import com.lanverex.player.activities.MovieActivity;
import com.lanverex.player.activities.SeriesActivity;
import com.lanverex.player.models.CategoryModel;

/*
import k.h1_2;
import k.x0_2;
*/

public final class SpinnerSelectionListener implements android.widget.AdapterView.OnItemSelectedListener {
    public final int variant;
    public final Object target;

    public SpinnerSelectionListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    private void onNothingA(android.widget.AdapterView parent) {
    }

    private void onNothingB(android.widget.AdapterView parent) {
    }

    private void onNothingC(android.widget.AdapterView parent) {
    }

    private void onNothingD(android.widget.AdapterView parent) {
    }

    /**
     * position is the spinner row, used directly as the sort order value.
     */
    @Override
    public final void onItemSelected(android.widget.AdapterView parent, android.view.View view, int position, long id) {
        switch (this.variant) {
            case 0:
                MovieActivity activity = (MovieActivity) this.target;
                // A position equal to the stored order, such as the spinner reporting its current
                // item again, changes nothing.
                if (activity.selectedSort != position) {
                    activity.selectedSort = position;
                    SharedPreferences.Editor editor = activity.settings.sharedPreferences.edit();
                    // apply() writes in the background, so the order survives restarts without
                    // blocking the click.
                    editor.putInt("vod_order", position);
                    editor.apply();
                    // The empty search string drops any text typed in the search box, and
                    // selectedCategory must be a valid index since no -1 check is made here.
                    activity.movieAdapter.updateData(MultiModeAdapter.getInstance().queryMoviesByCategory((CategoryModel) activity.categoryList.get(activity.selectedCategory), "", activity.settings.isM3uPlaylist(), activity.selectedSort));
                    // Only the scroll resets here; the series branch also moves the selection to
                    // row 0.
                    activity.movieGrid.scrollToPosition(0);
                    break;
                }
                break;
            case 1:
                SeriesActivity activity1 = (SeriesActivity) this.target;
                // Same steps as the movie branch, but the order is saved under "series_order" and
                // the new list is kept in the series field before it reaches the adapter.
                if (activity1.sortOrder != position) {
                    activity1.sortOrder = position;
                    SharedPreferences.Editor seriesEditor = activity1.prefs.sharedPreferences.edit();
                    seriesEditor.putInt("series_order", position);
                    seriesEditor.apply();
                    // selectedCategory must index into categories; an out-of-range value throws
                    // before anything is redrawn.
                    activity1.series = MultiModeAdapter.getInstance().querySeriesByCategory((CategoryModel) activity1.categories.get(activity1.selectedCategory), "", activity1.prefs.isM3uPlaylist(), activity1.sortOrder);
                    activity1.seriesAdapter.updateData(activity1.series);
                    activity1.seriesGrid.setSelectedPosition(0);
                    break;
                }
                break;
            // Variant 2 and any higher value leave the selection unhandled.
            case 2:
                /*
                // -1 is AdapterView.INVALID_POSITION; nothing changes for it.
                if (position != -1) {
                    x0_2 listPopup = ((h1_2) this.target).g;
                    // g may be null, in which case the selection is ignored.
                    if (listPopup != null) {
                        listPopup.setListSelectionHidden(false);
                    }
                    break;
                }
                */
                break;
            default:
                /*
                ((SearchView) this.target).o(position);
                */
                break;
        }
    }

    /**
     * The switch has no cases, so clearing the selection keeps the current sort for every variant.
     */
    @Override
    public final void onNothingSelected(android.widget.AdapterView parent) {
        switch (this.variant) {
        }
    }
}
