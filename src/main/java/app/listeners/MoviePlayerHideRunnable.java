package app.listeners;

import android.os.SystemClock;
import android.view.View;

import com.lanverex.player.activities.MoviePlayerActivity;

/**
 * kind 0 hides rewindImage, 1 hides forwardImage, and any other value runs one step of the
 * countdown.
 */
public final class MoviePlayerHideRunnable implements Runnable {

    public final MoviePlayerActivity activity;
    public final int kind;

    public MoviePlayerHideRunnable(MoviePlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                activity.rewindImage.setVisibility(View.GONE);
                return;
            }
            case 1: {
                activity.forwardImage.setVisibility(View.GONE);
                return;
            }
            default: {
                // Counts down once per second, then hides the countdown view.
                MoviePlayerActivity player = activity;
                int remaining = player.countdownSeconds;
                // At zero or below, the view hides and nothing is posted again. Above zero, the
                // count drops by one and hideControlsAction is posted 1000 ms ahead.
                if (remaining < 1) {
                    player.controlsLayout.setVisibility(View.GONE);
                } else {
                    player.countdownSeconds = remaining - 1;
                    player.handler.postAtTime(player.hideControlsAction, SystemClock.uptimeMillis() + 1000);
                }
                return;
            }
        }
    }
}
