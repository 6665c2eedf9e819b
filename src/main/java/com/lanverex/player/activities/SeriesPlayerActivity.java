/*
 * Plays one season of a series in a full-screen ExoPlayer, with its episode list and a control
 * overlay driven by a TV remote or by touch. onCreate loads the episodes, from Realm for an M3U
 * playlist and from saved preferences otherwise, then calls playEpisode. playEpisode builds the
 * stream URL and a resume key, then either shows a resume dialog or calls preparePlayer at once.
 * releasePlayer saves the position as a resume entry and drops the player, so episode changes and
 * lifecycle stops must go through it before a new player is built. The fields player,
 * currentPosition, resumeKey and episodeUrl tie these steps together, and one Handler schedules
 * the progress ticker and the hide-controls task. dispatchKeyEvent moves focus row by row through
 * the overlay and seeks by ten seconds while the overlay is hidden.
 */
package com.lanverex.player.activities;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;

import helpers.FragmentHelper;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.UiTickTask;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.ProgramListAdapter;
import app.listeners.ActivityEventHandler;
import app.listeners.ActivityPlayerListener;
import app.listeners.ControlsHideTask;
import app.listeners.DialogButtonKeyListener;
import app.listeners.SelectionHighlightListener;
import app.listeners.MultiModeAdapter;
import app.listeners.PlaylistActionCallback;
import app.listeners.SeriesPlayerListener;
import app.ui.ExitFragment;
import app.ui.ExternalPlayerFragment;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.lanverex.player.R;
import com.lanverex.player.models.EpisodeModel;
import com.lanverex.player.models.ResumeModel;
import com.lanverex.player.models.WordModels;
import com.lanverex.player.view.LiveHorizontalGridView;

import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;

import app.base.BaseActivity;


import app.util.WordProvider;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.prefs.AppSettings;

import utils.AppUtils;
import app.utils.JsonUtils;


import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;

import com.google.android.exoplayer2.upstream.DataSource;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;

import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;

/**
 * Acts as the click, focus and seek-bar listener for every control it registers in onCreate, so
 * onClick, onFocusChange and the SeekBar callbacks each branch on which view fired.
 */
public class SeriesPlayerActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, SeekBar.OnSeekBarChangeListener {
    public static final int initialValue = 0;
    /**
     * Replaced by each restartHideTimer call, so callers remove the current instance from the
     * handler before restarting; once it is replaced, the old one can no longer be removed.
     */
    public ControlsHideTask hideControlsAction;
    public AspectRatioFrameLayout videoFrame;
    public StyledPlayerView playerView;
    public ExoPlayer player;
    public TrackSelectionParameters trackSelectionParams;
    public DefaultTrackSelector trackSelector;
    public DataSource.Factory dataSourceFactory;
    public ProgramListAdapter episodeAdapter;
    public ProgressBar progressBar;
    public ImageButton backButton, rewindButton, playButton, forwardButton, previousButton, nextButton, subtitleButton, audioButton, resolutionButton;
    public LiveHorizontalGridView episodeList;
    public ImageView forwardImage, rewindImage;
    public ConstraintLayout controlsLayout;
    public TextView startTimeText, endTimeText, nameText, seasonNameText;
    public SeekBar progressSeekBar;
    public ImageView showEpisodesButton;
    public WordModels words = new WordModels();
    public List episodes;
    public String episodeTitle = "", episodeUrl = "", seriesName = "", seasonName = "";
    public String resumeKey;
    public AppSettings preferences;
    public View wholePlayerView;
    /**
     * Reset to 10 each time restartHideTimer runs.
     */
    public int hideCountdown;
    public ExitFragment resumeDialog;
    public ExitFragment exitDialog;
    public int currentPosition;
    public int retryCount = 0;
    public long resumePosition = 0;
    /**
     * Where the episode stood when onStop (onPause up to API 23) released the player; -1 when it
     * was not released there. onResume plays on from it.
     */
    public long stoppedPosition = -1;
    /**
     * Always 0 between calls, because each seek adds 10 and resets it, so one seek step is always
     * ten seconds.
     */
    public int seekSeconds = 0;
    /**
     * Passed to the resolution chooser along with its two-entry list of labels.
     */
    public int resolutionIndex = 1;
    public final Handler handler = new Handler();

    /**
     * Posted with a 100 ms delay after every seek and every new player; the earlier post is
     * removed first so only one tick chain runs.
     */
    public final UiTickTask progressUpdater = new UiTickTask(19, this);
    /**
     * Toggled by the show-episodes button and set to false when a tap reveals the controls. The
     * D-pad paths resize the layout without updating it.
     */
    public Boolean episodesVisible = false;

    /**
     * True when focus is anywhere in the middle row of five playback buttons; dispatchKeyEvent
     * uses it to treat that row as one focus stop.
     */
    public final boolean isNavButtonFocused() {
        return previousButton.hasFocus() ||
                rewindButton.hasFocus() ||
                playButton.hasFocus() ||
                forwardButton.hasFocus() ||
                nextButton.hasFocus();
    }
    /**
     * Jumps ten seconds ahead of the current position. If the whole duration is shorter than the
     * jump, it lands 10 ms before the end instead.
     */
    public final void seekForward() {
        if (player != null) {
            long currentPosition = player.getCurrentPosition();
            long duration = player.getDuration();
            seekSeconds += 10;
            long seekAmount = seekSeconds * 1000L;
            // The test compares the jump with the total duration, not with the time left. For
            // example, a 5000 ms clip seeks to 4990, while a one-hour clip at 3,000,000 seeks to
            // 3,010,000.
            if (duration < seekAmount) {
                player.seekTo(duration - 10);
            } else {
                player.seekTo(currentPosition + seekAmount);
            }
            // Reset so the next press again starts from a ten-second step.
            seekSeconds = 0;
            handler.removeCallbacks(progressUpdater);
            // Refreshes the progress display 100 ms after the seek rather than waiting for the
            // next scheduled tick.
            handler.postDelayed(progressUpdater, 100);
        }
    }

    /**
     * Jumps ten seconds back. Near the start, it clamps to 1 ms instead of going negative.
     */
    public final void seekBackward() {
        if (player != null) {
            long currentPosition = player.getCurrentPosition();
            seekSeconds += 10;
            long seekAmount = seekSeconds * 1000L;
            // Example: at 7000 ms the seek goes to 1; at 25,000 ms it goes to 15,000.
            if (currentPosition < seekAmount) {
                player.seekTo(1);
            } else {
                player.seekTo(currentPosition - seekAmount);
            }
            seekSeconds = 0;
            handler.removeCallbacks(progressUpdater);
            handler.postDelayed(progressUpdater, 100);
        }
    }

    /**
     * Works as a toggle. If an exit dialog tagged fragment_exit is already attached, it is removed
     * and no new one is shown; otherwise a yes/no stop-playback dialog opens with a
     * MultiModeAdapter callback.
     */
    public final void showExitDialog() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = FragmentHelper.beginTransaction(fm, fm);
        Fragment prev = fm.findFragmentByTag("fragment_exit");
        // A second back press while the dialog exists closes it here instead of stacking another.
        if (prev != null) {
            FragmentHelper.removeFragment(ft, prev, false);
            return;
        }
        exitDialog = ExitFragment.newInstance(words.getStop_playback(), words.getPlayback_description(), words.getStr_yes(), words.getNo());
        exitDialog.callback = new MultiModeAdapter(3, this);
        exitDialog.show(fm, "fragment_exit");
    }

    /**
     * Handles remote keys on key-down only. It returns true where it takes over focus or seeking,
     * and passes everything else to the superclass for normal focus and click handling.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Key-up events and repeats of other actions skip all custom handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back first hides a visible overlay; only when the overlay is already gone
                    // does it ask to stop playback. Both paths consume the key.
                    if (controlsLayout.getVisibility() == View.VISIBLE) {
                        controlsLayout.setVisibility(View.GONE);
                        return true;
                    } else {
                        showExitDialog();
                        return true;
                    }

                // Up moves focus one row higher: seek bar to back button, middle row to seek bar,
                // bottom row (audio, subtitle, resolution) to play. With the overlay hidden, the
                // key reaches the superclass.
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (controlsLayout.getVisibility() == View.VISIBLE && progressSeekBar.hasFocus()) {
                        backButton.requestFocus();
                        return true;
                    } else if (controlsLayout.getVisibility() == View.VISIBLE && isNavButtonFocused()) {
                        progressSeekBar.requestFocus();
                        return true;
                    } else if (controlsLayout.getVisibility() == View.VISIBLE && (audioButton.hasFocus() || subtitleButton.hasFocus() || resolutionButton.hasFocus())) {
                        playButton.requestFocus();
                        return true;
                    } else if (controlsLayout.getVisibility() == View.VISIBLE) {
                        applyControlsLayout(false);
                        resolutionButton.requestFocus();
                        return true;
                    }
                    break;
                // With the overlay hidden, Left shows the rewind image, queues a task with mode 1
                // after 500 ms, and seeks back. With the list focused, it only restarts the hide
                // timer and lets the superclass move the list selection.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (controlsLayout.getVisibility() == View.GONE) {
                        rewindImage.setVisibility(View.VISIBLE);
                        handler.postDelayed(new ControlsHideTask(this, 1), 500);
                        seekBackward();
                        return true;
                    } else if (episodeList.hasFocus()) {
                        handler.removeCallbacks(hideControlsAction);
                        restartHideTimer();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (controlsLayout.getVisibility() == View.GONE) {
                        forwardImage.setVisibility(View.VISIBLE);
                        handler.postDelayed(new ControlsHideTask(this, 2), 500);

                        seekForward();
                        return true;
                    } else if (episodeList.hasFocus()) {
                        handler.removeCallbacks(hideControlsAction);
                        restartHideTimer();
                    }
                    break;
                // With the overlay visible, Center is not consumed, so the superclass delivers it
                // to the focused button as a click.
                case KeyEvent.KEYCODE_DPAD_CENTER:

                    if (controlsLayout.getVisibility() == View.GONE) {
                        controlsLayout.setVisibility(View.VISIBLE);
                        playButton.requestFocus();
                        handler.removeCallbacks(hideControlsAction);
                        restartHideTimer();
                        return true;
                    }

                    break;
                // Down shows a hidden overlay with the list collapsed, or moves focus one row
                // lower: back to seek bar, seek bar to play, middle row to resolution, bottom row
                // into the episode list, which is then widened.
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (controlsLayout.getVisibility() == View.GONE) {
                        applyControlsLayout(false);
                        controlsLayout.setVisibility(View.VISIBLE);
                        playButton.requestFocus();
                        handler.removeCallbacks(hideControlsAction);
                        restartHideTimer();
                        return true;
                    } else if (backButton.hasFocus()) {
                        progressSeekBar.requestFocus();
                        return true;
                    } else if (progressSeekBar.hasFocus()) {
                        playButton.requestFocus();
                        return true;
                    } else if (isNavButtonFocused()) {
                        resolutionButton.requestFocus();
                        return true;
                    } else if (audioButton.hasFocus() || subtitleButton.hasFocus() || resolutionButton.hasFocus()) {
                        episodeList.requestFocus();
                        applyControlsLayout(true);
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Dispatches by view id. The arrow-style cases do not fall through, so each branch ends the
     * method, with or without an explicit return.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        boolean supported = true;
        switch (id) {
            // Toggle like showExitDialog: an attached chooser tagged fragment_resolution_change is
            // removed instead of a second one opening.
            case R.id.btn_resolution -> {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = FragmentHelper.beginTransaction(fm, fm);
                Fragment prev = fm.findFragmentByTag("fragment_resolution_change");
                if (prev != null) {
                    FragmentHelper.removeFragment(ft, prev, false);
                    return;
                }
                ExternalPlayerFragment.newInstance(this, AppUtils.listOf(this.words.getFill_screen(), this.words.getString_default()), this.words.getString_resolution(), this.resolutionIndex, new ActivityEventHandler(this, 3)).show(fm, "fragment_resolution_change");
                return;
            }
            // Needs a built player. trackSelector is null until preparePlayer first runs, and
            // mapped track info is null until tracks are known, in which case a no-audio toast is
            // shown.
            case R.id.btn_audio -> {
                if (this.trackSelector == null) {
                    return;
                }
                MappingTrackSelector.MappedTrackInfo trackInfo2 = this.trackSelector.getCurrentMappedTrackInfo();
                if (trackInfo2 != null) {
                    String title = this.words.getAudio_track();
                    // Adaptive selection stays allowed only when the renderer at index 1 reports
                    // type 2, or reports type 1 while getTypeSupport(2) returns 0; every other
                    // combination turns it off.
                    if (trackInfo2.getRendererType(1) != 2 && (trackInfo2.getRendererType(1) != 1 || trackInfo2.getTypeSupport(2) != 0)) {
                        supported = false;
                    }
                    TrackSelectionDialogBuilder trackSelectionDialog = new TrackSelectionDialogBuilder(this, title, this.player, C.TRACK_TYPE_AUDIO);
                    trackSelectionDialog.setAllowAdaptiveSelections(supported);
                    trackSelectionDialog.setTheme(R.style.CustomAlertDialogTheme);
                    trackSelectionDialog.build().show();
                    return;
                }
                Toast.makeText(getApplicationContext(), this.words.getNo_audio(), Toast.LENGTH_LONG).show();
                return;
            }
            // Same flow as the audio branch, but it checks the renderer at index 3 against type 3
            // and opens a text-track dialog.
            case R.id.btn_sub -> {
                if (this.trackSelector == null) {
                    return;
                }
                MappingTrackSelector.MappedTrackInfo trackInfo = this.trackSelector.getCurrentMappedTrackInfo();
                if (trackInfo != null) {
                    String title = this.words.getSubtitle();
                    if (trackInfo.getRendererType(3) != 2 && (trackInfo.getRendererType(3) != 3 || trackInfo.getTypeSupport(2) != 0)) {
                        supported = false;
                    }
                    TrackSelectionDialogBuilder trackSelectionDialog2 = new TrackSelectionDialogBuilder(this, title, this.player, C.TRACK_TYPE_TEXT);
                    trackSelectionDialog2.setAllowAdaptiveSelections(supported);
                    trackSelectionDialog2.setTheme(R.style.CustomAlertDialogTheme);
                    Dialog dialog = trackSelectionDialog2.build();
                    // Only the subtitle dialog gets this key listener; the audio dialog uses
                    // default key handling.
                    dialog.setOnKeyListener(new DialogButtonKeyListener(dialog, 2));
                    dialog.show();
                    return;
                }
                Toast.makeText(getApplicationContext(), this.words.getNo_subtitle(), Toast.LENGTH_LONG).show();
            }
            case R.id.btn_back -> this.showExitDialog();
            case R.id.btn_rewind -> {
                handler.removeCallbacks(hideControlsAction);
                restartHideTimer();
                seekBackward();
            }
            case R.id.btn_forward -> {
                handler.removeCallbacks(hideControlsAction);
                restartHideTimer();
                seekForward();
            }
            case R.id.btn_next -> {
                playNextEpisode();
            }
            // Bounded at the first episode. releasePlayer must run before playEpisode because it
            // saves the resume entry under resumeKey, which playEpisode then overwrites for the
            // new episode.
            case R.id.btn_previous -> {
                if (currentPosition > 0) {
                    currentPosition--;
                    // After this, player stays null if playEpisode stops at the resume dialog.
                    releasePlayer();
                    playEpisode(currentPosition);
                    episodeAdapter.setSelectedPosition(currentPosition);
                }
            }
            case R.id.btn_play -> {
                if (player != null) {
                    if (player.getPlayWhenReady()) {
                        player.setPlayWhenReady(false);
                        playButton.setImageResource(R.drawable.ic_play);
                    } else {
                        player.setPlayWhenReady(true);
                        playButton.setImageResource(R.drawable.ic_pause);
                    }
                }
            }
            // A tap on the video area toggles the overlay. Showing it also resets the list to
            // collapsed and restarts the hide timer.
            case R.id.btn_whole_player -> {
                if (controlsLayout.getVisibility() == View.GONE) {
                    controlsLayout.setVisibility(View.VISIBLE);
                    episodesVisible = false;
                    applyControlsLayout(false);
                    playButton.requestFocus();
                    handler.removeCallbacks(hideControlsAction);
                    restartHideTimer();
                } else {
                    controlsLayout.setVisibility(View.GONE);
                }
            }
            // Flips between the widened and collapsed episode list without moving focus.
            case R.id.btn_show_episdoe -> {
                if (episodesVisible) {
                    episodesVisible = false;
                    applyControlsLayout(false);
                } else {
                    episodesVisible = true;
                    applyControlsLayout(true);
                }
            }
        }
    }

    /**
     * Setup order matters: views, settings and the episode list must exist before the closing
     * playEpisode call, which indexes episodes, writes to the views and needs dataSourceFactory
     * and trackSelectionParams for preparePlayer.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_series_player);
        TextView resolutionTextView;

        AppUtils.initActivity(this);
        this.preferences = new AppSettings(this);
        this.words = WordProvider.getWords(this);
        // Index of the episode to start with; it must be valid for the loaded list, or
        // episodes.get in playEpisode throws.
        this.currentPosition = getIntent().getIntExtra("position", 0);
        getIntent().getIntExtra("season_pos", 0);
        this.seriesName = getIntent().getStringExtra("series_name");
        this.seasonName = getIntent().getStringExtra("season_name");


        /// initialize views
        wholePlayerView = findViewById(R.id.btn_whole_player);
        ConstraintLayout ly_season_episodes = findViewById(R.id.ly_season_episodes);
        progressBar = findViewById(R.id.progress_bar_series_player);
        progressBar.setVisibility(View.VISIBLE);
        videoFrame = findViewById(R.id.video_surface_frame);

        playerView = findViewById(R.id.player_view);
        StyledPlayerView playerView2 = playerView;
        // Embedded subtitle styling is ignored so the user's saved colours apply. Color.parseColor
        // throws IllegalArgumentException on a string it cannot parse, which would abort onCreate.
        playerView2.getSubtitleView().setApplyEmbeddedStyles(false);
        playerView2.getSubtitleView().setStyle(new CaptionStyleCompat(Color.parseColor(preferences.getSubtitleColor()),
                Color.parseColor(preferences.getSubtitleBackground()), 0, 0, 0, null));
        playerView2.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_PT, preferences.getSubtitleSize());


        // remote buttons
        forwardImage = findViewById(R.id.play_forward_img);
        rewindImage = findViewById(R.id.play_rewind_img);
        controlsLayout = findViewById(R.id.ly_control);
        backButton = findViewById(R.id.btn_back);
        previousButton = findViewById(R.id.btn_previous);
        rewindButton = findViewById(R.id.btn_rewind);
        playButton = findViewById(R.id.btn_play);
        forwardButton = findViewById(R.id.btn_forward);
        nextButton = findViewById(R.id.btn_next);
        subtitleButton = findViewById(R.id.btn_sub);
        audioButton = findViewById(R.id.btn_audio);
        resolutionButton = findViewById(R.id.btn_resolution);
        resolutionTextView = findViewById(R.id.txt_resolution);
        startTimeText = findViewById(R.id.txt_start_time);
        endTimeText = findViewById(R.id.txt_end_time);
        nameText = findViewById(R.id.txt_name);
        seasonNameText = findViewById(R.id.txt_season_name);

        progressSeekBar = findViewById(R.id.seekBar);
        // The bar works in percent of the duration, 0 to 100, and is converted to milliseconds
        // when the user seeks.
        progressSeekBar.setMax(100);
        progressSeekBar.setOnSeekBarChangeListener(this);


        // click and focus listeners

        backButton.setOnClickListener(this);
        rewindButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        subtitleButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        resolutionButton.setOnClickListener(this);
        wholePlayerView.setOnClickListener(this);
        showEpisodesButton = findViewById(R.id.btn_show_episdoe);
        showEpisodesButton.setOnClickListener(this);


        backButton.setOnFocusChangeListener(this);
        rewindButton.setOnFocusChangeListener(this);
        playButton.setOnFocusChangeListener(this);
        forwardButton.setOnFocusChangeListener(this);
        subtitleButton.setOnFocusChangeListener(this);
        audioButton.setOnFocusChangeListener(this);
        nextButton.setOnFocusChangeListener(this);
        previousButton.setOnFocusChangeListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        resolutionButton.setOnFocusChangeListener(this);
        wholePlayerView.setOnFocusChangeListener(this);

        this.episodeList = findViewById(R.id.episode_list);
        // On TV the list is a grid view that does not wrap around and keeps focus through
        // relayouts; elsewhere it gets a horizontal LinearLayoutManager.
        if (AppUtils.isTv(this)) {
            this.episodeList.setLoop(false);  // Disable the looping
            this.episodeList.setPreserveFocusAfterLayout(true);

            // One-slot array handed to the selection listener so it has a slot it can write a view
            // into between selections.
            final View[] lastView = {null};
            episodeList.setOnChildViewHolderSelectedListener(new SelectionHighlightListener(15, lastView));
        } else {
            this.episodeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            this.episodeList.setHasFixedSize(true);
        }

        // The adapter starts with an empty list and is given the real episodes once they are
        // loaded below.
        ArrayList arrayList = new ArrayList();
        final int selectedPosition = this.currentPosition;

        this.episodeAdapter = new ProgramListAdapter(4);
        ProgramListAdapter adapter = this.episodeAdapter;
        adapter.context = this;
        adapter.items = arrayList;
        adapter.selectedPosition = selectedPosition;
        adapter.listener = new PlaylistActionCallback(this, 4);
        new com.google.gson.Gson();
        getSharedPreferences("PREF", 0);
        this.episodeList.setAdapter(episodeAdapter);
        seasonNameText.setText(seasonName);

        if (preferences.isM3uPlaylist()) {
            MultiModeAdapter multiModeAdapter = MultiModeAdapter.getInstance();
            // An M3U playlist reads this season's episodes from Realm by series and season name and
            // copies them into an ArrayList. Otherwise they come from saved preferences.
            // playEpisode indexes this same list.
            RealmQuery query = ((Realm) multiModeAdapter.realm).where(EpisodeModel.class);
            query.equalTo("series_name", seriesName);
            query.equalTo("season_name", seasonName);
            RealmResults results = query.findAll();
            episodes = new ArrayList(results);
        } else {
            episodes = preferences.getEpisodes();

        }
        // Adapter and player share the same list object, so the adapter's positions match the
        // indexes passed to playEpisode.
        episodeAdapter.items = episodes;
        episodeAdapter.notifyDataSetChanged();

        this.dataSourceFactory = JsonUtils.createDataSourceFactory(this, preferences.getUserAgent());
        TrackSelectionParameters.Builder defaultTrackSelectionParamsBuilder = new TrackSelectionParameters.Builder(this);

        // If reading the flag throws, subtitles stay off: text tracks are disabled whenever the
        // flag is not true.
        boolean subtitleEnabled = false;
        try {
            subtitleEnabled = preferences.sharedPreferences.getBoolean("subtitle_enable", false);
        } catch (Exception ignored) {
        }
        defaultTrackSelectionParamsBuilder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !subtitleEnabled);
        this.trackSelectionParams = defaultTrackSelectionParamsBuilder.build();

        // Starts at the intent's position; this may open the resume dialog instead of starting the
        // player.
        playEpisode(currentPosition);

    }

    /**
     * Any registered control gaining focus restarts the hide countdown; losing focus has no
     * effect.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            handler.removeCallbacks(hideControlsAction);
            restartHideTimer();
        }
    }

    /**
     * Up to API 23 the player is released here; from API 24 onStop does it, since from that level
     * an activity can stay visible while paused.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if(Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }

            // Must be read before releasePlayer, which sets player to null. With no player, as
            // while the resume dialog waits, -1 keeps onResume from building one.
            stoppedPosition = player != null ? player.getCurrentPosition() : -1;
            releasePlayer();
        }
    }

    /**
     * Only user drags act. Each change seeks immediately and updates the start-time label, using
     * percent times duration over 100.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (player != null && fromUser) {
            seekBar.setProgress(progress);
            // Example: progress 25 on a 3,600,000 ms episode gives 900,000 ms.
            int duration = (int) ((progress * player.getDuration()) / 100L);
            player.seekTo(duration);
            startTimeText.setText("" + AppUtils.formatTime(duration));
        }
    }

    /**
     * Rebuilds the player only after a lifecycle release; the first start comes from onCreate
     * instead.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Reset to -1 afterwards so a later resume without a release does not rebuild the player
        // again.
        if (stoppedPosition >= 0) {
            preparePlayer(stoppedPosition, episodeUrl);
            stoppedPosition = -1;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStop() {
        super.onStop();
        if(Util.SDK_INT > 23){
            if (playerView != null) {
                playerView.onPause();
            }
            stoppedPosition = player != null ? player.getCurrentPosition() : -1;
            releasePlayer();
        }
    }

    /**
     * Stops the pending progress tick, then seeks to the position AppUtils.progressToPosition
     * derives from the final percent.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (player != null && seekBar.getId() == R.id.seekBar) {
            handler.removeCallbacks(progressUpdater);
            long duration = player.getDuration();
            int progress = AppUtils.progressToPosition(seekBar.getProgress(), duration);
            player.seekTo(progress);
            startTimeText.setText("" + AppUtils.formatTime(progress));
        }
    }

    /**
     * Linear search of the saved resume entries. The name match ignores case and the first hit
     * wins; 0 means no entry, which playEpisode treats as starting from the beginning.
     */
    public final long getResumePosition(String name) {
        List<ResumeModel> resumeList = preferences.getResumeList();

        for (int i = 0; i < resumeList.size(); i++) {
            if (resumeList.get(i).getName().equalsIgnoreCase(name)) {
                return resumeList.get(i).getLast_position();
            }
        }

        return 0;
    }

    /**
     * Moves guideline vertical_line5 to 0.75 of the width when showEpisodes is true (episode list
     * shown) and to 0.9 otherwise. The set is copied from the current layout, so the other
     * constraints are kept.
     */
    public final void applyControlsLayout(boolean showEpisodes) {
        ConstraintSet constraintSetUpdater = new ConstraintSet();
        constraintSetUpdater.clone(this.controlsLayout);
        if (showEpisodes) {
            constraintSetUpdater.setGuidelinePercent(R.id.vertical_line5, 0.75f);
        } else {
            constraintSetUpdater.setGuidelinePercent(R.id.vertical_line5, 0.9f);
        }
        constraintSetUpdater.applyTo(this.controlsLayout);
        this.controlsLayout.setConstraintSet(null);
        this.controlsLayout.requestLayout();
    }


    /**
     * Callers remove the previous hide task from the handler before calling this, so only the new
     * task stays active.
     */
    public final void restartHideTimer() {
        hideCountdown = 10;
        hideControlsAction = new ControlsHideTask(this, 0);
        Log.d("listTimer", String.valueOf(10));

        // Runs the first step directly on the calling thread rather than posting it.
        hideControlsAction.run();
    }

    /**
     * Loads the episode at position: it shows the spinner, resets the bar, sets the title, builds
     * the URL and either asks to resume or starts playback from 0.
     */
    public final void playEpisode(int position) {
        progressBar.setVisibility(View.VISIBLE);
        progressSeekBar.setProgress(0);
        episodeTitle = ((EpisodeModel) episodes.get(position)).getTitle();
        // Plain concatenation, so "Show", "Season 1" and "Pilot" give "ShowSeason 1Pilot"; a null
        // intent extra is written as "null".
        resumeKey = seriesName + seasonName + episodeTitle;
        nameText.setText(episodeTitle);

        // M3U entries carry their own URL; otherwise the URL is built from the server URL,
        // credentials, episode id and container extension.
        if (preferences.isM3uPlaylist()) {
            episodeUrl = ((EpisodeModel) episodes.get(position)).getUrl();

        } else {
            episodeUrl = WordProvider.buildEpisodeUrl(preferences.getServerUrl(), preferences.getUserName(), preferences.getPassword(),
                    ((EpisodeModel) episodes.get(position)).getId(),
                    ((EpisodeModel) episodes.get(position)).getContainer_extension()

            );
        }

        resumePosition = getResumePosition(resumeKey);
        // A saved position hides the overlay and opens the resume dialog. The player is not
        // started here; that is left to the dialog's callback.
        if (resumePosition != 0) {
            controlsLayout.setVisibility(View.GONE);
            FragmentManager fny = getSupportFragmentManager();
            FragmentTransaction ft = fny.beginTransaction();
            Fragment prev = fny.findFragmentByTag("fragment_resume");
            // If a resume dialog is already attached, it is removed and the method returns, so
            // neither a dialog nor a player starts on this call.
            if (prev != null) {
                FragmentHelper.removeFragment(ft, prev, false);
                return;
            }

            String message = words.getResume_plyaback_from_ast_position() + " " + AppUtils.formatTime(resumePosition);
            resumeDialog = ExitFragment.newInstance(words.getResume(), message, words.getStr_yes(), words.getNo());
            // initialValue is 0 and is passed as the listener's mode.
            resumeDialog.callback = new SeriesPlayerListener(this, initialValue);
            resumeDialog.show(fny, "fragment_resume");
        } else {
            // With no saved position, the overlay is shown with focus on play and the hide timer
            // restarts.
            controlsLayout.setVisibility(View.VISIBLE);
            playButton.requestFocus();
            preparePlayer(resumePosition, episodeUrl);

            handler.removeCallbacks(hideControlsAction);
            restartHideTimer();
        }
    }
    /**
     * Advances to the next episode with the same release-then-play order as the previous button;
     * at the last episode it does nothing.
     */
    public final void playNextEpisode(){
        // Example: with five episodes, position 4 fails the check (4 < 4) and nothing changes.
        if (currentPosition < episodes.size() - 1) {
            currentPosition++;
            releasePlayer();
            playEpisode(currentPosition);
            episodeAdapter.setSelectedPosition(currentPosition);
        }
    }

    /**
     * Builds a new ExoPlayer for url and seeks to resumePosition when that is non-zero. It does
     * not save a resume entry; releasePlayer does that.
     */
    public final void preparePlayer(long resumePosition, String url) {
        try {
            // Releases the old instance so two players never decode at once.
            if (this.player != null) {
                this.player.release();
            }


            Uri uriParse = Uri.parse(url);
            // The content type is inferred from the URI, e.g. an .m3u8 path maps to the HLS MIME
            // type. For progressive files this yields null, leaving the choice to the media source
            // factory.
            String mimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(uriParse));
            Uri uri = Uri.parse(url);


            MediaItem mediaItem = new MediaItem.Builder().setUri(uri).setMimeType(mimeType).setMediaMetadata(new MediaMetadata.Builder().setTitle("title").build()).build();

            // A fresh selector per player, given the same parameters built in onCreate so the
            // subtitle setting carries over.
            this.trackSelector = new DefaultTrackSelector(this);
            this.trackSelector.setParameters(this.trackSelectionParams);
            // DefaultLoadControl requires both start thresholds to be no larger than minBufferMs
            // and minBufferMs no larger than maxBufferMs; 1500 and 2000 are at most 25000, which
            // is at most 50000.
            int bufferForPlaybackMs = 1500; // Minimum buffer for playback start
            int bufferForPlaybackAfterRebufferMs = 2000; // Minimum buffer before resuming playback after rebuffer
            int minBufferMs = 25000; // Minimum buffered duration
            int maxBufferMs = 50000; // Maximum buffered duration

            DefaultLoadControl defaultLoadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs).build();
            ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this);
            DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
            drmSessionManagerProvider.setDrmHttpDataSourceFactory(JsonUtils.createHttpFactory(this, preferences.getUserAgent()));


            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this);
            mediaSourceFactory.setDataSourceFactory(this.dataSourceFactory);

            mediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider);
            playerBuilder.setMediaSourceFactory(mediaSourceFactory);

            playerBuilder.setTrackSelector(this.trackSelector);
            playerBuilder.setLoadControl(defaultLoadControl);
            playerBuilder.setRenderersFactory(JsonUtils.createRenderersFactory(this, true));
            this.player = playerBuilder.build();

            this.player.setTrackSelectionParameters(this.trackSelectionParams);

            ActivityPlayerListener componentListener = new ActivityPlayerListener(this, 3);
            this.player.addListener(componentListener);
            this.player.addAnalyticsListener(new EventLogger());
            // Passing true lets the player manage audio focus itself.
            this.player.setAudioAttributes(AudioAttributes.DEFAULT, true);
            this.player.setPlayWhenReady(true);
            this.playerView.setPlayer(this.player);
            this.player.setMediaItem(mediaItem);
            this.player.prepare();
            this.player.setPlayWhenReady(true);

            // A zero position needs no seek, since playback already starts at the beginning.
            if (resumePosition != 0) {
                this.player.seekTo(resumePosition);
            }

            // Restarts the progress tick chain for the new player.
            handler.removeCallbacks(progressUpdater);
            handler.postDelayed(progressUpdater, 100);
        } catch (Exception e) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), this.words.getPlay_back_error_description(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Saves the resume entry, then stops and drops the player. Setting the field to null is what
     * later null checks in seeks, lifecycle callbacks and the buttons rely on.
     */
    public final void releasePlayer() {
        if (this.player != null) {

            // remove if exist.
            String val = resumeKey;
            // Removes every entry whose name exactly matches resumeKey from the list getResumeList
            // returns.
            Iterator<ResumeModel> iterator = preferences.getResumeList().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getName().equals(val)) {
                    iterator.remove();
                }
            }

            // An entry is saved only after two minutes of playback and when more than ten seconds
            // remain. At 90,000 ms nothing is saved; at 2,695,000 of 2,700,000 nothing is saved
            // either.
            if (this.player.getCurrentPosition() > 2 * 60 * 1000 && this.player.getCurrentPosition() + 10000 < this.player.getDuration()) {  // within last 10 seconds no save will be done.
                ResumeModel resumeModel = new ResumeModel();
                resumeModel.setName(resumeKey);
                resumeModel.setLast_position(this.player.getCurrentPosition());
                // Percent watched using integer division: 300,000 of 2,700,000 gives 11.
                resumeModel.setPro((int) ((this.player.getCurrentPosition() * 100) / this.player.getDuration()));
                List<ResumeModel> currentList = preferences.getResumeList();
                // The newest entry goes first, in a list taken from a second getResumeList call,
                // and is written as JSON under a key that includes the profile key.
                currentList.add(0, resumeModel);
                SharedPreferences.Editor editor = preferences.sharedPreferences.edit();
                editor.putString("episode_resume_model" + preferences.getProfileKey(), preferences.gson.toJson(currentList));
                editor.apply();
                editor.commit();
            }

            // Stop and release come after the position reads above, since a released player cannot
            // report them.
            this.player.stop();
            this.player.release();
            this.player = null;
        }
    }

}
