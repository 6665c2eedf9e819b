/*
 * Channels are shown by asking MultiModeAdapter for the EPG channels of the category at
 * categoryPosition, filtered by the playlist type and the sort mode, and drawing them through
 * channelAdapter. Selecting a channel (playChannel, selectChannel) records it in currentChannel,
 * currentStreamId and channelPosition. It then sets channelUrl, either built from the Xtream
 * account or taken from the M3U channel, and posts playTask on the main-thread handler. playTask
 * rebuilds the ExoPlayer through preparePlayer, which always releases the previous player first.
 * The same handler also drives the number-entry and info-bar timers, so onStop removes all three
 * tasks and releases the player, and onRestart rebuilds it from the last channelUrl.
 */
package com.lanverex.player.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ConnectEpgAdapter;
import app.adapters.LiveCategoryAdapter;
import app.adapters.ProgramListAdapter;
import app.base.BaseActivity;
import app.data.AdultCategoryFilter;
import app.handlers.PinCallback;
import app.listeners.ActivityPlayerListener;
import app.listeners.ChannelSelectListener;
import app.listeners.FavoritesListener;
import app.listeners.SelectionHighlightListener;
import app.listeners.LiveActivityListener;
import app.listeners.LiveSearchWatcher;
import app.listeners.MultiModeAdapter;
import app.listeners.OverlayTimerTask;
import app.listeners.PlayerEventListener;
import app.listeners.PlaylistActionCallback;
import app.network.RetrofitFactory;
import app.prefs.AppSettings;
import app.ui.PinLockDialog;
import app.util.WordProvider;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.lanverex.player.R;
import com.lanverex.player.apps.TivimateApp;
import com.lanverex.player.models.CatchUpEpg;
import com.lanverex.player.models.CategoryModel;
import com.lanverex.player.models.EPGChannel;
import com.lanverex.player.models.WordModels;
import com.lanverex.player.view.LiveVerticalGridView;

import java.util.ArrayList;
import java.util.List;

import metadata.library.MultiTypeHandler;

import utils.AppUtils;

/**
 * Live TV: a category column, a channel column and a preview player that can go full screen. A
 * focused channel is previewed, a click selects it (a second click on the playing channel goes
 * full screen), digit keys jump to a channel number, and a long press opens the channel options
 * (favourite, programme guide, sort, catch-up).
 */
public class LiveActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public AppSettings settings;
    public WordModels labels = new WordModels();
    public List<CategoryModel> categories = new ArrayList<>();
    /**
     * Index into categories of the category whose channels are listed.
     */
    public int categoryPosition;
    /**
     * Last category row that reported focus or a click.
     */
    public int position;
    public String groupText = "";
    /**
     * Raw list holding EPGChannel items; every read casts, and it is replaced wholesale by
     * openCategory rather than edited in place.
     */
    public List channels = new ArrayList();
    public LiveCategoryAdapter categoryAdapter;
    public ProgramListAdapter channelAdapter;
    public ConnectEpgAdapter epgAdapter;
    public LiveVerticalGridView categoryGrid, channelGrid, epgGrid;
    public EditText editTextSearch, categorySearchText;
    public View categoryLayout, channelLayout, playerLayout, infoLayout, errorLayout, progressBar;
    public TextView channelNameText, numberText, resolutionText, infoNameText, groupTextView;
    public ImageView favoriteIcon;
    public StyledPlayerView playerView;
    public ExoPlayer player;
    /**
     * channelPosition is the selected (playing) row; focusedPosition is the row the focus is on,
     * which handleNoPreview can play instead.
     */
    public int channelPosition, focusedPosition;
    public EPGChannel currentChannel, matchedChannel;
    /**
     * Stream id of what is playing or queued to play; enterFullScreen compares it against the rows
     * to find the previewed channel.
     */
    public String currentStreamId = "";
    public String channelName = "";
    public String channelUrl = "";
    public int retryCount;
    public boolean isFullScreen;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable playTask, numberTask, infoTask;
    /**
     * The countdowns are in timer ticks: typeDigit starts numberCountdown at 2 and startInfoTimer
     * starts infoCountdown at 5.
     */
    public int numberCountdown, typedNumber, infoCountdown, infoState;
    public String typedDigits = "";
    public List<CatchUpEpg> catchUpEpgList;
    public ActivityResultLauncher<Intent> catchUpLauncher;
    /**
     * Layout height of the preview player, saved once in onCreate so exitFullScreen can restore it
     * after MATCH_PARENT.
     */
    public int previewHeight;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_live);
        AppUtils.setup(this);
        this.settings = new AppSettings(this);
        this.labels = WordProvider.getWords(this);
        this.catchUpLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LiveActivityListener(this, 0));

        this.categoryLayout = findViewById(R.id.ly_category);
        this.channelLayout = findViewById(R.id.ly_channel);
        this.playerLayout = findViewById(R.id.ly_player);
        this.categoryGrid = findViewById(R.id.recycler_category);
        this.channelGrid = findViewById(R.id.recycler_channel);
        this.epgGrid = findViewById(R.id.recycler_epg);
        this.categorySearchText = findViewById(R.id.et_cate_search);
        this.editTextSearch = findViewById(R.id.et_search);
        this.groupTextView = findViewById(R.id.txt_group);
        this.channelNameText = findViewById(R.id.txt_channel_name);
        this.numberText = findViewById(R.id.txt_number);
        this.infoLayout = findViewById(R.id.ly_info);
        this.infoNameText = findViewById(R.id.txt_info_name);
        this.resolutionText = findViewById(R.id.txt_resolution);
        this.favoriteIcon = findViewById(R.id.image_fav);
        this.errorLayout = findViewById(R.id.ly_error);
        ((TextView) findViewById(R.id.txt_error)).setText(this.labels.getPlay_back_error());
        this.progressBar = findViewById(R.id.progress_bar);
        this.playerView = findViewById(R.id.player_view);
        this.playerView.setUseController(false);
        // Read before any full-screen switch changes the height, so this is the layout's own
        // preview size.
        this.previewHeight = this.playerLayout.getLayoutParams().height;

        // Leanback grids on TV devices, plain linear lists elsewhere; kinds 2-4 are this screen's.
        LiveVerticalGridView[] grids = {this.categoryGrid, this.channelGrid, this.epgGrid};
        for (int i = 0; i < grids.length; i++) {
            if (AppUtils.isTv(this)) {
                grids[i].setNumColumns(1);
                grids[i].setLoop(false);
                grids[i].setPreserveFocusAfterLayout(true);
                grids[i].setOnChildViewHolderSelectedListener(new SelectionHighlightListener(2 + i, new View[1]));
            } else {
                grids[i].setLayoutManager(new LinearLayoutManager(this));
                grids[i].setHasFixedSize(true);
            }
        }

        this.playTask = new Runnable() {
            @Override
            public void run() {
                // Each fresh start resets retryCount, so retries counted for an earlier stream do
                // not carry over to this one.
                retryCount = 0;
                preparePlayer(channelUrl);
            }
        };
        this.numberTask = new OverlayTimerTask(this, 0);
        this.infoTask = new OverlayTimerTask(this, 1);

        // The groups without the hidden ones, specials first; the first with channels is opened.
        AdultCategoryFilter.hideLive(this, this.settings.getHiddenLiveIds());
        this.categories = TivimateApp.channelList;
        int first = 0;
        // Skips leading categories that have no channels. For example, if categories 0 and 1 are
        // empty and 2 has channels, first ends at 2.
        while (first < this.categories.size() && MultiModeAdapter.getInstance().queryEpgChannels(this.categories.get(first), "", this.settings.isM3uPlaylist(), this.settings.getSortMode()).size() == 0) {
            first++;
        }
        // If every category is empty, first equals the size and the screen falls back to index 0.
        this.categoryPosition = first < this.categories.size() ? first : 0;

        this.categoryAdapter = new LiveCategoryAdapter();
        this.categoryAdapter.items = this.categories;
        this.categoryAdapter.selectedIndex = this.categoryPosition;
        this.categoryAdapter.settings = this.settings;
        this.categoryAdapter.callback = new PlaylistActionCallback(this, 1);
        this.categoryGrid.setAdapter(this.categoryAdapter);

        // -1 as the initial selection leaves no channel row highlighted until a channel is
        // selected.
        this.channelAdapter = new ProgramListAdapter(this, this.channels, -1, new ChannelSelectListener(this, 0));
        this.channelGrid.setAdapter(this.channelAdapter);
        // A category click (PlaylistActionCallback) sets groupText and reloads the channels: the
        // label follows the list.
        this.channelAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                groupTextView.setText(groupText);
            }
        });

        this.epgAdapter = new ConnectEpgAdapter(1);
        this.epgAdapter.activity = this;
        this.epgGrid.setAdapter(this.epgAdapter);

        this.editTextSearch.addTextChangedListener(new LiveSearchWatcher(this, 0));
        this.categorySearchText.addTextChangedListener(new LiveSearchWatcher(this, 1));

        if (!this.categories.isEmpty()) {
            // Guarded because openCategory reads categories.get(index) and would throw on an empty
            // list.
            openCategory(this.categoryPosition);
        }
        this.categoryGrid.setSelectedPosition(this.categoryPosition);
        this.channelGrid.requestFocus();
    }

    /**
     * Lists the channels of the category at index, as a click on an unlocked category does.
     */
    public final void openCategory(int index) {
        this.categoryPosition = index;
        this.position = index;
        int previous = this.categoryAdapter.selectedIndex;
        this.categoryAdapter.selectedIndex = index;
        // previous can be -1 when a filter left no row selected; only a real row is redrawn to
        // drop its highlight.
        if (previous >= 0) {
            this.categoryAdapter.notifyItemChanged(previous);
        }
        // Redrawing just the old and new rows moves the highlight without rebinding the whole
        // list.
        this.categoryAdapter.notifyItemChanged(index);
        // Clearing the channel search makes the new category start unfiltered.
        this.editTextSearch.setText("");
        // One-based label, e.g. index 0 with name "News" gives "1 • Group : News".
        this.groupText = index + 1 + " \u2022 Group : " + this.categories.get(index).getName();
        this.groupTextView.setText(this.groupText);
        this.channels = MultiModeAdapter.getInstance().queryEpgChannels(this.categories.get(index), "", this.settings.isM3uPlaylist(), this.settings.getSortMode());
        // The list is queried again on every open, so a changed sort mode or favourite state shows
        // up.
        this.channelAdapter.updateItems(-1, this.channels);
        // Selection goes back to the first channel of the newly opened category.
        this.channelGrid.setSelectedPosition(0);
    }

    /**
     * Called when the hidden categories change: the rebuilt list is shown again.
     */
    public final void refreshScreen() {
        this.categories = TivimateApp.channelList;
        this.categoryAdapter.items = this.categories;
        this.categoryAdapter.notifyDataSetChanged();
        if (!this.categories.isEmpty()) {
            // The old position is clamped: if it was 7 and only 5 categories remain, category 0 is
            // opened.
            openCategory(this.categoryPosition < this.categories.size() ? this.categoryPosition : 0);
        }
    }

    /**
     * Filters the categories by the category search text, always from the full list.
     */
    public final void filterCategories() {
        String text = this.categorySearchText.getText().toString().toLowerCase();
        // Remembers the category whose channels are listed, so its row can still be marked in the
        // filtered list.
        CategoryModel shown = this.categoryPosition < this.categories.size() ? this.categories.get(this.categoryPosition) : null;
        List<CategoryModel> found = new ArrayList<>();
        for (CategoryModel category : (List<CategoryModel>) TivimateApp.channelList) {
            // Lower-case containment match; an empty search text matches every named category, and
            // categories without a name never match.
            if (category.getName() != null && category.getName().toLowerCase().contains(text)) {
                found.add(category);
            }
        }
        this.categoryAdapter.items = found;
        // An empty result keeps the old list for the channel events, which still index into it.
        if (!found.isEmpty()) {
            this.categories = found;
            // indexOf finds the remembered category in the filtered list; if it was filtered out,
            // index is -1 and no row is marked.
            int index = shown == null ? -1 : found.indexOf(shown);
            // categoryPosition cannot be -1, because channel events index categories with it, so
            // it falls back to 0.
            this.categoryPosition = index < 0 ? 0 : index;
            this.categoryAdapter.selectedIndex = index;
        }
        this.categoryAdapter.notifyDataSetChanged();
        // Selection jumps to the top of the filtered list.
        this.categoryGrid.setSelectedPosition(0);
    }

    public final boolean isCategoryLocked(String categoryId, String categoryName) {
        // M3U groups use their name as id, so either may be listed.
        return AdultCategoryFilter.liveAdultIds.contains(categoryId) || AdultCategoryFilter.liveAdultIds.contains(categoryName);
    }

    /**
     * Asks for the parental PIN before the channel at position plays. mode 0 comes from a click, 2
     * from a typed number.
     */
    public final void showLockDialog(EPGChannel channel, int position, int mode) {
        FragmentManager fm = getSupportFragmentManager();
        // Returns without a second dialog while one is already showing, for example on a repeated
        // key press.
        if (fm.findFragmentByTag("fragment_lock") != null) {
            return;
        }
        PinLockDialog lockFragment = new PinLockDialog();
        lockFragment.pin = this.settings.getParentControlPin();
        // PinCallback receives the row and the mode, so it can play the intended channel once the
        // PIN is accepted.
        lockFragment.callback = new PinCallback(this, position, mode);
        lockFragment.show(fm, "fragment_lock");
    }

    /**
     * Selects and plays the channel at index of the list, past any lock.
     */
    public final void playChannel(int index) {
        EPGChannel channel = (EPGChannel) this.channels.get(index);
        this.channelPosition = index;
        selectChannel(channel);
        this.channelGrid.setSelectedPosition(index);
        // M3U channels carry their own URL and go through handleNoPreview. Other playlists build
        // the Xtream URL from the stream id.
        if (this.settings.isM3uPlaylist()) {
            handleNoPreview(null);
        } else {
            // Drops any preview still pending, so only the clicked channel starts.
            this.handler.removeCallbacks(this.playTask);
            playStream(channel.getStream_id());
        }
        showChannelInfo(index);
    }

    /**
     * Makes channel the current one and stores it as recently watched.
     */
    public final void selectChannel(EPGChannel channel) {
        // A null channel leaves the current selection unchanged.
        if (channel == null) {
            return;
        }
        this.currentChannel = channel;
        this.currentStreamId = channel.getStream_id();
        this.channelName = channel.getName();
        this.channelNameText.setText(this.channelName);
        updateFavoriteIcon(channel.is_favorite());
        // Re-highlights only when the selected row actually changes and is still inside the list.
        if (this.channelPosition < this.channels.size() && this.channelAdapter.selectedPosition != this.channelPosition) {
            this.channelAdapter.setSelectedPosition(this.channelPosition);
        }
        // Each selection is stored as recently watched, keyed by the channel name.
        MultiModeAdapter.getInstance().enqueueChannelRecent(channel.getName(), true, new LiveActivityListener(this, 1));
    }

    /**
     * Plays the Xtream live stream after a short delay, so quick focus moves do not start a player
     * for every row passed.
     */
    public final void playStream(String streamId) {
        this.currentStreamId = streamId;
        String format = this.settings.preferences.getString("live_stream_format", "");
        // A missing or empty stored format falls back to "ts".
        if (format == null || format.isEmpty()) {
            format = "ts";
        }
        // Example: stream id "123" with the default format gives
        // server/live/username/password/123.ts.
        this.channelUrl = this.settings.getServerUrl() + "/live/" + this.settings.getUsername() + "/" + this.settings.getPassword() + "/" + streamId + "." + format;
        // Removing before posting keeps a single pending start; each new call restarts the 500 ms
        // wait.
        this.handler.removeCallbacks(this.playTask);
        this.handler.postDelayed(this.playTask, 500);
    }

    /**
     * Playlists that carry their own stream URLs (M3U) play the channel's URL: the channel given, else
     * the focused row, or the current channel in full screen.
     */
    public final void handleNoPreview(EPGChannel chosen) {
        // Chooses the channel in this order: the one passed in, then the current channel when in
        // full screen or when focusedPosition is past the end of the list, and otherwise the
        // focused row.
        EPGChannel channel = chosen != null ? chosen : this.isFullScreen || this.focusedPosition >= this.channels.size() ? this.currentChannel : (EPGChannel) this.channels.get(this.focusedPosition);
        if (channel == null) {
            return;
        }
        this.currentStreamId = channel.getStream_id();
        // Unlike playStream, the URL is taken as-is from the channel, with no server or format
        // added.
        this.channelUrl = channel.getUrl();
        this.handler.removeCallbacks(this.playTask);
        this.handler.postDelayed(this.playTask, 500);
    }

    public final void updateFavoriteIcon(boolean favorite) {
        this.favoriteIcon.setVisibility(favorite ? View.VISIBLE : View.GONE);
    }

    public final void showChannelInfo(int index) {
        // Out-of-range indexes are ignored, for example channelPosition after a shorter list was
        // loaded.
        if (index < 0 || index >= this.channels.size()) {
            return;
        }
        EPGChannel channel = (EPGChannel) this.channels.get(index);
        this.infoNameText.setText(channel.getNum() + "  " + channel.getName());
        // Outside full screen only the name text changes; the bar and its timer are shown only in
        // full screen.
        if (this.isFullScreen) {
            this.infoLayout.setVisibility(View.VISIBLE);
            // Restarting the timer from scratch gives the bar a full 5 ticks again on every call.
            this.handler.removeCallbacks(this.infoTask);
            startInfoTimer();
        }
    }

    /**
     * Starts the info bar countdown; infoTask hides the bar when it reaches 0.
     */
    public final void startInfoTimer() {
        this.infoCountdown = 5;
        this.infoState = 1;
        // Runs the first tick now; later ticks come from the task itself.
        this.infoTask.run();
    }

    public final void enterFullScreen() {
        this.categoryLayout.setVisibility(View.GONE);
        this.channelLayout.setVisibility(View.GONE);
        this.channelNameText.setVisibility(View.GONE);
        // Hides the programme guide before the player takes the whole screen.
        updateLayout(false);
        ViewGroup.LayoutParams params = this.playerLayout.getLayoutParams();
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        this.playerLayout.setLayoutParams(params);
        // A channel previewed by focus becomes the current one when it goes full screen.
        for (int i = 0; i < this.channels.size(); i++) {
            // Example: row 2 is selected while row 4 is previewed by focus. The stream id matches
            // at i = 4, so row 4 becomes the selected channel.
            if (((EPGChannel) this.channels.get(i)).getStream_id().equals(this.currentStreamId) && i != this.channelPosition) {
                this.channelPosition = i;
                selectChannel((EPGChannel) this.channels.get(i));
            }
        }
        showChannelInfo(this.channelPosition);
    }

    public final void exitFullScreen() {
        this.isFullScreen = false;
        // Stops the info-bar countdown so it cannot hide the bar after leaving full screen.
        this.handler.removeCallbacks(this.infoTask);
        this.categoryLayout.setVisibility(View.VISIBLE);
        this.channelLayout.setVisibility(View.VISIBLE);
        this.channelNameText.setVisibility(View.VISIBLE);
        this.infoLayout.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = this.playerLayout.getLayoutParams();
        params.height = this.previewHeight;
        this.playerLayout.setLayoutParams(params);
        // Focus returns to the channel list on the row that was playing, so navigation resumes
        // where it left off.
        this.channelGrid.requestFocus();
        this.channelGrid.setSelectedPosition(this.channelPosition);
    }

    /**
     * Shows or hides the programme guide of the channel.
     */
    public final void updateLayout(boolean showGuide) {
        this.epgGrid.setVisibility(showGuide ? View.VISIBLE : View.GONE);
        // In full screen the channel list is hidden, so focus is not moved to it.
        if (!showGuide && !this.isFullScreen) {
            this.channelGrid.requestFocus();
        }
    }

    public final void requestEpg(EPGChannel channel) {
        // Asks the Xtream API for the short programme guide of the channel's stream id.
        RetrofitFactory.createApi(this.settings.getServerUrl()).getShortEpg(this.settings.getUsername(), this.settings.getPassword(), channel.getStream_id()).enqueue(new MultiTypeHandler(22, this));
    }

    /**
     * The guide reply: null when the channel has none.
     */
    public final void showCatchUpEpg(List<CatchUpEpg> list) {
        // Null means no guide data, so the guide stays hidden and focus goes back to the channels.
        if (list == null) {
            Toast.makeText(this, this.labels.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
            updateLayout(false);
            return;
        }
        this.epgAdapter.data = list;
        this.epgAdapter.notifyDataSetChanged();
        updateLayout(true);
    }

    /**
     * Long press on a channel: favourite, programme guide, sort and, with an archive, catch-up.
     */
    public final void showChannelOptions(final EPGChannel channel, final int index) {
        // Catch-up is offered only when the channel's tv_archive is exactly "1".
        final boolean archive = "1".equals(channel.getTv_archive());
        List<String> options = new ArrayList<>();
        options.add(channel.is_favorite() ? this.labels.getRemove_favorites() : this.labels.getAdd_to_favorite());
        options.add("EPG");
        options.add(this.labels.getLive_sort());
        if (archive) {
            options.add(this.labels.getCatch_up());
        }
        new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme)
                .setTitle(channel.getName())
                .setItems(options.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Positions follow the order options were added: 0 favourite, 1 EPG, 2
                        // sort. default is reached only as position 3, which exists only when
                        // archive added catch-up.
                        switch (which) {
                            case 0:
                                // The favourite flag is inverted, and the icon is updated at once
                                // without waiting for the stored change.
                                boolean favorite = !channel.is_favorite();
                                MultiModeAdapter.getInstance().enqueueChannelFavorite(channel.getName(), favorite, new FavoritesListener(index, LiveActivity.this));
                                updateFavoriteIcon(favorite);
                                break;
                            case 1:
                                requestEpg(channel);
                                break;
                            case 2:
                                showSortDialog();
                                break;
                            default:
                                // The channel name is passed through a static field;
                                // catchUpLauncher's result is handled by LiveActivityListener.
                                TivimateApp.catchUpChannelName = channel.getName();
                                catchUpLauncher.launch(new Intent(LiveActivity.this, CatchUpActivity.class));
                                break;
                        }
                    }
                }).show();
    }

    public final void showSortDialog() {
        String[] sorts = {this.labels.getString_default(), this.labels.getSort_a_z(), this.labels.getSort_z_a()};
        new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme)
                .setTitle(this.labels.getLive_sort())
                .setSingleChoiceItems(sorts, this.settings.getSortMode(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settings.preferences.edit().putInt("live_order", which).apply();
                        dialog.dismiss();
                        // Reopens the same category so its channels are queried again with the
                        // sort mode.
                        openCategory(categoryPosition);
                    }
                }).show();
    }

    /**
     * A digit adds to the typed number; numberTask jumps to it when its countdown ends.
     */
    public final void typeDigit(int digit) {
        // Input is capped at 5 digits, so parseInt stays well within int range.
        if (this.typedDigits.length() >= 5) {
            return;
        }
        this.typedDigits = this.typedDigits + digit;
        // Leading zeros vanish in the number: typing 0, 4, 2 shows "042" but typedNumber is 42.
        this.typedNumber = Integer.parseInt(this.typedDigits);
        // Clears any earlier match so numberTask looks up the new number.
        this.matchedChannel = null;
        this.numberText.setText(this.typedDigits);
        this.numberText.setVisibility(View.VISIBLE);
        this.numberCountdown = 2;
        // Removing before running keeps one countdown chain; each new digit restarts it at 2.
        this.handler.removeCallbacks(this.numberTask);
        this.numberTask.run();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            // Digits typed into a search box stay there.
            if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 && !(getCurrentFocus() instanceof EditText)) {
                typeDigit(keyCode - KeyEvent.KEYCODE_0);
                return true;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back closes the guide first, then leaves full screen. Otherwise it falls
                    // through to the default Back handling.
                    if (this.epgGrid.getVisibility() == View.VISIBLE) {
                        updateLayout(false);
                        return true;
                    } else if (this.isFullScreen) {
                        exitFullScreen();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // In full screen, center/enter brings back the channel info bar instead of
                    // clicking a row.
                    if (this.isFullScreen) {
                        showChannelInfo(this.channelPosition);
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public final void preparePlayer(String url) {
        // Releasing first keeps at most one player. An empty URL therefore ends with nothing
        // playing.
        releasePlayer();
        if (url == null || url.isEmpty()) {
            return;
        }
        this.errorLayout.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        try {
            this.player = PlayerHelper.newPlayer(this, this.settings);
            this.player.addListener(new ActivityPlayerListener(this, 1));
            this.player.addAnalyticsListener(new PlayerEventListener(this, 0));
            PlayerHelper.play(this.player, this.playerView, url);
        } catch (Exception e) {
            // A player that fails to build or start shows the playback error instead of crashing
            // the screen.
            this.errorLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void releasePlayer() {
        if (this.player != null) {
            // Nulling the field is what onRestart checks to decide whether to rebuild.
            this.player.release();
            this.player = null;
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // onStop released the player, so it is rebuilt from the last URL, provided a channel was
        // played.
        if (this.player == null && !this.channelUrl.isEmpty()) {
            preparePlayer(this.channelUrl);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The timers repost themselves every second, so they are removed while the screen is away.
        this.handler.removeCallbacks(this.playTask);
        this.handler.removeCallbacks(this.numberTask);
        this.handler.removeCallbacks(this.infoTask);
        // A partly typed number is dropped, so it does not jump to a channel after returning.
        this.typedDigits = "";
        this.numberText.setVisibility(View.GONE);
        this.playerView.onPause();
        releasePlayer();
    }
}
