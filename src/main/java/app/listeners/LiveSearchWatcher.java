/*
 * Watches the live-TV screen's two search fields: variant 0 re-queries the current category's
 * channels with the typed text, and any other variant has the activity filter its category list.
 * Only afterTextChanged does work, reading categoryPosition and settings from LiveActivity and
 * writing the new channel list back into it.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanverex.player.activities.LiveActivity;
import com.lanverex.player.models.CategoryModel;

public final class LiveSearchWatcher implements TextWatcher {
    public final int variant;
    public final LiveActivity activity;

    public LiveSearchWatcher(LiveActivity activity, int variant) {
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
     * Runs after every edit, deletions included, so clearing the field in variant 0 re-queries
     * with an empty string.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        LiveActivity activity = this.activity;
        switch (this.variant) {
            case 0:
                String key = editable.toString();
                int defaultIndex = LiveActivity.DEFAULT_INDEX;
                activity.getClass();
                // categoryPosition must be a valid index into categories, or get throws
                // IndexOutOfBoundsException; the M3U flag and channel order from settings shape
                // the result.
                activity.channels = MultiModeAdapter.getInstance().queryEpgChannels((CategoryModel) activity.categories.get(activity.categoryPosition), key, activity.settings.isM3uPlaylist(), activity.settings.getChannelOrder());
                activity.channelAdapter.updateItems(-1, activity.channels);
                // Both selection and scroll go back to row 0 because the previous position may not
                // exist in the filtered list.
                activity.channelGrid.setSelectedPosition(0);
                activity.channelGrid.scrollToPosition(0);
                break;
            default:
                int refreshIndex = LiveActivity.DEFAULT_INDEX;
                activity.filterCategories();
                break;
        }
    }

    /**
     * The switch has no cases, so nothing happens before or during an edit for either variant.
     */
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
