package app.listeners;

import android.view.View;
import app.helpers.FragmentHelper;
import app.network.GenericHolder;
import app.ui.ExitDialogFragment;
import com.lanverex.player.activities.CatchUpPlayerActivity;
import com.lanverex.player.activities.LiveActivity;
import com.lanverex.player.activities.MoviePlayerActivity;
import com.lanverex.player.activities.SeriesPlayerActivity;

import e.j_2;

import java.util.List;

import t3.c_2;
import y2.b2;
import y2.h1_2;
import y2.i1_2;
import y2.j1_2;
import y2.k1_2;
import y2.l1_2;
import y2.l_2;
import y2.m_2;
import y2.u0_2;
import y2.w0_2;
import z4.w_2;

/**
 * Listener for the player's callbacks. Only w (errors) and s (playback state) do anything; every
 * other callback is left empty.
 */
public final class ActivityPlayerListener implements k1_2 {
    public final j_2 owner;

    // 0: catch-up, 1: live, 2: movie, otherwise series
    public final int kind;

    /**
     * The owner must be the activity type that matches kind. Otherwise the cast in w or s throws
     * ClassCastException on the first callback.
     */
    public ActivityPlayerListener(j_2 baseActivity, int i) {
        this.kind = i;
        this.owner = baseActivity;
    }

    @Override
    public final void A(int timelineType, int reason) {
    }

    @Override
    public final void C(u0_2 tracks, int valueIndex) {
    }

    @Override
    public final void D(b2 message) {
    }

    @Override
    public final void E(k4.d_2 listener) {
    }

    @Override
    public final void G(h1_2 trackInfo) {
    }

    @Override
    public final void H(w0_2 types) {
    }

    @Override
    public final void I(int timelineType, boolean reason) {
    }

    @Override
    public final void J(boolean lockout) {
    }

    @Override
    public final void a(int targetExtensionType) {
    }

    @Override
    public final void b(l_2 trackInfo) {
    }

    @Override
    public final void c(int reason) {
    }

    @Override
    public final void d(c_2 segment) {
    }

    @Override
    public final void e(int reason) {
    }

    @Override
    public final void g(boolean pauseAtEndOfStream) {
    }

    @Override
    public final void h(m_2 composition) {
    }

    @Override
    public final void i() {
    }

    @Override
    public final void j() {
    }

    @Override
    public final void k(boolean isLive) {
    }

    @Override
    public final void l(List cues) {
    }

    @Override
    public final void m(int reason, l1_2 oldPosition, l1_2 newPosition) {
    }

    @Override
    public final void n(int oldPosition, boolean newPosition) {
    }

    @Override
    public final void p(int periodIndex, boolean newWindowIndex) {
    }

    @Override
    public final void q(i1_2 error) {
    }

    @Override
    public final void r(u4.x_2 params) {
    }

    @Override
    public final void v(w_2 serverAddress) {
    }

    @Override
    public final void x(j1_2 playlist) {
    }

    @Override
    public final void y(boolean paused) {
    }

    @Override
    public final void z() {
    }

    // Error code 1002 restarts playback at once; other errors are retried a limited number of times before the error dialog shows
    @Override
    public final void w(m_2 composition) {
        // The default branch is listed before case 0, but case order does not affect matching.
        // Kind 0 still reaches the catch-up branch, and any kind other than 0, 1 or 2 is treated
        // as series.
        switch (this.kind) {
            case 2: {
                MoviePlayerActivity moviePlayerActivity = (MoviePlayerActivity) this.owner;
                // Code 1002 restarts without reading or bumping retryCount, so these errors never
                // use up the retry budget.
                if (composition.e == 1002) {
                    moviePlayerActivity.releasePlayer();
                    moviePlayerActivity.preparePlayer(0L, moviePlayerActivity.movieUrl);
                    return;
                }
                int i2 = moviePlayerActivity.retryCount;
                // The count only goes back to zero when state 3 arrives in s. Counts 0 to 3 each
                // allow one more retry, so the fifth error in a row (count 4) gives up.
                if (i2 > 3) {
                    moviePlayerActivity.releasePlayer();
                    androidx.fragment.app.FragmentManager fragmentManager = moviePlayerActivity.i();
                    androidx.fragment.app.a_2 aVar = new androidx.fragment.app.a_2(fragmentManager);
                    // If a fragment tagged "fragment_error" already exists, this call returns
                    // without building a new dialog. Repeated errors therefore do not stack
                    // dialogs under the same tag.
                    androidx.fragment.app.p_2 existingFragment = fragmentManager.z("fragment_error");
                    if (existingFragment != null) {
                        FragmentHelper.s(aVar, existingFragment, false);
                        return;
                    }
                    String errorTitle = moviePlayerActivity.words.getPlay_back_error();
                    String errorMessage = moviePlayerActivity.words.getPlay_back_error_description();
                    ExitDialogFragment dialog = new ExitDialogFragment();
                    dialog.title = errorTitle;
                    dialog.message = errorMessage;
                    dialog.alternateMode = true;
                    // The dialog is only shown after the player has been released, so nothing
                    // keeps playing behind it.
                    dialog.listener = new MultiModeAdapter(1, moviePlayerActivity);
                    dialog.H(fragmentManager, "fragment_error");
                } else {
                    moviePlayerActivity.retryCount = i2 + 1;
                    moviePlayerActivity.releasePlayer();
                    moviePlayerActivity.preparePlayer(0L, moviePlayerActivity.movieUrl);
                    return;
                }
                break;
            }
            case 1: {
                LiveActivity LiveActivity = (LiveActivity) this.owner;
                if (composition.e == 1002) {
                    LiveActivity.releasePlayer();
                    LiveActivity.preparePlayer(LiveActivity.channelUrl);
                    return;
                }
                int i2 = LiveActivity.retryCount;
                // Live has the same budget as movie, but when it runs out it shows errorLayout
                // instead of a dialog.
                if (i2 > 3) {
                    LiveActivity.releasePlayer();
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
                if (composition.e == 1002) {
                    SeriesPlayerActivity.releasePlayer();
                    // Only code 1002 resumes at the stored position for resumeKey. Ordinary
                    // retries below restart the episode from 0.
                    SeriesPlayerActivity.resumePosition = SeriesPlayerActivity.getResumePosition(SeriesPlayerActivity.resumeKey);
                    SeriesPlayerActivity.preparePlayer(SeriesPlayerActivity.resumePosition, SeriesPlayerActivity.episodeUrl);
                    return;
                }
                // unusedCounter is the series retry counter. It is incremented here and reset in
                // s.
                int i3 = SeriesPlayerActivity.unusedCounter;
                if (i3 > 3) {
                    SeriesPlayerActivity.releasePlayer();
                    androidx.fragment.app.FragmentManager fragmentManager = SeriesPlayerActivity.i();
                    androidx.fragment.app.a_2 aVar = new androidx.fragment.app.a_2(fragmentManager);
                    androidx.fragment.app.p_2 existingFragment = fragmentManager.z("fragment_error");
                    if (existingFragment != null) {
                        FragmentHelper.s(aVar, existingFragment, false);
                        return;
                    }
                    String errorTitle = SeriesPlayerActivity.words.getPlay_back_error();
                    String errorMessage = SeriesPlayerActivity.words.getPlay_back_error_description();
                    ExitDialogFragment dialog = new ExitDialogFragment();
                    dialog.title = errorTitle;
                    dialog.message = errorMessage;
                    dialog.alternateMode = false;
                    dialog.listener = new SeriesPlayerListener(SeriesPlayerActivity, 1);
                    dialog.H(fragmentManager, "fragment_error");
                } else {
                    SeriesPlayerActivity.unusedCounter = i3 + 1;
                    SeriesPlayerActivity.releasePlayer();
                    SeriesPlayerActivity.preparePlayer(0L, SeriesPlayerActivity.episodeUrl);
                    return;
                }
                break;
            }
            case 0: {
                CatchUpPlayerActivity CatchUpPlayerActivity = (CatchUpPlayerActivity) this.owner;
                if (composition.e == 1002) {
                    CatchUpPlayerActivity.releasePlayer();
                    CatchUpPlayerActivity.preparePlayer(CatchUpPlayerActivity.streamUrl);
                    return;
                }
                int i2 = CatchUpPlayerActivity.retryCount;
                // Catch-up gives up sooner: counts 0 to 2 retry, so the fourth error in a row
                // (count 3) opens the dialog.
                if (i2 > 2) {
                    CatchUpPlayerActivity.releasePlayer();
                    androidx.fragment.app.FragmentManager fragmentManager = CatchUpPlayerActivity.i();
                    androidx.fragment.app.a_2 aVar = new androidx.fragment.app.a_2(fragmentManager);
                    androidx.fragment.app.p_2 existingFragment = fragmentManager.z("fragment_error");
                    if (existingFragment != null) {
                        FragmentHelper.s(aVar, existingFragment, false);
                        return;
                    }
                    String errorTitle = CatchUpPlayerActivity.words.getPlay_back_error();
                    String errorMessage = CatchUpPlayerActivity.words.getPlay_back_error_description();
                    ExitDialogFragment dialog = new ExitDialogFragment();
                    dialog.title = errorTitle;
                    dialog.message = errorMessage;
                    dialog.alternateMode = false;
                    dialog.listener = new GenericHolder(27, CatchUpPlayerActivity);
                    dialog.H(fragmentManager, "fragment_error");
                } else {
                    CatchUpPlayerActivity.retryCount = i2 + 1;
                    CatchUpPlayerActivity.releasePlayer();
                    CatchUpPlayerActivity.preparePlayer(CatchUpPlayerActivity.streamUrl);
                    return;
                }
                break;
            }
        }
    }

    @Override
    public final void s(int playbackState) {
        // Same kind mapping as w: 2 movie, 1 live, 0 catch-up, anything else series.
        switch (this.kind) {
            case 2:
                MoviePlayerActivity moviePlayerActivity = (MoviePlayerActivity) this.owner;
                // On state 4 a movie restarts from position 0 with the same URL.
                if (playbackState == 4) {
                    moviePlayerActivity.releasePlayer();
                    moviePlayerActivity.preparePlayer(0L, moviePlayerActivity.movieUrl);
                    return;
                }
                if (playbackState == 3) {
                    moviePlayerActivity.progressBar.setVisibility(View.GONE);
                    // Reaching state 3 clears the retry count, so the limits in w apply only to
                    // errors in a row since playback last reached this state.
                    moviePlayerActivity.retryCount = 0;
                    return;
                }
                if (playbackState == 2 && moviePlayerActivity.controlsLayout.getVisibility() == View.VISIBLE) {
                    // Removing the pending hide action first stops the earlier countdown from
                    // firing, so only the restarted timer can hide the controls.
                    moviePlayerActivity.handler.removeCallbacks(moviePlayerActivity.hideControlsAction);
                    moviePlayerActivity.restartHideTimer();
                }
                break;
            case 1:
                LiveActivity LiveActivity = (LiveActivity) this.owner;
                // This branch has no return. That is harmless, because state 4 cannot also match
                // the state 3 check below.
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
                    // For series, state 4 moves on to the next episode instead of replaying the
                    // current one.
                    SeriesPlayerActivity.playNextEpisode();
                    return;
                }
                if (playbackState == 3) {
                    SeriesPlayerActivity.progressBar.setVisibility(View.GONE);
                    SeriesPlayerActivity.unusedCounter = 0;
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
                // Catch-up only resets its retry count here. Unlike the other kinds, it does not
                // touch progressBar on state 3.
                if (playbackState == 3) {
                    CatchUpPlayerActivity.retryCount = 0;
                    return;
                }
                if (playbackState == 2 && CatchUpPlayerActivity.controlsLayout.getVisibility() == View.VISIBLE) {
                    CatchUpPlayerActivity.handler.removeCallbacks(CatchUpPlayerActivity.hideControlsAction);
                    CatchUpPlayerActivity.restartHideTimer();
                    break;
                }
                break;
        }
    }

}
