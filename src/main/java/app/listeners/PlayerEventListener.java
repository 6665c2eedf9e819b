package app.listeners;

import com.lanverex.player.activities.LiveActivity;
import com.lanverex.player.activities.MoviePlayerActivity;

import c3.e_2;
import d4.v_2;
import e.j_2;
import t3.c_2;
import u.g_2;
import y2.b2;
import y2.h1_2;
import y2.l0_2;
import y2.l1_2;
import y2.m1_2;
import y2.m_2;
import z2.a_2;
import z2.b_2;
import z4.w_2;

import java.io.IOException;

/**
 * Single player listener shared by two screens; the kind field picks which screen the host is
 * treated as. Only the callback u does anything, and it works through a cast of host, so kind and
 * host must be chosen together when the listener is built.
 */
public final class PlayerEventListener implements b_2 {
    /**
     * 0 means host is a LiveActivity; every other value means host is a MoviePlayerActivity. It is
     * fixed for the life of the listener.
     */
    public final int kind;
    /**
     * Receives the updates; never replaced after construction.
     */
    public final j_2 host;

    /**
     * Nothing here checks that host matches kind, so a mismatch only shows up as a
     * ClassCastException the first time u runs.
     */
    public PlayerEventListener(j_2 host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    private void onTrackSwitchInt(int value, l1_2 previous, l1_2 current, a_2 eventTime) {
    }
    private void onTrackSwitchAlt(int value, l1_2 previous, l1_2 current, a_2 eventTime) {
    }
    private void onMetadataObject(a_2 eventTime, Object value) {
    }
    private void onMetadataAlt(a_2 eventTime, Object value) {
    }
    private void onRepeatMode(a_2 eventTime, int value) {
    }
    private void onRepeatModeAlt(a_2 eventTime, int value) {
    }
    private void onShuffleChanged(a_2 eventTime, boolean enabled) {
    }
    private void onShuffleChangedAlt(a_2 eventTime, boolean enabled) {
    }
    private void onLoadingFlag(a_2 eventTime, boolean enabled) {
    }
    private void onLoadingFlagAlt(a_2 eventTime, boolean enabled) {
    }
    private void onSeekStarted(a_2 eventTime) {
    }
    private void onPositionDiscontinuity(a_2 eventTime, int first, int second) {
    }
    private void onSeekEnded(a_2 eventTime) {
    }
    private void onPositionDiscontinuityAlt(a_2 eventTime, int first, int second) {
    }
    private void onDecoderNameStart(a_2 eventTime, String name) {
    }
    private void onAudioSessionStart(a_2 eventTime, int value) {
    }
    private void onDecoderNameEnd(a_2 eventTime, String name) {
    }
    private void onAudioSessionEnd(a_2 eventTime, int value) {
    }
    private void onDecoderInitStart(a_2 eventTime, String name) {
    }
    private void onFormatStart(a_2 eventTime, b2 params) {
    }
    private void onDecoderInitEnd(a_2 eventTime, String name) {
    }
    private void onFormatEnd(a_2 eventTime, b2 params) {
    }
    private void onPlaybackStart(a_2 eventTime) {
    }
    private void onLoadStarted(a_2 eventTime, v_2 loadInfo) {
    }
    private void onPlaybackEnd(a_2 eventTime) {
    }
    private void onLoadEnded(a_2 eventTime, v_2 loadInfo) {
    }
    private void onDrmStart(a_2 eventTime) {
    }
    private void onVideoCodecStart(a_2 eventTime, String name) {
    }
    private void onDrmEnd(a_2 eventTime) {
    }
    private void onVideoCodecEnd(a_2 eventTime, String name) {
    }
    private void onAudioInputStart(a_2 eventTime, l0_2 format) {
    }
    private void onAudioCodecStart(a_2 eventTime, String name) {
    }
    private void onAudioInputEnd(a_2 eventTime, l0_2 format) {
    }
    private void onAudioCodecEnd(a_2 eventTime, String name) {
    }
    private void onLoadCompletedStart(a_2 eventTime, int value, long first, long second) {
    }
    private void onVideoSizeStart(a_2 eventTime, e_2 counters) {
    }
    private void onLoadCompletedEnd(a_2 eventTime, int value, long first, long second) {
    }
    private void onVideoSizeEnd(a_2 eventTime, e_2 counters) {
    }
    private void onDroppedFramesStart(int count, long duration, a_2 eventTime) {
    }
    private void onSurfaceStart(a_2 eventTime) {
    }
    private void onDroppedFramesEnd(int count, long duration, a_2 eventTime) {
    }
    private void onSurfaceEnd(a_2 eventTime) {
    }
    private void onLoadErrorStart(a_2 eventTime, v_2 loadInfo) {
    }
    private void onVideoInputStart(a_2 eventTime, l0_2 format) {
    }
    private void onLoadErrorEnd(a_2 eventTime, v_2 loadInfo) {
    }
    private void onVideoInputEnd(a_2 eventTime, l0_2 format) {
    }
    private void onBandwidthStart(a_2 eventTime, int value) {
    }
    private void onBandwidthEnd(a_2 eventTime, int value) {
    }
    private void onTracksStart(m1_2 tracks, g_2 selections) {
    }
    private void onTracksEnd(m1_2 tracks, g_2 selections) {
    }
    private void onIsPlayingStart(a_2 eventTime, boolean enabled) {
    }
    private void onIsPlayingEnd(a_2 eventTime, boolean enabled) {
    }
    private void onPlayWhenReadyStart(a_2 eventTime, boolean enabled) {
    }
    private void onPlayWhenReadyEnd(a_2 eventTime, boolean enabled) {
    }
    private void onLoadFailedStart(a_2 eventTime, v_2 loadInfo, IOException error) {
    }
    private void onLoadFailedEnd(a_2 eventTime, v_2 loadInfo, IOException error) {
    }
    private void onDrmKeysStart(a_2 eventTime, int value) {
    }
    private void onDrmKeysEnd(a_2 eventTime, int value) {
    }
    private void onCuesStart(a_2 eventTime, c_2 cues) {
    }
    private void onCuesEnd(a_2 eventTime, c_2 cues) {
    }
    private void onSkipSilenceStart(int value, a_2 eventTime, boolean enabled) {
    }
    private void onSkipSilenceEnd(int value, a_2 eventTime, boolean enabled) {
    }
    private void onPlaybackParamsStart(a_2 eventTime, h1_2 params) {
    }
    private void onPlaybackParamsEnd(a_2 eventTime, h1_2 params) {
    }
    private void onSessionIdStart(a_2 eventTime, int value) {
    }
    private void onSessionIdEnd(a_2 eventTime, int value) {
    }
    private void onVolumeStart(a_2 eventTime, int value) {
    }
    private void onVolumeEnd(a_2 eventTime, int value) {
    }
    private void onPlayerErrorStart(a_2 eventTime, m_2 error) {
    }
    private void onPlayerErrorEnd(a_2 eventTime, m_2 error) {
    }

    /**
     * This callback and every other one except u has an empty switch, so the event is ignored for
     * every kind. Adding a case inside the switch is where a reaction would go.
     */
    @Override
    public final void A(a_2 eventTime, boolean enabled) {
        switch (this.kind) {
        }
    }

    @Override
    public final void B(a_2 eventTime, int first, int second) {
        switch (this.kind) {
        }
    }

    @Override
    public final void C(a_2 eventTime, String name) {
        switch (this.kind) {
        }
    }

    @Override
    public final void D(a_2 eventTime, Object value) {
        switch (this.kind) {
        }
    }

    @Override
    public final void E(a_2 eventTime, b2 params) {
        switch (this.kind) {
        }
    }

    @Override
    public final void F(a_2 eventTime) {
        switch (this.kind) {
        }
    }

    @Override
    public final void G(int count, long duration, a_2 eventTime) {
        switch (this.kind) {
        }
    }

    @Override
    public final void H(a_2 eventTime, int value, long first, long second) {
        switch (this.kind) {
        }
    }

    @Override
    public final void I(a_2 eventTime, m_2 error) {
        switch (this.kind) {
        }
    }

    @Override
    public final void J(a_2 eventTime, String name) {
        switch (this.kind) {
        }
    }

    @Override
    public final void a(a_2 eventTime, l0_2 format) {
        switch (this.kind) {
        }
    }

    @Override
    public final void b(a_2 eventTime, int value) {
        switch (this.kind) {
        }
    }

    @Override
    public final void c(a_2 eventTime, int value) {
        switch (this.kind) {
        }
    }

    @Override
    public final void d(a_2 eventTime, boolean enabled) {
        switch (this.kind) {
        }
    }

    @Override
    public final void e(a_2 eventTime, String name) {
        switch (this.kind) {
        }
    }

    @Override
    public final void f(a_2 eventTime, c_2 cues) {
        switch (this.kind) {
        }
    }

    @Override
    public final void g(a_2 eventTime, e_2 counters) {
        switch (this.kind) {
        }
    }

    @Override
    public final void h(a_2 eventTime, v_2 loadInfo, IOException error) {
        switch (this.kind) {
        }
    }

    @Override
    public final void i(a_2 eventTime, v_2 loadInfo) {
        switch (this.kind) {
        }
    }

    @Override
    public final void j(int value, l1_2 previous, l1_2 current, a_2 eventTime) {
        switch (this.kind) {
        }
    }

    @Override
    public final void k(a_2 eventTime, int value) {
        switch (this.kind) {
        }
    }

    @Override
    public final void l(int value, a_2 eventTime, boolean enabled) {
        switch (this.kind) {
        }
    }

    @Override
    public final void m(a_2 eventTime, int value) {
        switch (this.kind) {
        }
    }

    @Override
    public final void n(a_2 eventTime, v_2 loadInfo) {
        switch (this.kind) {
        }
    }

    @Override
    public final void o(m1_2 tracks, g_2 selections) {
        switch (this.kind) {
        }
    }

    @Override
    public final void p(a_2 eventTime) {
        switch (this.kind) {
        }
    }

    @Override
    public final void q(a_2 eventTime, boolean enabled) {
        switch (this.kind) {
        }
    }

    @Override
    public final void r(a_2 eventTime) {
        switch (this.kind) {
        }
    }

    @Override
    public final void s(a_2 eventTime, int value) {
        switch (this.kind) {
        }
    }

    @Override
    public final void t(a_2 eventTime, String name) {
        switch (this.kind) {
        }
    }

    /**
     * The only callback whose behaviour depends on kind.
     */
    @Override
    public final void u(a_2 eventTime, w_2 videoSize) {
        // The branch follows kind, not the runtime type of host, so a wrong pairing fails loudly
        // at the cast instead of being skipped.
        switch (this.kind) {
            // Live screen: the label reads videoSize.e, then "x", then videoSize.f with no spaces,
            // so e = 1920 and f = 1080 show as "1920x1080". A null videoSize throws before the
            // label is touched.
            case 0:
                ((LiveActivity) this.host).resolutionText.setText(videoSize.e + "x" + videoSize.f);
                break;
            // Any kind other than 0, including negative values, ends up here.
            default:
                // Throws ClassCastException if host is not a MoviePlayerActivity. Nothing on
                // screen is updated from this branch.
                MoviePlayerActivity player = (MoviePlayerActivity) this.host;
                // Throws NullPointerException here if host is null, before videoSize is read.
                player.getClass();
                int width = videoSize.e;
                break;
        }
    }

    @Override
    public final void v(a_2 eventTime) {
        switch (this.kind) {
        }
    }

    @Override
    public final void w(a_2 eventTime, h1_2 params) {
        switch (this.kind) {
        }
    }

    @Override
    public final void x(a_2 eventTime, l0_2 format) {
        switch (this.kind) {
        }
    }

    @Override
    public final void y(a_2 eventTime, boolean enabled) {
        switch (this.kind) {
        }
    }

    @Override
    public final void z(a_2 eventTime, int value) {
        switch (this.kind) {
        }
    }
}
