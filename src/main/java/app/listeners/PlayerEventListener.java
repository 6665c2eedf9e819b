/*
 * Receives ExoPlayer analytics events for the live-TV and movie-player screens and reacts only to
 * a change in video size. On the live screen that change writes the decoded resolution into a
 * label. Every callback switches on kind, with 0 meaning LiveActivity and any other value
 * MoviePlayerActivity.
 */
package app.listeners;

import com.lanverex.player.activities.LiveActivity;
import com.lanverex.player.activities.MoviePlayerActivity;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.MediaLoadData;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener.Events;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.IOException;

/**
 * Single player listener shared by two screens; the kind field picks which screen the host is
 * treated as. Only onVideoSizeChanged does anything, and it works through a cast of host, so kind and
 * host must be chosen together when the listener is built.
 */
public final class PlayerEventListener implements AnalyticsListener {
    /**
     * 0 selects the live-screen branch; every other value reaches default and treats host as the
     * movie player.
     */
    public final int kind;
    /**
     * Kept as the common base type and cast inside each callback that uses it.
     */
    public final AppCompatActivity host;

    /**
     * Nothing here checks that host matches kind, so a mismatch only shows up as a
     * ClassCastException the first time onVideoSizeChanged runs.
     */
    public PlayerEventListener(AppCompatActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    private void onTrackSwitchInt(int value, Player.PositionInfo previous, Player.PositionInfo current, EventTime eventTime) {
    }
    private void onTrackSwitchAlt(int value, Player.PositionInfo previous, Player.PositionInfo current, EventTime eventTime) {
    }
    private void onMetadataObject(EventTime eventTime, Object value) {
    }
    private void onMetadataAlt(EventTime eventTime, Object value) {
    }
    private void onRepeatMode(EventTime eventTime, int value) {
    }
    private void onRepeatModeAlt(EventTime eventTime, int value) {
    }
    private void onShuffleChanged(EventTime eventTime, boolean enabled) {
    }
    private void onShuffleChangedAlt(EventTime eventTime, boolean enabled) {
    }
    private void onLoadingFlag(EventTime eventTime, boolean enabled) {
    }
    private void onLoadingFlagAlt(EventTime eventTime, boolean enabled) {
    }
    public void onSeekStarted(EventTime eventTime) {
    }
    private void onPositionDiscontinuity(EventTime eventTime, int first, int second) {
    }
    private void onSeekEnded(EventTime eventTime) {
    }
    private void onPositionDiscontinuityAlt(EventTime eventTime, int first, int second) {
    }
    private void onDecoderNameStart(EventTime eventTime, String name) {
    }
    private void onAudioSessionStart(EventTime eventTime, int value) {
    }
    private void onDecoderNameEnd(EventTime eventTime, String name) {
    }
    private void onAudioSessionEnd(EventTime eventTime, int value) {
    }
    private void onDecoderInitStart(EventTime eventTime, String name) {
    }
    private void onFormatStart(EventTime eventTime, Tracks params) {
    }
    private void onDecoderInitEnd(EventTime eventTime, String name) {
    }
    private void onFormatEnd(EventTime eventTime, Tracks params) {
    }
    private void onPlaybackStart(EventTime eventTime) {
    }
    private void onLoadStarted(EventTime eventTime, MediaLoadData loadInfo) {
    }
    private void onPlaybackEnd(EventTime eventTime) {
    }
    private void onLoadEnded(EventTime eventTime, MediaLoadData loadInfo) {
    }
    private void onDrmStart(EventTime eventTime) {
    }
    private void onVideoCodecStart(EventTime eventTime, String name) {
    }
    private void onDrmEnd(EventTime eventTime) {
    }
    private void onVideoCodecEnd(EventTime eventTime, String name) {
    }
    private void onAudioInputStart(EventTime eventTime, Format format) {
    }
    private void onAudioCodecStart(EventTime eventTime, String name) {
    }
    private void onAudioInputEnd(EventTime eventTime, Format format) {
    }
    private void onAudioCodecEnd(EventTime eventTime, String name) {
    }
    private void onLoadCompletedStart(EventTime eventTime, int value, long first, long second) {
    }
    private void onVideoSizeStart(EventTime eventTime, DecoderCounters counters) {
    }
    private void onLoadCompletedEnd(EventTime eventTime, int value, long first, long second) {
    }
    private void onVideoSizeEnd(EventTime eventTime, DecoderCounters counters) {
    }
    private void onDroppedFramesStart(int count, long duration, EventTime eventTime) {
    }
    private void onSurfaceStart(EventTime eventTime) {
    }
    private void onDroppedFramesEnd(int count, long duration, EventTime eventTime) {
    }
    private void onSurfaceEnd(EventTime eventTime) {
    }
    private void onLoadErrorStart(EventTime eventTime, MediaLoadData loadInfo) {
    }
    private void onVideoInputStart(EventTime eventTime, Format format) {
    }
    private void onLoadErrorEnd(EventTime eventTime, MediaLoadData loadInfo) {
    }
    private void onVideoInputEnd(EventTime eventTime, Format format) {
    }
    private void onBandwidthStart(EventTime eventTime, int value) {
    }
    private void onBandwidthEnd(EventTime eventTime, int value) {
    }
    private void onTracksStart(Player tracks, Events selections) {
    }
    private void onTracksEnd(Player tracks, Events selections) {
    }
    private void onIsPlayingStart(EventTime eventTime, boolean enabled) {
    }
    private void onIsPlayingEnd(EventTime eventTime, boolean enabled) {
    }
    private void onPlayWhenReadyStart(EventTime eventTime, boolean enabled) {
    }
    private void onPlayWhenReadyEnd(EventTime eventTime, boolean enabled) {
    }
    private void onLoadFailedStart(EventTime eventTime, MediaLoadData loadInfo, IOException error) {
    }
    private void onLoadFailedEnd(EventTime eventTime, MediaLoadData loadInfo, IOException error) {
    }
    private void onDrmKeysStart(EventTime eventTime, int value) {
    }
    private void onDrmKeysEnd(EventTime eventTime, int value) {
    }
    private void onCuesStart(EventTime eventTime, Metadata cues) {
    }
    private void onCuesEnd(EventTime eventTime, Metadata cues) {
    }
    private void onSkipSilenceStart(int value, EventTime eventTime, boolean enabled) {
    }
    private void onSkipSilenceEnd(int value, EventTime eventTime, boolean enabled) {
    }
    private void onPlaybackParamsStart(EventTime eventTime, PlaybackParameters params) {
    }
    private void onPlaybackParamsEnd(EventTime eventTime, PlaybackParameters params) {
    }
    private void onSessionIdStart(EventTime eventTime, int value) {
    }
    private void onSessionIdEnd(EventTime eventTime, int value) {
    }
    private void onVolumeStart(EventTime eventTime, int value) {
    }
    private void onVolumeEnd(EventTime eventTime, int value) {
    }
    private void onPlayerErrorStart(EventTime eventTime, PlaybackException error) {
    }
    private void onPlayerErrorEnd(EventTime eventTime, PlaybackException error) {
    }

    /**
     * This callback and every other one except onVideoSizeChanged has an empty switch, so the event is ignored for
     * every kind. Adding a case inside the switch is where a reaction would go.
     */
    @Override
    public final void onIsPlayingChanged(EventTime eventTime, boolean enabled) {
        switch (this.kind) {
        }
    }

    /**
     * Surface size can differ from video size, and the resolution label follows onVideoSizeChanged
     * alone, so resizing the surface leaves the label unchanged.
     */
    @Override
    public final void onSurfaceSizeChanged(EventTime eventTime, int first, int second) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onAudioDecoderReleased(EventTime eventTime, String name) {
        switch (this.kind) {
        }
    }

    /**
     * Reaching the first rendered frame does not touch the label either; it changes only when a
     * size event arrives.
     */
    @Override
    public final void onRenderedFirstFrame(EventTime eventTime, Object value, long renderTimeMs) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onTracksChanged(EventTime eventTime, Tracks params) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onDrmKeysRemoved(EventTime eventTime) {
        switch (this.kind) {
        }
    }

    /**
     * count frames dropped over duration milliseconds are reported here and have no effect on
     * either screen.
     */
    @Override
    public final void onDroppedVideoFrames(EventTime eventTime, int count, long duration) {
        switch (this.kind) {
        }
    }

    /**
     * The bandwidth estimate and the bytes and time behind it are ignored for every kind.
     */
    @Override
    public final void onBandwidthEstimate(EventTime eventTime, int value, long first, long second) {
        switch (this.kind) {
        }
    }

    /**
     * Playback errors pass through this listener with no effect on either screen.
     */
    @Override
    public final void onPlayerError(EventTime eventTime, PlaybackException error) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onVideoDecoderReleased(EventTime eventTime, String name) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onAudioInputFormatChanged(EventTime eventTime, Format format) {
        switch (this.kind) {
        }
    }

    /**
     * value is the player's playback state; no state, buffering or ended included, changes
     * anything here.
     */
    @Override
    public final void onPlaybackStateChanged(EventTime eventTime, int value) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(EventTime eventTime, int value) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onShuffleModeChanged(EventTime eventTime, boolean enabled) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onAudioDecoderInitialized(EventTime eventTime, String name, long initializedTimestampMs, long initializationDurationMs) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onMetadata(EventTime eventTime, Metadata cues) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onAudioEnabled(EventTime eventTime, DecoderCounters counters) {
        switch (this.kind) {
        }
    }

    /**
     * Load errors, cancelled or not, are ignored; the IOException is not read.
     */
    @Override
    public final void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData loadInfo, IOException error, boolean wasCanceled) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData loadInfo) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onPositionDiscontinuity(EventTime eventTime, Player.PositionInfo previous, Player.PositionInfo current, int value) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onRepeatModeChanged(EventTime eventTime, int value) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onPlayWhenReadyChanged(EventTime eventTime, boolean enabled, int value) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onAudioSessionIdChanged(EventTime eventTime, int value) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onUpstreamDiscarded(EventTime eventTime, MediaLoadData loadInfo) {
        switch (this.kind) {
        }
    }

    /**
     * tracks is the Player and selections the batch of events the library groups after delivering
     * the single callbacks; neither is read.
     */
    @Override
    public final void onEvents(Player tracks, Events selections) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onDrmKeysLoaded(EventTime eventTime) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onIsLoadingChanged(EventTime eventTime, boolean enabled) {
        switch (this.kind) {
        }
    }

    /**
     * No cleanup runs on release; the listener keeps its host reference for as long as it is
     * itself referenced.
     */
    @Override
    public final void onPlayerReleased(EventTime eventTime) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onTimelineChanged(EventTime eventTime, int value) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onVideoDecoderInitialized(EventTime eventTime, String name, long initializedTimestampMs, long initializationDurationMs) {
        switch (this.kind) {
        }
    }

    /**
     * Analytics events arrive on the player's application looper; setText on the live label needs
     * that to be the UI thread, as it is for a player built on the main thread.
     */
    @Override
    public final void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
        switch (this.kind) {
            // Live screen: the label reads videoSize.width, then "x", then videoSize.height with no spaces,
            // so width 1920 and height 1080 show as "1920x1080". A null videoSize throws before the
            // label is touched.
            case 0:
                ((LiveActivity) this.host).resolutionText.setText(videoSize.width + "x" + videoSize.height);
                break;
            // Casting fails with ClassCastException if host is not a MoviePlayerActivity; a null
            // host passes the cast and then throws at getClass(), and a null videoSize throws at
            // the width read.
            default:
                MoviePlayerActivity player = (MoviePlayerActivity) this.host;
                player.getClass();
                int width = videoSize.width;
                break;
        }
    }

    @Override
    public final void onDrmKeysRestored(EventTime eventTime) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onPlaybackParametersChanged(EventTime eventTime, PlaybackParameters params) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onVideoInputFormatChanged(EventTime eventTime, Format format) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onSkipSilenceEnabledChanged(EventTime eventTime, boolean enabled) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onDrmSessionAcquired(EventTime eventTime, int value) {
        switch (this.kind) {
        }
    }
}
