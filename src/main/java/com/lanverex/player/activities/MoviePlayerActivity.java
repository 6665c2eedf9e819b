/*
 * Plays one movie in an ExoPlayer built by PlayerHelper and drives its own control bar from keys
 * and clicks, not from the player view's controller. onCreate finds the movie from the intent and
 * builds its URL. It then either starts playback at once or, when a nonzero saved position exists
 * for the name, shows a prompt whose onConfirm and onDecline both end in startPlayback. The
 * main-looper handler carries the once-a-second progress loop and the hide countdown, so each
 * restart removes the pending runnable first. releasePlayer, run from onPause or onStop depending
 * on SDK level, saves the position and clears player, and onRestart rebuilds from that position.
 */
package com.lanverex.player.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.base.BaseActivity;
import app.listeners.ActivityPlayerListener;
import app.listeners.DialogButtonKeyListener;
import app.listeners.MoviePlayerAspectListener;
import app.listeners.MoviePlayerHideRunnable;
import app.listeners.MultiModeAdapter;
import app.listeners.PlayerEventListener;
import app.prefs.AppSettings;
import app.ui.ExitCallback;
import app.ui.ExitFragment;
import app.ui.ExternalPlayerFragment;
import app.util.WordProvider;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.util.Util;
import com.lanverex.player.R;
import com.lanverex.player.models.MovieModel;
import com.lanverex.player.models.ResumeModel;
import com.lanverex.player.models.WordModels;

import helpers.FragmentHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import utils.AppUtils;

/**
 * Full-screen player of one movie. Controls hide after a countdown; with them hidden, left and
 * right seek 10 s. The position is saved on release and offered back through a resume prompt, and
 * the audio, subtitle and aspect choices sit on the control bar.
 */
public class MoviePlayerActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ExitCallback {
    public static final int initialValue = 0;
    public AppSettings settings;
    public WordModels words = new WordModels();
    public ExoPlayer player;
    public StyledPlayerView playerView;
    public AspectRatioFrameLayout aspectFrame;
    /**
     * Index into the aspect choices: 0 fill, 1 fit (default), 2-5 fixed ratios.
     */
    public int aspectMode = 1;
    public View progressBar, controlsLayout, rewindImage, forwardImage, wholePlayerView;
    public ImageButton backButton, rewindButton, playButton, forwardButton;
    public Button audioButton, subtitleButton, aspectButton;
    public SeekBar progressSeekBar;
    public TextView nameText, descriptionText, startTimeText, endTimeText;
    /**
     * Bound to the main looper, so every posted runnable touches views on the UI thread;
     * removeCallbacks on it cancels a pending progress refresh or countdown.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The controls' hide countdown.
     */
    public Runnable hideControlsAction;
    /**
     * Set to 10 each time restartHideTimer begins a new countdown.
     */
    public int countdownSeconds;
    public MovieModel movie;
    /**
     * Both start as "" so that onRestart can tell an activity that finished early in onCreate,
     * where movieUrl never gets set, from one that had a movie.
     */
    public String movieName = "", movieUrl = "";
    public int retryCount;
    /**
     * Milliseconds: first the saved position found for movieName, then overwritten by
     * releasePlayer with the position at release, which onRestart resumes from without asking.
     */
    public long resumePosition;
    public final ResumeList resumeList = new ResumeList();
    /**
     * Reposts itself every 1000 ms only while player is non-null, so the loop ends by itself on
     * the first run after releasePlayer nulls it. Every restart removes it first, since a second
     * postDelayed would run two loops side by side.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                PlayerHelper.showProgress(player, progressSeekBar, startTimeText, endTimeText);
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * The movies with a saved position (MultiModeAdapter.getRecentResumes), refreshed after each
     * save.
     */
    public static final class ResumeList {
        /**
         * Raw list; getResumePosition casts each element to MovieModel.
         */
        public List items = new ArrayList();

        /**
         * Stores the given list itself, replacing the old one.
         */
        public void updateResumes(List list) {
            this.items = list;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_movie_player);
        AppUtils.initActivity(this);
        this.settings = new AppSettings(this);
        this.words = WordProvider.getWords(this);
        this.movieName = getIntent().getStringExtra("name");
        String streamId = getIntent().getStringExtra("stream_id");

        // M3U movies are found by name and carry their URL; Xtream movies by stream id.
        if (this.settings.isM3uPlaylist()) {
            this.movie = MultiModeAdapter.getInstance().findMovieByName(this.movieName);
        } else {
            this.movie = (MovieModel) FragmentHelper.findFirst(MultiModeAdapter.getInstance().realm, MovieModel.class, "stream_id", streamId);
        }
        // Without a movie the activity finishes before any view is bound, so the rest of onCreate
        // and releasePlayer can use movie without a null check.
        if (this.movie == null) {
            finish();
            return;
        }
        if (this.settings.isM3uPlaylist()) {
            this.movieUrl = this.movie.getUrl();
        } else {
            this.movieUrl = WordProvider.buildMovieUrl(this.settings.getServerUrl(), this.settings.getUsername(), this.settings.getPassword(), this.movie.getStream_id(), this.movie.getExtension());
        }

        this.aspectFrame = findViewById(R.id.video_surface_frame);
        this.playerView = findViewById(R.id.player_view);
        // The built-in controller is off; ly_control plus dispatchKeyEvent and onClick provide all
        // control.
        this.playerView.setUseController(false);
        this.progressBar = findViewById(R.id.progress_bar);
        this.controlsLayout = findViewById(R.id.ly_control);
        this.rewindImage = findViewById(R.id.play_rewind_img);
        this.forwardImage = findViewById(R.id.play_forward_img);
        this.wholePlayerView = findViewById(R.id.btn_whole_player);
        this.nameText = findViewById(R.id.txt_name);
        this.descriptionText = findViewById(R.id.txt_description);
        this.startTimeText = findViewById(R.id.txt_start_time);
        this.endTimeText = findViewById(R.id.txt_end_time);
        this.progressSeekBar = findViewById(R.id.seekBar);
        this.backButton = findViewById(R.id.btn_back);
        this.rewindButton = findViewById(R.id.btn_rewind);
        this.playButton = findViewById(R.id.btn_play);
        this.forwardButton = findViewById(R.id.btn_forward);
        this.audioButton = findViewById(R.id.btn_audio);
        this.subtitleButton = findViewById(R.id.btn_sub);
        this.aspectButton = findViewById(R.id.btn_resolution);

        this.nameText.setText(this.movieName);
        this.descriptionText.setText(getIntent().getStringExtra("description"));
        this.audioButton.setText(this.words.getAudio_track());
        this.subtitleButton.setText(this.words.getSubtitle());
        this.aspectButton.setText(this.words.getString_resolution());
        // A range of 0 to 100 makes progress a percentage of the duration, the same scale that
        // showProgress writes and onProgressChanged reads.
        this.progressSeekBar.setMax(100);
        this.progressSeekBar.setOnSeekBarChangeListener(this);
        // The full-screen btn_whole_player is registered too, so a tap anywhere on the picture
        // toggles the controls through onClick.
        View[] buttons = {this.backButton, this.rewindButton, this.playButton, this.forwardButton, this.audioButton, this.subtitleButton, this.aspectButton, this.wholePlayerView};
        for (View button : buttons) {
            button.setOnClickListener(this);
        }

        this.resumeList.updateResumes(MultiModeAdapter.getInstance().getRecentResumes());
        this.resumePosition = getResumePosition(this.movieName);
        // A saved position asks first; the dialog's answer starts the player.
        if (this.resumePosition != 0) {
            // The controls stay hidden while the resume prompt is up; startPlayback shows them
            // again.
            this.controlsLayout.setVisibility(View.GONE);
            ExitFragment resumeDialog = ExitFragment.newInstance(this.words.getResume(), this.words.getResume_plyaback_from_ast_position() + " " + AppUtils.formatTime(this.resumePosition), this.words.getStr_yes(), this.words.getNo());
            resumeDialog.callback = this;
            resumeDialog.show(getSupportFragmentManager(), "fragment_resume");
        } else {
            startPlayback(0);
        }
    }

    /**
     * Matches the name ignoring case and returns the first hit's position. A null name, an empty
     * list or no match gives 0, which onCreate treats as "no saved position" and starts from the
     * beginning.
     */
    public final long getResumePosition(String name) {
        for (Object item : this.resumeList.items) {
            MovieModel model = (MovieModel) item;
            if (model.getName() != null && model.getName().equalsIgnoreCase(name)) {
                return model.getLast_position();
            }
        }
        return 0;
    }

    /**
     * Shared by the first start, both prompt answers and onRestart. Focus goes to play so D-pad
     * input starts there; a fresh player is prepared at position, and the countdown begins.
     */
    public final void startPlayback(long position) {
        this.controlsLayout.setVisibility(View.VISIBLE);
        this.playButton.requestFocus();
        preparePlayer(position, this.movieUrl);
        restartHideTimer();
    }

    /**
     * Resume prompt: yes.
     */
    @Override
    public final void onConfirm() {
        startPlayback(this.resumePosition);
    }

    /**
     * Resume prompt: no, from the start.
     */
    @Override
    public final void onDecline() {
        startPlayback(0);
    }

    /**
     * Starts the hide countdown again, in place of any pending one.
     */
    public final void restartHideTimer() {
        // Removing the pending runnable first keeps only one countdown alive. The new runnable is
        // run at once rather than posted.
        this.handler.removeCallbacks(this.hideControlsAction);
        this.countdownSeconds = 10;
        this.hideControlsAction = new MoviePlayerHideRunnable(this, 2);
        this.hideControlsAction.run();
    }

    public final void showControls() {
        this.controlsLayout.setVisibility(View.VISIBLE);
        this.playButton.requestFocus();
        restartHideTimer();
    }

    public final void seekBy(long offsetMs) {
        if (this.player != null) {
            PlayerHelper.seekBy(this.player, offsetMs);
            // The next progress refresh is pulled in to 100 ms, so the bar and the times show the
            // jump almost at once instead of up to a second later.
            this.handler.removeCallbacks(this.progressUpdater);
            this.handler.postDelayed(this.progressUpdater, 100);
        }
    }

    public final void showExitDialog() {
        PlayerHelper.showExitDialog(this, this.words, new MultiModeAdapter(1, this));
    }

    /**
     * With no player, or no track of trackType, the empty message shows as a toast instead of a
     * dialog. keyKind goes to the dialog's key listener; the audio button passes 0 and the
     * subtitle button 1.
     */
    public final void showTracks(int trackType, String title, String empty, int keyKind) {
        if (this.player == null || !this.player.getCurrentTracks().containsType(trackType)) {
            Toast.makeText(getApplicationContext(), empty, Toast.LENGTH_LONG).show();
            return;
        }
        Dialog dialog = new TrackSelectionDialogBuilder(this, title, this.player, trackType).setTheme(R.style.CustomAlertDialogTheme).build();
        dialog.setOnKeyListener(new DialogButtonKeyListener(dialog, keyKind));
        dialog.show();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Counts GONE and INVISIBLE alike as hidden.
            boolean hidden = this.controlsLayout.getVisibility() != View.VISIBLE;
            switch (event.getKeyCode()) {
                // Back is always consumed: the first press hides the controls, and the next press,
                // with them hidden, asks whether to stop.
                case KeyEvent.KEYCODE_BACK:
                    if (!hidden) {
                        this.controlsLayout.setVisibility(View.GONE);
                    } else {
                        showExitDialog();
                    }
                    return true;
                // Only with the controls hidden does left seek, by -10 000 ms, and show the rewind
                // image, with a runnable posted 500 ms later. With the controls visible, the key
                // falls through to normal focus movement.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (hidden) {
                        this.rewindImage.setVisibility(View.VISIBLE);
                        this.handler.postDelayed(new MoviePlayerHideRunnable(this, 0), 500);
                        seekBy(-10000);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (hidden) {
                        this.forwardImage.setVisibility(View.VISIBLE);
                        this.handler.postDelayed(new MoviePlayerHideRunnable(this, 1), 500);
                        seekBy(10000);
                        return true;
                    }
                    break;
                // With the controls hidden, these keys only bring them back and are consumed, so
                // no focused button is triggered by the same press.
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (hidden) {
                        showControls();
                        return true;
                    }
                    break;
            }
            // Any other key while the controls show keeps them up for another countdown.
            if (!hidden) {
                restartHideTimer();
            }
        }
        // Key-up events, and key-downs not consumed above, go on to the default handling.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            showExitDialog();
        } else if (id == R.id.btn_rewind) {
            seekBy(-10000);
        } else if (id == R.id.btn_forward) {
            seekBy(10000);
        } else if (id == R.id.btn_play) {
            if (this.player != null) {
                // The icon shows what the next press does.
                this.player.setPlayWhenReady(!this.player.getPlayWhenReady());
                // The icon is read back after the toggle: once playing it shows pause, once paused
                // it shows play.
                this.playButton.setImageResource(this.player.getPlayWhenReady() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
            }
        } else if (id == R.id.btn_audio) {
            showTracks(C.TRACK_TYPE_AUDIO, this.words.getAudio_track(), this.words.getNo_audio(), 0);
        } else if (id == R.id.btn_sub) {
            showTracks(C.TRACK_TYPE_TEXT, this.words.getSubtitle(), this.words.getNo_subtitle(), 1);
        } else if (id == R.id.btn_resolution) {
            FragmentManager fm = getSupportFragmentManager();
            // The tag check stops a second aspect dialog from opening over the first.
            if (fm.findFragmentByTag("fragment_resolution_change") == null) {
                // The order of these six labels is the aspectMode index, and the current
                // aspectMode is passed in as the selected entry.
                ArrayList<String> modes = AppUtils.listOf(this.words.getFill_screen(), this.words.getString_default(), "16:9", "16:10", "4:3", "3:2");
                ExternalPlayerFragment.newInstance(this, modes, this.words.getString_resolution(), this.aspectMode, new MoviePlayerAspectListener(this, 0)).show(fm, "fragment_resolution_change");
            }
        } else if (id == R.id.btn_whole_player) {
            // This button only toggles visibility and returns, so hiding the controls is not
            // undone by the countdown restart below.
            if (this.controlsLayout.getVisibility() == View.VISIBLE) {
                this.controlsLayout.setVisibility(View.GONE);
            } else {
                showControls();
            }
            return;
        }
        // Any other click, with the controls up, keeps them visible for a fresh 10-second
        // countdown.
        if (this.controlsLayout.getVisibility() == View.VISIBLE) {
            restartHideTimer();
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; the bar runs 0 to 100 % of the duration.
        if (this.player != null && fromUser) {
            // Example: progress 25 on a 7 200 000 ms movie seeks to 1 800 000 ms. The product is
            // long, because getDuration returns long.
            long position = progress * this.player.getDuration() / 100L;
            this.player.seekTo(position);
            this.startTimeText.setText(AppUtils.formatTime(position));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    public final void preparePlayer(long position, String url) {
        // Any previous player is released before a new one replaces it.
        if (this.player != null) {
            this.player.release();
        }
        this.progressBar.setVisibility(View.VISIBLE);
        try {
            this.player = PlayerHelper.newPlayer(this, this.settings);
            this.player.addListener(new ActivityPlayerListener(this, 2));
            this.player.addAnalyticsListener(new PlayerEventListener(this, 1));
            PlayerHelper.play(this.player, this.playerView, url);
            // A position of 0 skips the seek and plays from the start.
            if (position != 0) {
                this.player.seekTo(position);
            }
            // Restarts the progress loop for the new player, with its first refresh after 100 ms.
            this.handler.removeCallbacks(this.progressUpdater);
            this.handler.postDelayed(this.progressUpdater, 100);
        } catch (Exception e) {
        }
    }

    /**
     * Saves the position (only past 2 minutes and more than 10 s before the end, newest first)
     * in the settings and in the movie's row, then releases the player.
     */
    public final void releasePlayer() {
        // Without a player there is nothing to save. This also makes a second call after release
        // do nothing.
        if (this.player == null) {
            return;
        }
        this.resumePosition = this.player.getCurrentPosition();
        long duration = this.player.getDuration();
        // A position of 0 leaves both the settings list and the movie's row untouched.
        if (this.resumePosition > 0) {
            List<ResumeModel> resumes = this.settings.getResumeMovies();
            Iterator<ResumeModel> iterator = resumes.iterator();
            // Removes every entry with exactly this name, duplicates included, before a new one is
            // added.
            while (iterator.hasNext()) {
                if (iterator.next().getName().equals(this.movieName)) {
                    iterator.remove();
                }
            }
            // Example: at 1 800 000 ms of 7 200 000 ms, keep is true (over 120 000, and 1 810 000
            // < 7 200 000) and progress is 25. At 90 000 ms, or in the last 10 s, keep is false,
            // the old entry is only removed, and the row gets position 0 and progress 0.
            boolean keep = this.resumePosition > 2 * 60 * 1000 && this.resumePosition + 10000 < duration;
            int progress = keep ? (int) (this.resumePosition * 100 / duration) : 0;
            if (keep) {
                ResumeModel resumeModel = new ResumeModel();
                resumeModel.setName(this.movieName);
                resumeModel.setTmdb_id(this.movie.getTmdb_id());
                resumeModel.setLast_position(this.resumePosition);
                resumeModel.setPro(progress);
                resumes.add(0, resumeModel);
            }
            this.settings.saveResumeMovies(new ArrayList<>(resumes));
            // Updates the movie's row with the same decision, position and percentage as the
            // settings list.
            MultiModeAdapter.getInstance().enqueueMovieResume(this.movieName, this.movie.getTmdb_id(), keep, keep ? this.resumePosition : 0L, progress, new MoviePlayerAspectListener(this, 1));
        }
        // Stops the progress loop before the player goes away.
        this.handler.removeCallbacks(this.progressUpdater);
        this.player.stop();
        this.player.release();
        this.player = null;
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Runs only when a release in onPause or onStop left player null and onCreate found a
        // movie. It resumes from the released position without a prompt.
        if (this.player == null && !this.movieUrl.isEmpty()) {
            startPlayback(this.resumePosition);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Up to API 23 the player is released here, above it in onStop.
        if (Util.SDK_INT <= 23 && this.playerView != null) {
            this.playerView.onPause();
            releasePlayer();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Above API 23 the release happens here, so onPause on those versions leaves the player
        // running.
        if (Util.SDK_INT > 23 && this.playerView != null) {
            this.playerView.onPause();
            releasePlayer();
        }
    }
}
