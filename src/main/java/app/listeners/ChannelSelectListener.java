/*
 * Handles focus, click and long-press events from a channel list, and the constructor's mode
 * decides how the target activity is used. Mode 0 casts the target to LiveActivity and drives
 * previewing, playback, full screen, the lock dialog and channel options. Any other mode casts it
 * to LiveCatchActivity and loads the programme guide for a clicked channel. The listener keeps no
 * state of its own: it reads and writes the activity's public fields and calls its methods, so the
 * activity must match the mode or the cast throws ClassCastException.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import app.callbacks.ChannelSelectionConsumer;
import app.util.WordProvider;

import com.lanverex.player.activities.LiveActivity;
import com.lanverex.player.activities.LiveCatchActivity;
import com.lanverex.player.models.CategoryModel;
import com.lanverex.player.models.EPGChannel;

public final class ChannelSelectListener implements ChannelSelectionConsumer {
    public final int mode;
    public final androidx.appcompat.app.AppCompatActivity target;

    public ChannelSelectListener(androidx.appcompat.app.AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.target = activity;
    }

    /**
     * obj must be an EPGChannel and num its list position. num and selected are unboxed on every
     * call, so neither may be null. longPressed is read only when selected is false, so a click is
     * always handled as a click.
     */
    public final void onChannelChanged(Object obj, Integer num, Boolean selected, Boolean longPressed) {
        LiveActivity liveActivity;
        Handler handler;
        EPGChannel channel;
        switch (this.mode) {
            case 0:
                liveActivity = (LiveActivity) this.target;
                channel = (EPGChannel) obj;
                handler = liveActivity.handler;
                // The focused position is stored before any branch runs, so a focus change made in
                // full screen still updates it.
                liveActivity.focusedPosition = num.intValue();
                if (selected.booleanValue()) {
                    // A click made while already in full screen does nothing beyond storing the
                    // focused position.
                    if (!liveActivity.isFullScreen) {
                        // Selecting the channel that is already playing switches to full screen.
                        if (liveActivity.currentStreamId.equalsIgnoreCase(channel.getStream_id())) {
                            // Going full screen from the resume_id category also resets
                            // channelPosition to 0.
                            if (((CategoryModel) liveActivity.categories.get(liveActivity.categoryPosition)).getId().equalsIgnoreCase("resume_id")) {
                                liveActivity.channelPosition = 0;
                            }
                            liveActivity.isFullScreen = true;
                            liveActivity.enterFullScreen();
                        } else if (((CategoryModel) liveActivity.categories.get(liveActivity.categoryPosition)).getId().equalsIgnoreCase("all_id") && liveActivity.isCategoryLocked(channel.getCategory_id(), channel.getCategory_name())) {
                            // A channel from a locked category, reached through the all_id
                            // category, is not played; the lock dialog gets the channel, its
                            // position and 0.
                            liveActivity.showLockDialog(channel, num.intValue(), 0);
                        } else {
                            liveActivity.channelPosition = num.intValue();
                            liveActivity.selectChannel(channel);
                            // While WordProvider.isScreenOff is true, the channel is selected but
                            // not played, and its info is not shown.
                            if (!WordProvider.isScreenOff(liveActivity)) {
                                if (liveActivity.settings.isM3uPlaylist()) {
                                    // M3U playlists are not played directly here; handleNoPreview
                                    // is called with no channel.
                                    liveActivity.handleNoPreview(null);
                                } else {
                                    // The pending playTask is removed so that it does not run
                                    // after this direct playStream call.
                                    handler.removeCallbacks(liveActivity.playTask);
                                    liveActivity.playStream(channel.getStream_id());
                                }
                                liveActivity.channelName = channel.getName();
                                liveActivity.channelNameText.setText(liveActivity.channelName);
                                liveActivity.updateFavoriteIcon(channel.is_favorite());
                                liveActivity.showChannelInfo(liveActivity.focusedPosition);
                            }
                        }
                    }
                } else if (longPressed.booleanValue()) {
                    // A long press opens the options for the channel and refreshes the favorite
                    // icon, whether or not the screen is full.
                    liveActivity.showChannelOptions(channel, num.intValue());
                    liveActivity.updateFavoriteIcon(channel.is_favorite());
                } else if (!liveActivity.isFullScreen) {
                    if (liveActivity.settings.isM3uPlaylist()) {
                        liveActivity.handleNoPreview(null);
                    } else {
                        handler.removeCallbacks(liveActivity.playTask);
                        liveActivity.playStream(channel.getStream_id());
                    }
                    liveActivity.channelName = channel.getName();
                    liveActivity.channelNameText.setText(liveActivity.channelName);
                    liveActivity.updateFavoriteIcon(channel.is_favorite());
                    liveActivity.showChannelInfo(liveActivity.focusedPosition);
                }
                return;
            default:
                LiveCatchActivity liveCatchActivity = (LiveCatchActivity) this.target;
                channel = (EPGChannel) obj;
                // In this mode the position is stored as dateIndex, and a focus change that is not
                // a click stops there.
                liveCatchActivity.dateIndex = num.intValue();
                if (selected.booleanValue()) {
                    liveCatchActivity.selectedStreamId = channel.getStream_id();
                    // The progress bar is shown before loadEpg starts for the clicked stream id.
                    liveCatchActivity.progressBar.setVisibility(View.VISIBLE);
                    liveCatchActivity.loadEpg(channel.getStream_id());
                    return;
                }
                return;
        }
    }
}
