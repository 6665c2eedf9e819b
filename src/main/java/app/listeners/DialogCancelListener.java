/*
 * Cancels the dialog whose button was pressed; every variant ends in dialog.cancel(), so the
 * variant does not change the behaviour.
 */
package app.listeners;

import android.content.DialogInterface;

import com.lanverex.player.activities.MovieActivity;
import com.lanverex.player.activities.MovieInfoActivity;
import com.lanverex.player.activities.SeriesInfoActivity;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final int variant;

    public DialogCancelListener(int variant) {
        this.variant = variant;
    }

    /**
     * which is ignored, so positive, negative and neutral buttons all cancel alike.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.variant) {
            case 0:
                int moviePosition = MovieActivity.DEFAULT_POSITION;
                dialog.cancel();
                break;
            case 1:
                int infoValue = MovieInfoActivity.DEFAULT_VALUE;
                dialog.cancel();
                break;
            default:
                int seriesFlag = SeriesInfoActivity.NO_POSITION;
                dialog.cancel();
                break;
        }
    }
}
