/*
 * Handles ExoPlayer errors and playback state changes for one of four player screens. The kind
 * value passed at construction picks the screen, and the owner is cast to that screen's activity,
 * whose player is driven through releasePlayer and preparePlayer. onPlayerError and
 * onPlaybackStateChanged share each activity's retryCount. Errors raise the count up to a limit,
 * after which the screen shows an error dialog or, for live, an error layout; reaching the ready
 * state sets the count back to zero. Reaching the ended state restarts the same stream, except for
 * series, which moves on to the next episode.
 */
package app.listeners;

import android.view.View;
import helpers.FragmentHelper;
import app.network.GenericHolder;
import app.ui.ExitDialogFragment;
import com.lanverex.player.activities.CatchUpPlayerActivity;
import com.lanverex.player.activities.LiveActivity;
import com.lanverex.player.activities.MoviePlayerActivity;
import com.lanverex.player.activities.SeriesPlayerActivity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Listener for the player's callbacks. Only onPlayerError and onPlaybackStateChanged do anything; every
 * other callback is left empty.
 */
public final class ActivityPlayerListener implements Player.Listener {
    /**
     * Activity whose player this listener drives. Both handlers read and write its public fields,
     * such as retryCount, progressBar, controlsLayout and the stream URLs, directly.
     */
    public final AppCompatActivity owner;

    // 0: catch-up, 1: live, 2: movie, otherwise series
    public final int kind;

    /**
     * The owner must be the activity type that matches kind. Otherwise the cast in either of them throws
     * ClassCastException on the first callback.
     */
    public ActivityPlayerListener(AppCompatActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    }

    @Override
    public final void onMetadata(Metadata metadata) {
    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
    }

    /**
     * All error handling happens in onPlayerError; this callback does nothing.
     */
    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public final void onCues(List cues) {
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    /**
     * Playback state handling happens in onPlaybackStateChanged; this two-argument callback is
     * left empty so it adds nothing on top.
     */
    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands availableCommands) {
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters params) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
    }

    // Error code 1002 restarts playback at once; other errors are retried a limited number of times before the error dialog shows
    @Override
    public final void onPlayerError(PlaybackException error) {
        // Only kinds other than 0, 1 and 2 reach default. Placing default before case 0 does not
        // change which case Java selects, because case 0 is matched explicitly.
        switch (this.kind) {
            case 2: {
                MoviePlayerActivity moviePlayerActivity = (MoviePlayerActivity) this.owner;
                // A behind-live-window error re-prepares from position 0 and returns before
                // retryCount is read, so such errors never count toward the retry limit.
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    moviePlayerActivity.releasePlayer();
                    moviePlayerActivity.preparePlayer(0L, moviePlayerActivity.movieUrl);
                    return;
                }
                int i2 = moviePlayerActivity.retryCount;
                // The count only goes back to zero when state 3 arrives in onPlaybackStateChanged. Counts 0 to 3 each
                // allow one more retry, so the fifth error in a row (count 4) gives up.
                if (i2 > 3) {
                    // The player is released before the dialog is built, so playback stays stopped
                    // while the error dialog is up.
                    moviePlayerActivity.releasePlayer();
                    androidx.fragment.app.FragmentManager fragmentManager = moviePlayerActivity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction aVar = fragmentManager.beginTransaction();
                    androidx.fragment.app.Fragment existingFragment = fragmentManager.findFragmentByTag("fragment_error");
                    // When a fragment tagged fragment_error already exists, it and the fresh
                    // transaction are passed to FragmentHelper.removeFragment and the method
                    // returns, so this call shows no new dialog.
                    if (existingFragment != null) {
                        FragmentHelper.removeFragment(aVar, existingFragment, false);
                        return;
                    }
                    String errorTitle = moviePlayerActivity.words.getPlay_back_error();
                    String errorMessage = moviePlayerActivity.words.getPlay_back_error_description();
                    // The title and message come from the activity's words object. alternateMode
                    // is true here but false for series and catch-up, and the listener is a
                    // MultiModeAdapter built with 1 and this activity.
                    ExitDialogFragment dialog = new ExitDialogFragment();
                    dialog.title = errorTitle;
                    dialog.message = errorMessage;
                    dialog.alternateMode = true;
                    dialog.listener = new MultiModeAdapter(1, moviePlayerActivity);
                    dialog.show(fragmentManager, "fragment_error");
                } else {
                    // The count goes up before the player is rebuilt. The retry starts again from
                    // position 0 of movieUrl rather than from the point where playback failed.
                    moviePlayerActivity.retryCount = i2 + 1;
                    moviePlayerActivity.releasePlayer();
                    moviePlayerActivity.preparePlayer(0L, moviePlayerActivity.movieUrl);
                    return;
                }
                break;
            }
            case 1: {
                LiveActivity LiveActivity = (LiveActivity) this.owner;
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    LiveActivity.releasePlayer();
                    LiveActivity.preparePlayer(LiveActivity.channelUrl);
                    return;
                }
                int i2 = LiveActivity.retryCount;
                // Live uses the same limit as movie: counts 0 to 3 retry, so the fifth error in a
                // row, arriving with count 4, gives up.
                if (i2 > 3) {
                    LiveActivity.releasePlayer();
                    // Instead of a dialog, live gives up by showing errorLayout after releasing
                    // the player. Its preparePlayer takes only the channel URL and no start
                    // position.
                    LiveActivity.errorLayout.setVisibility(View.VISIBLE);
                } else {
                    LiveActivity.retryCount = i2 + 1;
                    LiveActivity.releasePlayer();
                    LiveActivity.preparePlayer(LiveActivity.channelUrl);
                    return;
                }
                break;
            }
            default: {
                SeriesPlayerActivity SeriesPlayerActivity = (SeriesPlayerActivity) this.owner;
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    SeriesPlayerActivity.releasePlayer();
                    // On a behind-live-window error, the series screen reloads resumePosition from
                    // getResumePosition with resumeKey and restarts from there. Ordinary retries
                    // below start at 0L instead.
                    SeriesPlayerActivity.resumePosition = SeriesPlayerActivity.getResumePosition(SeriesPlayerActivity.resumeKey);
                    SeriesPlayerActivity.preparePlayer(SeriesPlayerActivity.resumePosition, SeriesPlayerActivity.episodeUrl);
                    return;
                }
                // retryCount is the series retry counter. It is incremented here and reset in
                // onPlaybackStateChanged.
                int i3 = SeriesPlayerActivity.retryCount;
                if (i3 > 3) {
                    SeriesPlayerActivity.releasePlayer();
                    androidx.fragment.app.FragmentManager fragmentManager = SeriesPlayerActivity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction aVar = fragmentManager.beginTransaction();
                    androidx.fragment.app.Fragment existingFragment = fragmentManager.findFragmentByTag("fragment_error");
                    if (existingFragment != null) {
                        FragmentHelper.removeFragment(aVar, existingFragment, false);
                        return;
                    }
                    String errorTitle = SeriesPlayerActivity.words.getPlay_back_error();
                    String errorMessage = SeriesPlayerActivity.words.getPlay_back_error_description();
                    ExitDialogFragment dialog = new ExitDialogFragment();
                    dialog.title = errorTitle;
                    dialog.message = errorMessage;
                    dialog.alternateMode = false;
                    // Series passes alternateMode false and a SeriesPlayerListener built with this
                    // activity and 1 as the dialog's listener.
                    dialog.listener = new SeriesPlayerListener(SeriesPlayerActivity, 1);
                    dialog.show(fragmentManager, "fragment_error");
                } else {
                    SeriesPlayerActivity.retryCount = i3 + 1;
                    SeriesPlayerActivity.releasePlayer();
                    SeriesPlayerActivity.preparePlayer(0L, SeriesPlayerActivity.episodeUrl);
                    return;
                }
                break;
            }
            case 0: {
                CatchUpPlayerActivity CatchUpPlayerActivity = (CatchUpPlayerActivity) this.owner;
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    CatchUpPlayerActivity.releasePlayer();
                    CatchUpPlayerActivity.preparePlayer(CatchUpPlayerActivity.streamUrl);
                    return;
                }
                int i2 = CatchUpPlayerActivity.retryCount;
                // Catch-up uses a lower limit: counts 0, 1 and 2 retry, so the fourth error in a
                // row, arriving with count 3, gives up.
                if (i2 > 2) {
                    CatchUpPlayerActivity.releasePlayer();
                    androidx.fragment.app.FragmentManager fragmentManager = CatchUpPlayerActivity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction aVar = fragmentManager.beginTransaction();
                    androidx.fragment.app.Fragment existingFragment = fragmentManager.findFragmentByTag("fragment_error");
                    if (existingFragment != null) {
                        FragmentHelper.removeFragment(aVar, existingFragment, false);
                        return;
                    }
                    String errorTitle = CatchUpPlayerActivity.words.getPlay_back_error();
                    String errorMessage = CatchUpPlayerActivity.words.getPlay_back_error_description();
                    // The dialog is set up as for movie, but with alternateMode false and a
                    // GenericHolder built with 27 and this activity as its listener.
                    ExitDialogFragment dialog = new ExitDialogFragment();
                    dialog.title = errorTitle;
                    dialog.message = errorMessage;
                    dialog.alternateMode = false;
                    dialog.listener = new GenericHolder(27, CatchUpPlayerActivity);
                    dialog.show(fragmentManager, "fragment_error");
                } else {
                    CatchUpPlayerActivity.retryCount = i2 + 1;
                    CatchUpPlayerActivity.releasePlayer();
                    // Each catch-up retry re-prepares streamUrl with no start position, so where
                    // playback resumes depends on preparePlayer alone.
                    CatchUpPlayerActivity.preparePlayer(CatchUpPlayerActivity.streamUrl);
                    return;
                }
                break;
            }
        }
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // Same kind mapping as onPlayerError: 2 movie, 1 live, 0 catch-up, anything else series.
        switch (this.kind) {
            case 2:
                MoviePlayerActivity moviePlayerActivity = (MoviePlayerActivity) this.owner;
                // State 4 is Player.STATE_ENDED. The movie is released and prepared again from
                // position 0, so a finished movie starts over instead of stopping.
                if (playbackState == 4) {
                    moviePlayerActivity.releasePlayer();
                    moviePlayerActivity.preparePlayer(0L, moviePlayerActivity.movieUrl);
                    return;
                }
                // State 3 is Player.STATE_READY. The loading spinner is hidden once playback can
                // proceed.
                if (playbackState == 3) {
                    moviePlayerActivity.progressBar.setVisibility(View.GONE);
                    // Reaching state 3 clears the retry count, so the limits in onPlayerError apply only to
                    // errors in a row since playback last reached this state.
                    moviePlayerActivity.retryCount = 0;
                    return;
                }
                // State 2 is Player.STATE_BUFFERING. When the controls are showing, any pending
                // hideControlsAction posts are removed from handler before restartHideTimer runs,
                // so an older posting cannot hide the controls during a stall.
                if (playbackState == 2 && moviePlayerActivity.controlsLayout.getVisibility() == View.VISIBLE) {
                    moviePlayerActivity.handler.removeCallbacks(moviePlayerActivity.hideControlsAction);
                    moviePlayerActivity.restartHideTimer();
                }
                break;
            case 1:
                LiveActivity LiveActivity = (LiveActivity) this.owner;
                // Live has no early returns. After the state 4 branch, the state 3 test simply
                // fails. Live also ignores buffering, so its controls timer is never touched here.
                if (playbackState == 4) {
                    LiveActivity.releasePlayer();
                    LiveActivity.preparePlayer(LiveActivity.channelUrl);
                }
                if (playbackState == 3) {
                    LiveActivity.progressBar.setVisibility(View.GONE);
                    LiveActivity.retryCount = 0;
                }
                break;
            default:
                SeriesPlayerActivity SeriesPlayerActivity = (SeriesPlayerActivity) this.owner;
                if (playbackState == 4) {
                    SeriesPlayerActivity.releasePlayer();
                    // At the end of an episode, series releases the player and calls
                    // playNextEpisode rather than re-preparing episodeUrl.
                    SeriesPlayerActivity.playNextEpisode();
                    return;
                }
                if (playbackState == 3) {
                    SeriesPlayerActivity.progressBar.setVisibility(View.GONE);
                    SeriesPlayerActivity.retryCount = 0;
                    return;
                }
                if (playbackState == 2 && SeriesPlayerActivity.controlsLayout.getVisibility() == View.VISIBLE) {
                    SeriesPlayerActivity.handler.removeCallbacks(SeriesPlayerActivity.hideControlsAction);
                    SeriesPlayerActivity.restartHideTimer();
                }
                break;
            case 0:
                CatchUpPlayerActivity CatchUpPlayerActivity = (CatchUpPlayerActivity) this.owner;
                if (playbackState == 4) {
                    CatchUpPlayerActivity.releasePlayer();
                    CatchUpPlayerActivity.preparePlayer(CatchUpPlayerActivity.streamUrl);
                    return;
                }
                // Catch-up resets the count on ready but, unlike the other kinds, leaves
                // progressBar as it is.
                if (playbackState == 3) {
                    CatchUpPlayerActivity.retryCount = 0;
                    return;
                }
                // Buffering is handled as for movie. The inner break ends the switch exactly as
                // the outer one would.
                if (playbackState == 2 && CatchUpPlayerActivity.controlsLayout.getVisibility() == View.VISIBLE) {
                    CatchUpPlayerActivity.handler.removeCallbacks(CatchUpPlayerActivity.hideControlsAction);
                    CatchUpPlayerActivity.restartHideTimer();
                    break;
                }
                break;
        }
    }

}
