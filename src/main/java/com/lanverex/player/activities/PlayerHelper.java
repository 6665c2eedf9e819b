package com.lanverex.player.activities;

import android.content.Context;
import android.net.Uri;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.prefs.AppSettings;
import app.ui.ExitCallback;
import app.ui.ExitFragment;
import app.utils.JsonUtils;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.util.Util;
import com.lanverex.player.models.WordModels;

import utils.AppUtils;

/**
 * What the live, movie and catch-up players share.
 */
final class PlayerHelper {
    /**
     * A player whose streams go through the network setting's data source.
     */
    static ExoPlayer newPlayer(Context context, AppSettings settings) {
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(JsonUtils.createDataSourceFactory(context, settings.getUserAgent()));
        return new ExoPlayer.Builder(context)
                .setMediaSourceFactory(mediaSourceFactory)
                .setRenderersFactory(JsonUtils.createRenderersFactory(context, true))
                .build();
    }

    /**
     * Shows player in view and starts url. Callers add their listeners before this, so events from
     * preparing reach them.
     */
    static void play(ExoPlayer player, StyledPlayerView view, String url) {
        view.setPlayer(player);
        Uri uri = Uri.parse(url);
        player.setMediaItem(new MediaItem.Builder().setUri(uri).setMimeType(Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(uri))).build());
        player.setPlayWhenReady(true);
        player.prepare();
    }

    /**
     * The seek bar (0 to 100 % of the duration) and both times.
     */
    static void showProgress(ExoPlayer player, SeekBar seekBar, TextView startTimeText, TextView endTimeText) {
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (duration > 0) {
            seekBar.setProgress((int) (position * 100 / duration));
            endTimeText.setText(AppUtils.formatTime(duration));
        }
        startTimeText.setText(AppUtils.formatTime(position));
    }

    /**
     * Seeks offsetMs from the position, no earlier than 1 ms and no later than 10 ms before the end.
     */
    static void seekBy(ExoPlayer player, long offsetMs) {
        long target = Math.max(player.getCurrentPosition() + offsetMs, 1);
        long duration = player.getDuration();
        if (duration > 0 && target > duration) {
            target = duration - 10;
        }
        player.seekTo(target);
    }

    /**
     * Asks whether to stop playback, unless the question is already shown.
     */
    static void showExitDialog(FragmentActivity activity, WordModels words, ExitCallback callback) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag("fragment_exit") != null) {
            return;
        }
        ExitFragment exitDialog = ExitFragment.newInstance(words.getStop_playback(), words.getPlayback_description(), words.getStr_yes(), words.getNo());
        exitDialog.callback = callback;
        exitDialog.show(fm, "fragment_exit");
    }
}
