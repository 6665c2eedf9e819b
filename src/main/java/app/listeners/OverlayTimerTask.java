/*
 * Countdown runnables for the live and catch-up players. Mode 0 waits until the typing of channel
 * digits has paused and then jumps to the channel with that number. Mode 1 hides the live info
 * panel when its countdown runs out. Any other mode hides the catch-up player's controls. Modes 0
 * and 1 post the activity's numberTask or infoTask again one second later on every run and never
 * stop by themselves, so their counters keep falling below zero; a countdown restarts only when
 * its counter is set to a positive value again.
 */
package app.listeners;

import android.os.Handler;
import android.os.SystemClock;
import android.widget.Toast;

import com.lanverex.player.activities.CatchUpPlayerActivity;
import com.lanverex.player.activities.LiveActivity;
import com.lanverex.player.models.CategoryModel;
import com.lanverex.player.models.EPGChannel;

public final class OverlayTimerTask implements Runnable {
    public final int mode;
    public final androidx.appcompat.app.AppCompatActivity target;

    public OverlayTimerTask(androidx.appcompat.app.AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.target = activity;
    }

    @Override
    public final void run() {
        Handler handler;
        LiveActivity liveActivity;
        Toast makeText;
        int i;
        switch (this.mode) {
            case 0:
                liveActivity = (LiveActivity) this.target;
                handler = liveActivity.handler;
                // Removing numberTask first leaves only the post at the end of this run queued.
                handler.removeCallbacks(liveActivity.numberTask);
                // Once the countdown ends, jump to the channel whose number was typed.
                if (liveActivity.numberCountdown == 0) {
                    // Every channel is scanned, and when several share a number the last match
                    // wins. A channel without a number matches none.
                    for (int index = 0; index < liveActivity.channels.size(); index++) {
                        // The typed number, turned into a string, must exactly equal the channel's
                        // number string.
                        if (String.valueOf(liveActivity.typedNumber).equals(((EPGChannel) liveActivity.channels.get(index)).getNum())) {
                            liveActivity.matchedChannel = (EPGChannel) liveActivity.channels.get(index);
                            liveActivity.channelPosition = index;
                        }
                    }
                    // With no match the digits are cleared, the number overlay is hidden, and a
                    // short toast shows the no-channels label.
                    if (liveActivity.matchedChannel == null) {
                        liveActivity.typedDigits = "";
                        liveActivity.numberText.setText("");
                        liveActivity.numberText.setVisibility(8);
                        makeText = Toast.makeText(liveActivity, liveActivity.labels.getNo_channels(), 0);
                        makeText.show();
                    } else {
                        liveActivity.typedDigits = "";
                        liveActivity.numberText.setText("");
                        liveActivity.numberText.setVisibility(8);
                        // A channel from a locked category, reached through all_id, gets the lock
                        // dialog with its position and 2 instead of being played.
                        if (((CategoryModel) liveActivity.categories.get(liveActivity.categoryPosition)).getId().equalsIgnoreCase("all_id") && liveActivity.isCategoryLocked(liveActivity.matchedChannel.getCategory_id(), liveActivity.matchedChannel.getCategory_name())) {
                            liveActivity.showLockDialog(liveActivity.matchedChannel, liveActivity.channelPosition, 2);
                        } else {
                            liveActivity.selectChannel(liveActivity.matchedChannel);
                            liveActivity.channelGrid.setSelectedPosition(liveActivity.channelPosition);
                            // The pending playTask is removed before the matched channel is
                            // played, so it does not run after this play.
                            handler.removeCallbacks(liveActivity.playTask);
                            if (liveActivity.settings.isM3uPlaylist()) {
                                liveActivity.handleNoPreview(liveActivity.matchedChannel);
                            } else {
                                liveActivity.playStream(liveActivity.currentStreamId);
                            }
                            liveActivity.showChannelInfo(liveActivity.channelPosition);
                            // In full screen a hidden info panel is shown again, and its timer is
                            // restarted so that it hides later.
                            if (liveActivity.infoLayout.getVisibility() == 8 && liveActivity.isFullScreen) {
                                liveActivity.infoLayout.setVisibility(0);
                            }
                            handler.removeCallbacks(liveActivity.infoTask);
                            liveActivity.startInfoTimer();
                        }
                    }
                }
                // The decrement comes after the check. With numberCountdown at 3 the jump happens
                // on the fourth run, about three seconds after the first, and the counter then
                // goes on to -1, -2 and lower.
                liveActivity.numberCountdown = liveActivity.numberCountdown - 1;
                handler.postAtTime(liveActivity.numberTask, SystemClock.uptimeMillis() + 1000);
                return;
            case 1:
                liveActivity = (LiveActivity) this.target;
                // The panel is hidden only on the run where infoCountdown is exactly 0 and the
                // panel is VISIBLE; infoState then becomes 2.
                if (liveActivity.infoCountdown == 0 && liveActivity.infoLayout.getVisibility() == 0) {
                    liveActivity.infoLayout.setVisibility(8);
                    liveActivity.infoState = 2;
                }
                liveActivity.infoCountdown = liveActivity.infoCountdown - 1;
                liveActivity.handler.postAtTime(liveActivity.infoTask, SystemClock.uptimeMillis() + 1000);
                return;
            default:
                CatchUpPlayerActivity catchUpPlayerActivity = (CatchUpPlayerActivity) this.target;
                i = catchUpPlayerActivity.hideCountdown;
                // Unlike modes 0 and 1, this branch stops posting once the controls are hidden.
                if (i < 1) {
                    catchUpPlayerActivity.controlsLayout.setVisibility(8);
                } else {
                    catchUpPlayerActivity.hideCountdown = i - 1;
                    catchUpPlayerActivity.handler.postAtTime(catchUpPlayerActivity.hideControlsAction, SystemClock.uptimeMillis() + 1000);
                }
                return;
        }
    }
}
