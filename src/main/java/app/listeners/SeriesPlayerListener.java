/*
 * Dialog callbacks for the series player. In mode 0 they answer a resume prompt: confirming
 * dismisses the prompt and prepares the episode at resumePosition, declining prepares it from 0,
 * and both show the controls, focus play and restart the hide timer. In any other mode, confirming
 * finishes the activity and declining moves on to the next episode.
 */
package app.listeners;

import com.lanverex.player.activities.SeriesPlayerActivity;

import app.ui.ExitCallback;
import app.ui.ExitListener;

public final class SeriesPlayerListener implements ExitCallback, ExitListener {
    public final int mode;
    public final SeriesPlayerActivity activity;

    public SeriesPlayerListener(SeriesPlayerActivity seriesPlayerActivity, int i) {
        this.mode = i;
        this.activity = seriesPlayerActivity;
    }

    @Override
    public final void onConfirm() {
        switch (this.mode) {
            case 0:
                SeriesPlayerActivity seriesPlayerActivity = this.activity;
                seriesPlayerActivity.resumeDialog.dismiss();
                seriesPlayerActivity.controlsLayout.setVisibility(0);
                seriesPlayerActivity.playButton.requestFocus();
                // The player is prepared from the saved resumePosition with the same episode URL.
                seriesPlayerActivity.preparePlayer(seriesPlayerActivity.resumePosition, seriesPlayerActivity.episodeUrl);
                // Any pending hide is removed before restartHideTimer, so only the new countdown
                // can hide the controls.
                seriesPlayerActivity.handler.removeCallbacks(seriesPlayerActivity.hideControlsAction);
                seriesPlayerActivity.restartHideTimer();
                return;
            default:
                this.activity.finish();
                return;
        }
    }

    @Override
    public final void onDecline() {
        switch (this.mode) {
            case 0:
                SeriesPlayerActivity seriesPlayerActivity = this.activity;
                seriesPlayerActivity.controlsLayout.setVisibility(0);
                // Declining the resume starts the same episode from position 0.
                seriesPlayerActivity.preparePlayer(0, seriesPlayerActivity.episodeUrl);
                seriesPlayerActivity.handler.removeCallbacks(seriesPlayerActivity.hideControlsAction);
                seriesPlayerActivity.restartHideTimer();
                seriesPlayerActivity.playButton.requestFocus();
                return;
            default:
                SeriesPlayerActivity seriesPlayerActivity2 = this.activity;
                int i = seriesPlayerActivity2.currentPosition;
                // On the last episode nothing happens. With 5 episodes, position 3 advances to 4,
                // but position 4 stays and nothing new plays.
                if (i < seriesPlayerActivity2.episodes.size() - 1) {
                    seriesPlayerActivity2.currentPosition = i + 1;
                    // The current player is released before playEpisode starts the next one.
                    seriesPlayerActivity2.releasePlayer();
                    seriesPlayerActivity2.playEpisode(seriesPlayerActivity2.currentPosition);
                    return;
                }
                return;
        }
    }
}
