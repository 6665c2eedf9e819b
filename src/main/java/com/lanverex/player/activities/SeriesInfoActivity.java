/*
 * Shows the detail screen for one series. It looks up the SeriesModel in Realm by name or
 * series_id from the intent, then fills in the name, plot, cast, director, rating, artwork and
 * favorite label. It also sets up a horizontal season list and a vertical episode list. For a
 * local playlist it groups stored episodes by season name into MultiModeAdapter.cache and fills
 * both lists itself. Otherwise it enqueues a server request for the series info with a
 * MultiModeAdapter callback given this activity. onClick handles back, favorite toggling and the
 * trailer, and dispatchKeyEvent routes D-pad focus between the buttons and the two lists.
 */
package com.lanverex.player.activities;

import helpers.FragmentHelper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lanverex.player.R;
import com.lanverex.player.models.EpisodeModel;
import com.lanverex.player.models.Season;
import com.lanverex.player.models.SeriesModel;
import com.lanverex.player.models.WordModels;
import com.lanverex.player.view.LiveHorizontalGridView;
import com.lanverex.player.view.LiveVerticalGridView;

import app.util.WordProvider;

import app.listeners.MultiModeAdapter;
import app.listeners.SelectionHighlightListener;
import app.listeners.SeasonSelectListener;
import app.listeners.SeriesInfoResponseHandler;
import app.listeners.DialogCancelListener;
import listeners.ExternalPlayerListener;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import app.adapters.EpisodeAdapter;
import app.adapters.ProgramListAdapter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import players.ExternalPlayerInfo;

import app.prefs.AppSettings;

import app.network.RetrofitFactory;

import utils.AppUtils;

public class SeriesInfoActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int NO_POSITION = 0;
    public RelativeLayout favLayout;
    public RelativeLayout trailerLayout;
    public TextView favText;
    public ImageView backgroundImage;
    /**
     * First set from the intent to choose the lookup, then overwritten with the found model's own
     * id.
     */
    public String seriesId = "";
    public String iconUrl = "";
    public String categoryId = "";
    /**
     * Mirrors the favorite label. onClick flips it and the label before the favorite request is
     * enqueued.
     */
    public boolean favorite = false;
    public AppSettings prefs;
    public WordModels words = new WordModels();
    public SeriesModel series;
    public TextView nameText;
    public TextView ratingText;
    public TextView descriptionText;
    public TextView castText;
    public TextView directorText;
    public SimpleRatingBar ratingBar;
    public ProgressBar progressBar;
    /**
     * Holds Season objects. On the local path it is built from the grouped episodes.
     */
    public ArrayList seasons = new ArrayList();
    public List episodes = new ArrayList();
    public ProgramListAdapter seasonAdapter;
    public EpisodeAdapter episodeAdapter;
    /**
     * Read by dispatchKeyEvent: seasonPosition 0 means the first season has focus, and
     * episodeIndex 0 means the top episode.
     */
    public int seasonPosition = 0, episodeIndex = 0;
    /**
     * Index into seasons, taken from the series' saved season position and reset to 0 when that is
     * out of range.
     */
    public int selectedSeason = 0;
    /**
     * Still null when the episode adapter is created. The local path later gives the adapter the
     * chosen season's name directly.
     */
    public String selectedSeasonName;
    public LiveHorizontalGridView seasonList;
    public LiveVerticalGridView episodeList;
    public String seriesName;
    public ImageButton backButton;

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                // Left from the episode list, or from the first season, goes to the favorite
                // button.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (episodeList.hasFocus()) {
                        favLayout.requestFocus();
                        return true;
                    }
                    if (seasonList.hasFocus() && seasonPosition == 0) {
                        favLayout.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up from the topmost action button (the trailer when it is visible, otherwise
                    // the favorite button) reaches the back button, which is made focusable first.
                    if (trailerLayout.getVisibility() == View.VISIBLE) {
                        if (trailerLayout.hasFocus()) {
                            backButton.setFocusable(true);
                            backButton.requestFocus();
                            return true;
                        }
                    } else {
                        if (favLayout.hasFocus()) {
                            backButton.setFocusable(true);
                            backButton.requestFocus();
                            return true;
                        }
                    }
                    // This is reached only when the trailer is visible, so Up from the favorite
                    // button goes to the trailer.
                    if (favLayout.hasFocus()) {
                        trailerLayout.requestFocus();
                        return true;
                    } else {
                        // At the top episode, focus moves to the season list only if the episode
                        // list accepted the focus request.
                        if (episodeIndex == 0) {
                            if (episodeList.requestFocus()) {
                                seasonList.requestFocus();
                                return true;
                            }
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Down from the back button locks it again and moves focus to whichever action
                    // button is topmost.
                    if (backButton.hasFocus()) {
                        backButton.setFocusable(false);
                        if (trailerLayout.getVisibility() == View.VISIBLE) {
                            trailerLayout.requestFocus();
                        } else {
                            favLayout.requestFocus();
                        }
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Right from the back button locks it and moves focus to the season list.
                    if (backButton.hasFocus()) {
                        backButton.setFocusable(false);
                        seasonList.requestFocus();
                        return true;
                    }
                    // Right from either action button enters the episode list, and Right from the
                    // episode list goes on to the seasons.
                    if (favLayout.hasFocus() || trailerLayout.hasFocus()) {
                        episodeList.requestFocus();
                        return true;
                    }
                    if (episodeList.hasFocus()) {
                        seasonList.requestFocus();
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_info);

        AppUtils.prepareActivity(this);
        prefs = new AppSettings(this);
        words = WordProvider.getWords(this);

        seriesId = getIntent().getStringExtra("series_id");
        // Local playlists are always looked up by name. Remote ones are looked up by series_id,
        // falling back to name when no id was passed.
        if (prefs.isLocalPlaylist()) {
            series = (SeriesModel) FragmentHelper.findFirst((Realm) MultiModeAdapter.getInstance().realm, SeriesModel.class, "name", getIntent().getStringExtra("name"));
        } else {
            if (seriesId.isEmpty()) {
                series = (SeriesModel) FragmentHelper.findFirst((Realm) MultiModeAdapter.getInstance().realm, SeriesModel.class, "name", getIntent().getStringExtra("name"));
            } else {
                series = (SeriesModel) FragmentHelper.findFirst((Realm) MultiModeAdapter.getInstance().realm, SeriesModel.class, "series_id", seriesId);
            }
        }
        getIntent().getStringExtra("category_id");
        seriesId = series.getSeries_id();
        seriesName = series.getName();
        favText = findViewById(R.id.txt_fav);
        backgroundImage = findViewById(R.id.series_bg);
        nameText = findViewById(R.id.txt_name);
        ratingText = findViewById(R.id.txt_rating);
        descriptionText = findViewById(R.id.txt_description);
        TextView trailerText = findViewById(R.id.txt_trailer);
        trailerText.setText(words.getTrailer());
        favLayout = findViewById(R.id.btn_fav);
        trailerLayout = findViewById(R.id.btn_trailer);
        backButton = findViewById(R.id.btn_back);

        favLayout.setOnClickListener(this);
        trailerLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        ratingBar = findViewById(R.id.rating_bar);
        TextView str_cast_text = findViewById(R.id.str_cast);
        castText = findViewById(R.id.txt_cast);
        TextView str_director_text = findViewById(R.id.str_director);
        directorText = findViewById(R.id.txt_director);
        progressBar = findViewById(R.id.progress_bar_series_info);
        progressBar.setVisibility(View.VISIBLE);

        episodeList = findViewById(R.id.episode_list);
        seasonList = findViewById(R.id.season_list);
        // On Leanback devices the custom grids get a highlight listener each, with its own
        // one-element holder array; otherwise standard linear layout managers are used.
        if (AppUtils.isLeanback(this)) {
            seasonList.setLoop(false);
            seasonList.setPreserveFocusAfterLayout(true);
            View selSeason[] = {null};
            seasonList.setOnChildViewHolderSelectedListener(new SelectionHighlightListener(13, selSeason));

            episodeList.setLoop(false);
            episodeList.setNumColumns(1);
            episodeList.setPreserveFocusAfterLayout(true);
            View selEpisode[] = {null};
            episodeList.setOnChildViewHolderSelectedListener(new SelectionHighlightListener(14, selEpisode));
        } else {
            seasonList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            seasonList.setHasFixedSize(true);

            episodeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            episodeList.setHasFixedSize(true);
        }

        // Both adapters start with empty lists, so the lists are attached before any data exists.
        // The local path or the server callback fills them later.
        ArrayList seasonItems = new ArrayList();
        SeasonSelectListener seasonListener = new SeasonSelectListener(this, 0);
        seasonAdapter = new ProgramListAdapter(3);
        seasonAdapter.selectedPosition = 0;
        seasonAdapter.context = this;
        seasonAdapter.items = seasonItems;
        seasonAdapter.listener = seasonListener;
        seasonList.setAdapter(seasonAdapter);


        ArrayList episodeItems = new ArrayList();
        // The same listener class serves both lists; 0 marks season events and 1 marks episode
        // events.
        SeasonSelectListener episodeListener = new SeasonSelectListener(this, 1);
        episodeAdapter = new EpisodeAdapter();
        episodeAdapter.resumeProgress = 0;
        episodeAdapter.activity = this;
        episodeAdapter.episodes = episodeItems;
        episodeAdapter.seriesId = seriesName;
        episodeAdapter.seasonNum = selectedSeasonName;
        episodeAdapter.callback = episodeListener;
        new com.google.gson.Gson();
        getSharedPreferences("PREF", 0);
        episodeAdapter.resumeStore = new AppSettings(this);
        episodeList.setAdapter(episodeAdapter);

        iconUrl = series.getStream_icon();
        // The label shows the action that is available: remove when the series is already a
        // favorite, add when it is not.
        if (series.isIs_favorite()) {
            favorite = true;
            favText.setText(words.getRemove_favorites());
        } else {
            favorite = false;
            favText.setText(words.getAdd_to_favorite());
        }

        // Artwork is only requested for a non-empty icon URL.
        if (!iconUrl.isEmpty()) {
            Glide.with(getApplicationContext()).load(iconUrl).into(backgroundImage);
        }

        nameText.setText(series.getName());
        descriptionText.setText(series.getPlot());
        castText.setText(series.getCast());
        directorText.setText(series.getDirector());

        // Any exception while reading or showing the rating falls back to showing 0.0/10 and zero
        // stars.
        try {
            ratingText.setText(series.getRating() + "" + "/10");
            ratingBar.setRating(series.getRating());
        } catch (Exception e) {
            ratingText.setText("0" + "." + "0" + "/10");
            ratingBar.setRating(0);
        }

        if (prefs.isLocalPlaylist()) {
            // On the local path, episodes are read from Realm by series name and copied into a
            // plain list.
            RealmQuery query = ((Realm) MultiModeAdapter.getInstance().realm).where(EpisodeModel.class);
            query.equalTo("series_name", seriesName);
            RealmResults<EpisodeModel> episodeModels = query.findAll();
            ArrayList<EpisodeModel> list = new ArrayList<>(episodeModels);

            // Group the episodes by season name
            MultiModeAdapter.cache = new HashMap<>();
            // A list is created the first time a season name is seen, and each episode is appended
            // in query order.
            for (EpisodeModel episodeModel : list) {
                String key = episodeModel.getSeason_name();
                List<EpisodeModel> tmpList = (List<EpisodeModel>) MultiModeAdapter.cache.get(key);
                if (tmpList == null) {
                    tmpList = new ArrayList<>();
                }
                tmpList.add(episodeModel);
                MultiModeAdapter.cache.put(key, tmpList);
            }

            Set keySet = MultiModeAdapter.cache.keySet();
            // Shorter season names come first, so "Season 2" sorts before "Season 10".
            TreeSet<String> treeSet = new TreeSet<>(Comparator.comparingInt(String::length).thenComparing(Comparator.naturalOrder()));
            // For example, "S10", "S2" and "S1" come out as S1, S2, S10. Names of equal length
            // fall back to alphabetical order.
            treeSet.addAll(keySet);

            ArrayList<Season> seasonModels = new ArrayList<>();

            for (String key : treeSet) {
                List<EpisodeModel> tmpList = (List<EpisodeModel>) MultiModeAdapter.cache.get(key);
                // Only non-empty groups become a Season, and each takes its category name from its
                // first episode.
                if (tmpList != null && tmpList.size() > 0) {
                    Season seasonModel = new Season();
                    seasonModel.setName(key);
                    seasonModel.setCategory_name(tmpList.get(0).getCategory_name());
                    seasonModel.setEpisodeModels(tmpList);
                    seasonModels.add(seasonModel);
                }
            }


            seasons = seasonModels;
            if (seasons.size() > 0) {

                // For example, a saved position of 3 with only 2 seasons is above the last index
                // 1, so the first season is shown instead.
                selectedSeason = series.getSeason_pos();
                if (selectedSeason > seasons.size() - 1) {
                    selectedSeason = 0;
                }

                seasonAdapter.items = seasons;
                seasonAdapter.notifyDataSetChanged();

                // The episode list shows the chosen season, and the adapter is given that season's
                // name.
                episodes = ((Season) seasons.get(selectedSeason)).getEpisodeModels();
                episodeAdapter.episodes = episodes;
                episodeAdapter.seasonNum = ((Season) seasons.get(selectedSeason)).getName();
                episodeAdapter.notifyDataSetChanged();
                episodeIndex = 0;
                episodeList.scrollToPosition(0);

                // The selection is set in both the adapter and the grid, so the highlight and the
                // focus position agree.
                seasonAdapter.setSelectedPosition(selectedSeason);
                seasonList.setSelectedPosition(selectedSeason);

                seasonList.requestFocus();
            }


        } else {
            // On the remote path the request is sent asynchronously with the stored server URL and
            // credentials, so both lists stay empty until the callback runs.
            RetrofitFactory.createApi(prefs.getServerUrl()).getSeriesInfo(prefs.getUsername(), prefs.getPassword(), seriesId).enqueue(new MultiModeAdapter(2,this));
        }


        // The trailer button is shown only when a trailer id exists. The focus links are set so Up
        // from the favorite button reaches the trailer if it is visible, otherwise the back
        // button.
        if (!series.getYoutube().isEmpty()) {
            trailerLayout.setVisibility(View.VISIBLE);
            favLayout.setNextFocusUpId(R.id.btn_trailer);
        } else {
            trailerLayout.setVisibility(View.GONE);
            favLayout.setNextFocusUpId(R.id.btn_back);
            backButton.setNextFocusDownId(R.id.btn_fav);
        }
        // The back button starts unfocusable. dispatchKeyEvent enables it only when Up is pressed
        // on the topmost action button.
        backButton.setFocusable(false);

        seasonList.requestFocus();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        } else {
            if (view.getId() == R.id.btn_fav) {
                // The state and label flip at once. The request is enqueued with the series name,
                // using handler code 1 when removing and 2 when adding.
                if (favorite) {
                    favorite = false;
                    favText.setText(words.getAdd_to_favorite());
                    MultiModeAdapter.getInstance().enqueueSeriesFavorite(series.getName(), false, new SeriesInfoResponseHandler(this,1));
                } else {
                    favorite = true;
                    favText.setText(words.getRemove_favorites());
                    MultiModeAdapter.getInstance().enqueueSeriesFavorite(series.getName(), true, new SeriesInfoResponseHandler(this,2));
                }
            } else {
                if (view.getId() == R.id.btn_trailer) {
                    String youtube = series.getYoutube();
                    // A null or empty trailer id shows the no-trailer message and launches
                    // nothing.
                    if (youtube == null || youtube.isEmpty()) {
                        Toast.makeText(this, words.getNo_trailer(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // On TV devices a watch URL is sent to the package found by findYoutubeApp; if
                    // none is found, a message asks the user to install one.
                    if (WordProvider.isTvDevice(this)) {
                        ExternalPlayerInfo playInfo = AppUtils.findYoutubeApp(this);
                        if (playInfo != null) {
                            Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + youtube));
                            youtubeIntent.setPackage(playInfo.packageName);
                            startActivity(youtubeIntent);
                        } else {
                            Toast.makeText(this, "Please install youtube App.", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    Intent youtubeIntent = null;
                    try {
                        // On other devices the vnd.youtube scheme is used in a new, cleared task
                        // that is kept out of recents. Any failure to start it is ignored without
                        // a message.
                        youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + youtube));
                        youtubeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(youtubeIntent);
                    } catch (Exception e) {

                    }

                }
            }
        }
    }

    /**
     * Builds a dialog that cannot be dismissed by touching outside it. OK passes the episode
     * position to ExternalPlayerListener, and Cancel uses DialogCancelListener.
     */
    public final void showExternalPlayerDialog(int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(words.getInstall_external_player());

        String msg = words.getWant_external_player();

        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(words.getOk(), new ExternalPlayerListener(this, pos, 2))
                .setNegativeButton(words.getCancel(), new DialogCancelListener(2));
        AlertDialog dialog = builder.create();

        dialog.show();
    }
}
