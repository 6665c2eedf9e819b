/*
 * Callbacks for the live screen. onRefresh redraws the screen. onDataChanged updates the category
 * list, or resets the channel list while the resume category is open. onActivityResult handles a
 * result returned to the activity: a from_search result restores the last saved category and
 * channel in full screen, and an add_group result reloads the categories. Only onDataChanged
 * depends on mode, and every method works directly on the activity's fields.
 */
package app.listeners;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.adapters.LiveCategoryAdapter;
import app.adapters.ProgramListAdapter;
import app.data.DataLoader;
import app.ui.HiddenCategoriesListener;

import com.lanverex.player.activities.LiveActivity;
import com.lanverex.player.models.CategoryModel;
import com.lanverex.player.models.EPGChannel;

import java.util.List;

public final class LiveActivityListener implements DataLoader, ActivityResultCallback, HiddenCategoriesListener {
    public final int mode;
    public final LiveActivity activity;

    public LiveActivityListener(LiveActivity liveActivity, int i) {
        this.mode = i;
        this.activity = liveActivity;
    }

    @Override
    public void onRefresh() {
        LiveActivity liveActivity = this.activity;
        liveActivity.refreshScreen();
    }

    @Override
    public void onDataChanged() {
        LiveActivity liveActivity;
        switch (this.mode) {
            case 0:
                // Mode 0 only redraws category row 0.
                this.activity.categoryAdapter.notifyItemChanged(0);
                break;
            default:
                liveActivity = this.activity;
                // In other modes, with the resume category open, the list is redrawn and the
                // adapter selection, grid scroll, grid selection and channelPosition are all set
                // back to 0, so the screen and the activity agree on the first row.
                if (((CategoryModel) liveActivity.categories.get(liveActivity.categoryPosition)).getId().equalsIgnoreCase("resume_id")) {
                    liveActivity.channelAdapter.notifyDataSetChanged();
                    ProgramListAdapter programListAdapter = liveActivity.channelAdapter;
                    programListAdapter.selectedPosition = 0;
                    programListAdapter.notifyDataSetChanged();
                    liveActivity.channelGrid.scrollToPosition(0);
                    liveActivity.channelGrid.setSelectedPosition(0);
                    liveActivity.channelPosition = 0;
                } else {
                    liveActivity.categoryAdapter.notifyItemChanged(0);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        // -1 is Activity.RESULT_OK; a cancelled result, or one without data, changes nothing.
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            if (data != null) {
                LiveActivity liveActivity = this.activity;
                // A data intent must carry an is_changed string extra: getStringExtra returns null
                // without one, and calling equalsIgnoreCase on that throws.
                if (data.getStringExtra("is_changed").equalsIgnoreCase("from_search")) {
                    // A search return goes straight to full screen and restores the category and
                    // channel positions last saved in settings.
                    liveActivity.isFullScreen = true;
                    liveActivity.enterFullScreen();
                    liveActivity.categoryPosition = liveActivity.settings.getLastCategoryPosition();
                    liveActivity.channelPosition = liveActivity.settings.getLastChannelPosition();
                    // The channels of the restored category are queried again, because the list
                    // held by the activity may belong to another category.
                    liveActivity.channels = MultiModeAdapter.getInstance().queryEpgChannels((CategoryModel) liveActivity.categories.get(liveActivity.categoryPosition), "", liveActivity.settings.isM3uPlaylist(), liveActivity.settings.getSortMode());
                    // A saved position past the end of the reloaded list falls back to 0. A saved
                    // category that now holds no channels is listed, empty, out of full screen.
                    if (liveActivity.channelPosition > liveActivity.channels.size() - 1) {
                        liveActivity.channelPosition = 0;
                    }
                    if (liveActivity.channels.isEmpty()) {
                        liveActivity.openCategory(liveActivity.categoryPosition);
                        liveActivity.exitFullScreen();
                        return;
                    }
                    // The new list goes to the adapter together with the restored position, and
                    // the channel at that position becomes currentChannel for the shared steps
                    // below.
                    liveActivity.channelAdapter.updateItems(liveActivity.channelPosition, liveActivity.channels);
                    liveActivity.currentChannel = (EPGChannel) liveActivity.channels.get(liveActivity.channelPosition);
                    liveActivity.categoryGrid.setSelectedPosition(liveActivity.categoryPosition);
                    liveActivity.categoryGrid.scrollToPosition(liveActivity.categoryPosition);
                    LiveCategoryAdapter liveCategoryAdapter = liveActivity.categoryAdapter;
                    // The old index is kept so both the previously selected item and the new one
                    // are passed to notifyItemChanged.
                    int previousIndex = liveCategoryAdapter.selectedIndex;
                    liveCategoryAdapter.selectedIndex = liveActivity.categoryPosition;
                    liveCategoryAdapter.notifyItemChanged(previousIndex);
                    liveCategoryAdapter.notifyItemChanged(liveCategoryAdapter.selectedIndex);
                    // M3U playlists go through handleNoPreview with no channel; otherwise the
                    // pending playTask is removed before the stream plays directly.
                    if (liveActivity.settings.isM3uPlaylist()) {
                        liveActivity.handleNoPreview(null);
                    } else {
                        liveActivity.handler.removeCallbacks(liveActivity.playTask);
                        liveActivity.playStream(liveActivity.currentChannel.getStream_id());
                    }
                    liveActivity.channelName = liveActivity.currentChannel.getName();
                    liveActivity.channelNameText.setText(liveActivity.channelName);
                    liveActivity.updateFavoriteIcon(liveActivity.currentChannel.is_favorite());
                    liveActivity.showChannelInfo(liveActivity.channelPosition);
                } else if (data.getStringExtra("is_changed").equalsIgnoreCase("add_group")) {
                    // The activity and the adapter share the list reloaded from settings.
                    // selectedIndex -1 leaves no category marked.
                    List list = liveActivity.categories = liveActivity.settings.getCategories();
                    LiveCategoryAdapter liveCategoryAdapter = liveActivity.categoryAdapter;
                    liveCategoryAdapter.items = list;
                    liveCategoryAdapter.selectedIndex = -1;
                    liveCategoryAdapter.notifyDataSetChanged();
                    // Focus goes to the category grid, but the shared steps below move it to the
                    // channel grid afterwards.
                    liveActivity.categoryGrid.requestFocus();
                }
                // These steps run for every result that carries data, including unrecognised
                // "is_changed" values; only a search return to an empty category ends above.
                liveActivity.selectChannel(liveActivity.currentChannel);
                liveActivity.updateLayout(false);
                liveActivity.channelGrid.requestFocus();
                liveActivity.channelGrid.setSelectedPosition(liveActivity.channelPosition);
            }
        }
    }
}
