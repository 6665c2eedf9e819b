/*
 * Reacts to finished text edits on the series screen, with the position given at construction
 * choosing the behavior. Position 0 searches the selected category for the typed text, replaces
 * the grid data and moves focus to the first result. Any other position calls filterCategories.
 * The before and during change callbacks do nothing.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanverex.player.activities.SeriesActivity;
import com.lanverex.player.models.CategoryModel;

public final class SeriesSearchWatcher implements TextWatcher {
    public final SeriesActivity activity;
    public final int position;

    public SeriesSearchWatcher(SeriesActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void afterTextChanged(Editable s) {
        SeriesActivity seriesActivity = this.activity;
        switch (position) {
            case 0: {
                // An empty query does nothing here, so clearing the box leaves the current list in
                // place.
                if (!s.toString().isEmpty()) {
                    String query = s.toString();
                    // The search is limited to the category at selectedCategory, in the activity's
                    // current sortOrder.
                    CategoryModel categoryModel = (CategoryModel) seriesActivity.categories.get(seriesActivity.selectedCategory);
                    seriesActivity.series =  MultiModeAdapter.getInstance().querySeriesByCategory(categoryModel, query, seriesActivity.prefs.isM3uPlaylist(),seriesActivity.sortOrder);
                    seriesActivity.seriesAdapter.updateData(seriesActivity.series);
                    seriesActivity.seriesGrid.setSelectedPosition(0);
                }
                break;
            }
            default:seriesActivity.filterCategories();break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
