/*
 * Runnable posted on the series player's handler. Mode 0 counts hideCountdown down once per second
 * and hides the controls when it falls below 1, mode 1 hides the rewind image, and any other mode
 * hides the forward image.
 */
package app.listeners;

import android.os.SystemClock;

import com.lanverex.player.activities.SeriesPlayerActivity;

public final class ControlsHideTask implements Runnable {
    public final int mode;
    public final SeriesPlayerActivity activity;

    public ControlsHideTask(SeriesPlayerActivity seriesPlayerActivity, int i) {
        this.mode = i;
        this.activity = seriesPlayerActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                SeriesPlayerActivity seriesPlayerActivity = this.activity;
                int i = seriesPlayerActivity.hideCountdown;
                // With hideCountdown at 3 the run reposts three times, through 2, 1 and 0, and the
                // controls go on the fourth run, about three seconds after the first.
                if (i < 1) {
                    seriesPlayerActivity.controlsLayout.setVisibility(8);
                    return;
                }
                seriesPlayerActivity.hideCountdown = i - 1;
                seriesPlayerActivity.handler.postAtTime(seriesPlayerActivity.hideControlsAction, SystemClock.uptimeMillis() + 1000);
                return;
            case 1:
                this.activity.rewindImage.setVisibility(8);
                return;
            default:
                this.activity.forwardImage.setVisibility(8);
                return;
        }
    }
}
