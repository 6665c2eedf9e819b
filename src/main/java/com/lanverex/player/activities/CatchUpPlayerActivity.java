/*
 * Plays a channel's archived programmes from the provider's timeshift URLs. The programme list and
 * start position come in as intent extras. playItem builds one programme's URL, creates a fresh
 * player through preparePlayer and shows the controls. While the controls are visible, each key
 * press restarts their hide countdown; while they are hidden, left and right seek and centre, up
 * and down bring them back. One handler drives both the progress updater and the countdown, and
 * onStop cancels them and releases the player, which onRestart rebuilds from the last URL.
 */
package com.lanverex.player.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.base.BaseActivity;
import app.listeners.ActivityPlayerListener;
import app.listeners.CatchUpClickListener;
import app.listeners.OverlayTimerTask;
import app.prefs.AppSettings;
import app.util.WordProvider;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.gson.Gson;
import com.lanverex.player.R;
import com.lanverex.player.models.CatchUpEpg;
import com.lanverex.player.models.WordModels;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import metadata.library.MultiTypeHandler;

import utils.AppUtils;

/**
 * Plays archived programmes of one channel (the provider's timeshift streams), starting with the
 * chosen one; previous and next step through the day's list. Controls hide after a countdown, and
 * with them hidden left and right seek 10 s.
 */
public class CatchUpPlayerActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public AppSettings settings;
    public WordModels words = new WordModels();
    public ExoPlayer player;
    public StyledPlayerView playerView;
    public View controlsLayout;
    public View wholePlayerView;
    public ImageButton backButton, previousButton, playButton, nextButton;
    public TextView nameText, timeText, startTimeText, endTimeText;
    public SeekBar progressSeekBar;
    /**
     * Main-thread handler running both the progress loop and the hide countdown, so
     * removeCallbacks can cancel either.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable hideControlsAction;
    public int hideCountdown;
    public List<CatchUpEpg> items = new ArrayList<>();
    /**
     * Index into items of the programme now playing; previous and next move it by one within the
     * list's bounds.
     */
    public int currentIndex;
    public String streamId;
    /**
     * Stays empty until a programme plays, which keeps onRestart from building a player.
     */
    public String streamUrl = "";
    public int retryCount;
    /**
     * Formats a programme start in the device's time zone for the timeshift path.
     */
    public final SimpleDateFormat startFormat = new SimpleDateFormat("yyyy-MM-dd:HH-mm");
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Reposts itself each second only while a player exists; releasePlayer nulls the
            // player and removes the pending run, which ends the loop.
            if (player != null) {
                PlayerHelper.showProgress(player, progressSeekBar, startTimeText, endTimeText);
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_catch_up_player);
        AppUtils.initActivity(this);
        this.settings = new AppSettings(this);
        this.words = WordProvider.getWords(this);
        this.currentIndex = getIntent().getIntExtra("position", 0);
        this.streamId = getIntent().getStringExtra("stream_id");
        String json = getIntent().getStringExtra("epg_model");
        // With no extra, or with a list that parses to null, items stays empty and nothing plays.
        if (json != null) {
            List<CatchUpEpg> list = new Gson().fromJson(json, new CatchUpEpgListType().getType());
            if (list != null) {
                this.items = list;
            }
        }

        this.playerView = findViewById(R.id.player_view);
        // The built-in controller is off, and the activity shows its own controls layout instead.
        this.playerView.setUseController(false);
        this.controlsLayout = findViewById(R.id.ly_control);
        this.wholePlayerView = findViewById(R.id.btn_whole_player);
        this.nameText = findViewById(R.id.txt_name);
        this.timeText = findViewById(R.id.txt_time);
        this.startTimeText = findViewById(R.id.txt_start_time);
        this.endTimeText = findViewById(R.id.txt_end_time);
        this.progressSeekBar = findViewById(R.id.seekBar);
        this.backButton = findViewById(R.id.btn_back);
        this.previousButton = findViewById(R.id.btn_previous);
        this.playButton = findViewById(R.id.btn_play);
        this.nextButton = findViewById(R.id.btn_next);
        // The bar works in percent of the duration, which onProgressChanged turns back into a
        // position.
        this.progressSeekBar.setMax(100);
        this.progressSeekBar.setOnSeekBarChangeListener(this);
        this.backButton.setOnClickListener(this);
        this.previousButton.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.wholePlayerView.setOnClickListener(new CatchUpClickListener(this, 1));

        // A position outside the list leaves the screen without playback.
        if (this.currentIndex >= 0 && this.currentIndex < this.items.size()) {
            playItem(this.currentIndex);
        }
    }

    /**
     * Plays programme index of the list from the provider's archive:
     * server/timeshift/user/pass/minutes/yyyy-MM-dd:HH-mm/stream_id.ts, start in local time.
     */
    public final void playItem(int index) {
        CatchUpEpg epg = this.items.get(index);
        // EPG times are in seconds; the long factor gives milliseconds for Date and for the
        // length.
        long start = epg.getStart_timestamp() * 1000L;
        long stop = epg.getStop_timestamp() * 1000L;
        // Length in whole minutes, at least 1. Start and stop 5,400 s apart give 5,400,000 ms /
        // 60,000 = 90, while a stop at or before the start gives 1.
        long minutes = Math.max((stop - start) / 60000L, 1);
        this.streamUrl = this.settings.getServerUrl() + "/timeshift/" + this.settings.getUsername() + "/" + this.settings.getPassword() + "/" + minutes + "/" + this.startFormat.format(new Date(start)) + "/" + this.streamId + ".ts";
        this.nameText.setText(AppUtils.cleanTitle(epg.getTitle()));
        this.timeText.setText(this.timeFormat.format(new Date(start)) + " ~ " + this.timeFormat.format(new Date(stop)));
        this.retryCount = 0;
        preparePlayer(this.streamUrl);
        showControls();
    }

    public final void showControls() {
        this.controlsLayout.setVisibility(View.VISIBLE);
        this.playButton.requestFocus();
        restartHideTimer();
    }

    /**
     * Starts the hide countdown again, in place of any pending one.
     */
    public final void restartHideTimer() {
        // Cancels the pending run of the previous countdown task before the count is reset and a
        // new task starts.
        this.handler.removeCallbacks(this.hideControlsAction);
        this.hideCountdown = 10;
        this.hideControlsAction = new OverlayTimerTask(this, 2);
        this.hideControlsAction.run();
    }

    public final void seekBy(long offsetMs) {
        if (this.player != null) {
            PlayerHelper.seekBy(this.player, offsetMs);
        }
    }

    public final void showExitDialog() {
        PlayerHelper.showExitDialog(this, this.words, new MultiTypeHandler(25, this));
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here; key-up events go straight to the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean hidden = this.controlsLayout.getVisibility() != View.VISIBLE;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // Back first hides visible controls; only with them hidden does it ask to
                    // exit.
                    if (!hidden) {
                        this.controlsLayout.setVisibility(View.GONE);
                    } else {
                        showExitDialog();
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // With the controls hidden, left and right seek 10 s back or forward; with
                    // them showing, they move focus as usual.
                    if (hidden) {
                        seekBy(-10000);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (hidden) {
                        seekBy(10000);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_UP:
                    // With the controls hidden, these keys only bring the controls back and are
                    // consumed, so no hidden button is pressed.
                    if (hidden) {
                        showControls();
                        return true;
                    }
                    break;
            }
            // Any key-down not consumed above, while the controls show, keeps them up for another
            // full countdown.
            if (!hidden) {
                restartHideTimer();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            showExitDialog();
        } else if (id == R.id.btn_play) {
            if (this.player != null) {
                this.player.setPlayWhenReady(!this.player.getPlayWhenReady());
                // The icon shows the new state: pause while playing, play while paused.
                this.playButton.setImageResource(this.player.getPlayWhenReady() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
            }
        } else if (id == R.id.btn_previous) {
            // At the first or last programme the press does nothing.
            if (this.currentIndex > 0) {
                this.currentIndex--;
                playItem(this.currentIndex);
            }
        } else if (id == R.id.btn_next) {
            if (this.currentIndex < this.items.size() - 1) {
                this.currentIndex++;
                playItem(this.currentIndex);
            }
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user moves seek. Progress 25 on a 3,600,000 ms programme seeks to 25 * 3,600,000 /
        // 100 = 900,000 ms; the long duration keeps the product from overflowing int.
        if (this.player != null && fromUser) {
            this.player.seekTo(progress * this.player.getDuration() / 100L);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    public final void preparePlayer(String url) {
        // The previous player is released first, so only one player and one progress loop exist.
        releasePlayer();
        try {
            this.player = PlayerHelper.newPlayer(this, this.settings);
            this.player.addListener(new ActivityPlayerListener(this, 0));
            PlayerHelper.play(this.player, this.playerView, url);
            this.handler.removeCallbacks(this.progressUpdater);
            // Restarts the progress loop shortly after playback is set up, replacing any pending
            // run.
            this.handler.postDelayed(this.progressUpdater, 100);
        } catch (Exception e) {
        }
    }

    public final void releasePlayer() {
        if (this.player != null) {
            this.handler.removeCallbacks(this.progressUpdater);
            this.player.release();
            this.player = null;
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // onStop released the player, so coming back rebuilds it from the last URL.
        if (this.player == null && !this.streamUrl.isEmpty()) {
            preparePlayer(this.streamUrl);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stops the hide countdown and the player while the screen is not visible; onRestart
        // brings playback back.
        this.handler.removeCallbacks(this.hideControlsAction);
        this.playerView.onPause();
        releasePlayer();
    }
}
