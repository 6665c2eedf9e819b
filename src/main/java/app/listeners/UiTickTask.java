package app.listeners;

import com.google.android.exoplayer2.ExoPlayer;
import com.lanverex.player.activities.HomeActivity;
import com.lanverex.player.activities.SeriesPlayerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import utils.AppUtils;

/**
 * Repeating screen tick, posted on the activity's handler. Kind 17 is the clock of HomeActivity
 * (time in the format of the settings, and the date), once a second while the screen exists; kind
 * 19 is the playback progress of SeriesPlayerActivity (seek bar 0-100 and both times), once a
 * second while a player exists.
 */
public final class UiTickTask implements Runnable {
    public final int kind;
    public final Object target;

    public UiTickTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 17: {
                HomeActivity activity = (HomeActivity) this.target;
                if (activity.isDestroyed()) {
                    return;
                }
                long now = System.currentTimeMillis();
                activity.timeText.setText(AppUtils.formatTime(now, activity));
                activity.dateText.setText(new SimpleDateFormat("EEEE, MMM d, yyyy", Locale.getDefault()).format(new Date(now)));
                activity.handler.postDelayed(this, 1000);
                return;
            }
            default: {
                SeriesPlayerActivity activity = (SeriesPlayerActivity) this.target;
                ExoPlayer player = activity.player;
                if (player == null) {
                    return;
                }
                long position = player.getCurrentPosition();
                long duration = player.getDuration();
                if (duration > 0) {
                    activity.progressSeekBar.setProgress((int) ((position * 100) / duration));
                    activity.endTimeText.setText(AppUtils.formatTime(duration));
                }
                activity.startTimeText.setText(AppUtils.formatTime(position));
                activity.handler.postDelayed(this, 1000);
                return;
            }
        }
    }
}
