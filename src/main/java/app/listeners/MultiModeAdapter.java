/*
 * Serves as one Realm-backed store shared through getInstance and, in instances made with a kind
 * and a target, as a Retrofit or dialog callback of one screen. Screens read rows through the
 * category queries and change favourites, recents and resume points through the enqueue methods,
 * which write asynchronously and then tell a DataLoader. loadPlaylist and loadPortal refresh
 * everything on a worker thread: they fetch an Xtream account or an M3U file, carry the user's
 * marks over to the new rows, replace all four tables in one transaction and save the category
 * lists in AppSettings. On success the visible category lists are rebuilt, and the PortalListener
 * is told on the main thread.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import app.data.AdultCategoryFilter;
import app.data.DataLoader;
import app.network.ApiService;
import app.network.GenericHolder;
import app.network.RetrofitFactory;
import app.prefs.AppSettings;
import app.ui.ExitCallback;
import app.ui.ExitListener;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.lanverex.player.activities.MovieInfoActivity;
import com.lanverex.player.activities.SeriesInfoActivity;
import com.lanverex.player.activities.SeriesPlayerActivity;
import com.lanverex.player.models.CategoryModel;
import com.lanverex.player.models.EPGChannel;
import com.lanverex.player.models.EpisodeModel;
import com.lanverex.player.models.LoginResponse;
import com.lanverex.player.models.MovieInfoResponse;
import com.lanverex.player.models.MovieModel;
import com.lanverex.player.models.ResumeModel;
import com.lanverex.player.models.ResumeSeriesModel;
import com.lanverex.player.models.SeriesModel;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The data store (getInstance(): the shared Realm, its queries, favourites, recents, resume points
 * and the loading of a playlist into it), and by kind a callback of the screens:
 * 0 MovieInfoActivity's get_vod_info reply, 1 MoviePlayerActivity's playback-error dialog,
 * 2 SeriesInfoActivity's get_series_info reply, 3 SeriesPlayerActivity's exit dialog.
 */
public final class MultiModeAdapter implements Callback, ExitCallback, ExitListener {

    /** Kind of the shared store instance; no callback role. */
    private static final int KIND_STORE = -1;

    /**
     * Group 1 lazily takes the title up to optional separators before S and digits, then optional
     * spaces, E and digits, any case: "Show.Name.S02E05" gives "Show.Name", "02" and "05", and
     * "Name S01 E02" gives "Name", "01" and "02".
     */
    private static final Pattern EPISODE = Pattern.compile("^(.*?)[\\s._-]*S(\\d+)\\s*E(\\d+)", Pattern.CASE_INSENSITIVE);

    /** Season name → episodes, filled by SeriesInfoActivity for M3U series. */
    public static HashMap cache;

    /**
     * volatile lets the double-checked locking in getInstance hand a fully built store to other
     * threads.
     */
    private static volatile MultiModeAdapter instance;

    /**
     * -1 for the shared store; 0 to 3 choose the callback role in deliver and onConfirm.
     */
    public final int kind;
    /**
     * The screen of a callback role, cast to that kind's activity class; for the store, its Realm.
     */
    public Object target;
    public Realm realm;

    /** Told on the main thread when a playlist load ends. */
    public interface PortalListener {
        /**
         * Called once for each loadPlaylist or loadPortal call: false for a malformed URL or any
         * failed load.
         */
        void onPortalLoaded(boolean success);
    }

    /**
     * The kind and the target must match, since deliver and onConfirm cast the target by kind and
     * throw ClassCastException otherwise.
     */
    public MultiModeAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public static MultiModeAdapter getInstance() {
        if (instance == null) {
            synchronized (MultiModeAdapter.class) {
                if (instance == null) {
                    // The store keeps its Realm in target and copies it into realm, the field that
                    // every query and write reads.
                    MultiModeAdapter store = new MultiModeAdapter(KIND_STORE, Realm.getDefaultInstance());
                    store.realm = (Realm) store.target;
                    instance = store;
                }
            }
        }
        return instance;
    }

    // ─── Callback roles ─────────────────────────────────────────────────────

    @Override
    public void onResponse(Call call, final Response response) {
        // runOnMain runs the task at once when already on the main thread and posts it otherwise,
        // so deliver runs on the main thread whatever executor the call used.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // A non-2xx status is passed on as null, the same as a network failure, so each
                // role handles both in its null branch.
                deliver(response.isSuccessful() ? response.body() : null);
            }
        });
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                deliver(null);
            }
        });
    }

    private void deliver(Object body) {
        // Only kinds 0 and 2 take a reply; any other kind ignores it.
        switch (kind) {
            case 0: {
                MovieInfoActivity activity = (MovieInfoActivity) target;
                activity.movieInfo = (MovieInfoResponse) body;
                // Both the reply and its info part must be present to bind; otherwise the screen
                // shows its empty state.
                if (activity.movieInfo != null && activity.movieInfo.getInfo() != null) {
                    MovieInfoActivity.bindMovieInfo(activity);
                } else {
                    activity.showEmptyInfo();
                }
                break;
            }
            case 2: {
                SeriesInfoActivity activity = (SeriesInfoActivity) target;
                activity.progressBar.setVisibility(View.GONE);
                // The progress bar is already hidden before either the error path or the parsing
                // path runs.
                if (body == null) {
                    new SeriesInfoResponseHandler(activity, 3).onErrorResponse(null);
                    break;
                }
                // The handler parses the reply's JSON: mode 0 for episodes as an array of seasons,
                // 1 for episodes as an object keyed by season.
                JsonElement json = new Gson().toJsonTree(body);
                JsonElement episodes = json.getAsJsonObject().get("episodes");
                // A missing or JSON-null episodes value also picks mode 1, since neither is a JSON
                // array.
                int mode = episodes != null && episodes.isJsonArray() ? 0 : 1;
                new SeriesInfoResponseHandler(activity, mode).onResponse(json.toString());
                break;
            }
            default:
                break;
        }
    }

    /** Kind 1: "Exit" of the playback-error dialog; kind 3: "Yes" of the stop-playback dialog. */
    @Override
    public void onConfirm() {
        // The series player is released before the screen is finished; every other kind, the store
        // included, finishes the target as an Activity.
        if (kind == 3) {
            SeriesPlayerActivity activity = (SeriesPlayerActivity) target;
            activity.releasePlayer();
            activity.finish();
        } else {
            ((Activity) target).finish();
        }
    }

    /**
     * Decline and cancel leave the screen as it is.
     */
    @Override
    public void onDecline() {
    }

    @Override
    public void onCancel() {
    }

    // ─── Queries ────────────────────────────────────────────────────────────

    /**
     * Category "all_id" takes every row, "fav_id" the favourites, "resume_id" the recent ones;
     * another category matches by name for an M3U playlist (m3u true), else by id. A non-empty
     * search keeps names that contain it, any case. sort: 0 as loaded, 1 name A–Z, 2 name Z–A.
     */
    public RealmResults<EPGChannel> queryEpgChannels(CategoryModel category, String search, boolean m3u, int sort) {
        // All three row classes go through the same filter and sort, so each must have the
        // is_favorite, is_recent, category_name, category_id and name fields the query names.
        return sorted(byCategory(EPGChannel.class, category, search, m3u), sort);
    }

    public RealmResults<MovieModel> queryMoviesByCategory(CategoryModel category, String search, boolean m3u, int sort) {
        return sorted(byCategory(MovieModel.class, category, search, m3u), sort);
    }

    public RealmResults<SeriesModel> querySeriesByCategory(CategoryModel category, String search, boolean m3u, int sort) {
        return sorted(byCategory(SeriesModel.class, category, search, m3u), sort);
    }

    /** Channels of the category (a CategoryModel) that have catch-up, in loaded order. */
    public RealmResults<EPGChannel> getCatchUpChannels(Object category, String search) {
        // m3u is passed as false, so an ordinary category matches by category_id here whatever the
        // playlist type; tv_archive is compared as the string "1" and no sort is applied.
        return byCategory(EPGChannel.class, (CategoryModel) category, search, false).equalTo("tv_archive", "1").findAll();
    }

    public MovieModel findMovieByName(String name) {
        // null when no movie has that name; with duplicate names only one row is returned.
        return realm.where(MovieModel.class).equalTo("name", name).findFirst();
    }

    public ArrayList<String> getFavoriteMovieNames() {
        ArrayList<String> names = new ArrayList<>();
        // Names come from the rows, so a name shared by several favourite rows appears once for
        // each of them.
        for (MovieModel movie : realm.where(MovieModel.class).equalTo("is_favorite", true).findAll()) {
            names.add(movie.getName());
        }
        return names;
    }

    public ArrayList<String> getFavoriteSeriesNames() {
        ArrayList<String> names = new ArrayList<>();
        for (SeriesModel series : realm.where(SeriesModel.class).equalTo("is_favorite", true).findAll()) {
            names.add(series.getName());
        }
        return names;
    }

    public ArrayList<String> getRecentChannelNames() {
        ArrayList<String> names = new ArrayList<>();
        for (EPGChannel channel : realm.where(EPGChannel.class).equalTo("is_recent", true).findAll()) {
            names.add(channel.getName());
        }
        return names;
    }

    /** Movies with a resume point. */
    public RealmResults<MovieModel> getRecentResumes() {
        // is_recent on a movie marks a resume point; enqueueMovieResume and store set it.
        return realm.where(MovieModel.class).equalTo("is_recent", true).findAll();
    }

    /**
     * The special ids are compared ignoring case and take precedence over the playlist type:
     * "FAV_ID" selects favourites for an Xtream and an M3U playlist alike. A null id falls through
     * all three checks and, for Xtream, matches category_id against null.
     */
    private <E> RealmQuery<E> byCategory(Class<E> clazz, CategoryModel category, String search, boolean m3u) {
        RealmQuery<E> query = realm.where(clazz);
        String id = category.getId();
        if ("fav_id".equalsIgnoreCase(id)) {
            query.equalTo("is_favorite", true);
        } else if ("resume_id".equalsIgnoreCase(id)) {
            query.equalTo("is_recent", true);
        } else if (!"all_id".equalsIgnoreCase(id)) {
            if (m3u) {
                query.equalTo("category_name", category.getName());
            } else {
                query.equalTo("category_id", id);
            }
        }
        // A null or empty search adds no filter; "news" keeps "World NEWS".
        if (search != null && !search.isEmpty()) {
            query.contains("name", search, Case.INSENSITIVE);
        }
        return query;
    }

    private static <E> RealmResults<E> sorted(RealmQuery<E> query, int sort) {
        // Any sort value other than 1 or 2 leaves the query unsorted.
        if (sort == 1) {
            query.sort("name", Sort.ASCENDING);
        } else if (sort == 2) {
            query.sort("name", Sort.DESCENDING);
        }
        return query.findAll();
    }

    // ─── Queued changes: written in call order, then the callback on the main thread ─────

    /** Movie favourite. */
    public void enqueueMovieFavorite(final String name, final boolean favorite, DataLoader callback) {
        // Rows are matched by name, so every row with that name changes, and none does when no row
        // has it.
        enqueue(MovieModel.class, name, callback, new Change<MovieModel>() {
            @Override
            public void apply(MovieModel movie) {
                movie.setIs_favorite(favorite);
            }
        });
    }

    /** Series favourite. */
    public void enqueueSeriesFavorite(final String name, final boolean favorite, DataLoader callback) {
        enqueue(SeriesModel.class, name, callback, new Change<SeriesModel>() {
            @Override
            public void apply(SeriesModel series) {
                series.setIs_favorite(favorite);
            }
        });
    }

    /** Recent channel. */
    public void enqueueChannelRecent(final String name, final boolean recent, DataLoader callback) {
        enqueue(EPGChannel.class, name, callback, new Change<EPGChannel>() {
            @Override
            public void apply(EPGChannel channel) {
                channel.setIs_recent(recent);
            }
        });
    }

    /** Channel favourite. */
    public void enqueueChannelFavorite(final String name, final boolean favorite, DataLoader callback) {
        enqueue(EPGChannel.class, name, callback, new Change<EPGChannel>() {
            @Override
            public void apply(EPGChannel channel) {
                channel.setIs_favorite(favorite);
            }
        });
    }

    /** Movie resume point. */
    public void enqueueMovieResume(final String name, final String tmdbId, final boolean recent, final long lastPosition, final int pro, DataLoader callback) {
        // The tmdb id is written as given, null included, along with the resume position and
        // progress.
        enqueue(MovieModel.class, name, callback, new Change<MovieModel>() {
            @Override
            public void apply(MovieModel movie) {
                movie.setIs_recent(recent);
                movie.setLast_position(lastPosition);
                movie.setPro(pro);
                movie.setTmdb_id(tmdbId);
            }
        });
    }

    /** Series resume point. */
    public void enqueueSeriesResume(final String name, final boolean recent, final int seasonPos, final int episodePos, DataLoader callback) {
        enqueue(SeriesModel.class, name, callback, new Change<SeriesModel>() {
            @Override
            public void apply(SeriesModel series) {
                series.setIs_recent(recent);
                series.setSeason_pos(seasonPos);
                series.setEpisode_pos(episodePos);
            }
        });
    }

    private interface Change<E> {
        void apply(E row);
    }

    /**
     * The change runs in Realm's background transaction with its own Realm r, looking the rows up
     * there by name. The success callback returns on realm's thread and is skipped when the
     * transaction fails, as no error callback is given.
     */
    private <E> void enqueue(final Class<E> clazz, final String name, final DataLoader callback, final Change<E> change) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm r) {
                for (E row : r.where(clazz).equalTo("name", name).findAll()) {
                    change.apply(row);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // A null callback is allowed; otherwise the three hooks are called in this order,
                // so an implementer that overrides any one of them is told once.
                if (callback != null) {
                    callback.load();
                    callback.refresh();
                    callback.onDataChanged();
                }
            }
        });
    }

    // ─── Loading a playlist ─────────────────────────────────────────────────

    /**
     * Makes playlistUrl the current playlist and loads it (loadPortal). An Xtream URL carries
     * username and password query values (…/get.php?username=U&password=P…), its server being
     * scheme://host:port; a URL without them is an M3U playlist.
     */
    public void loadPlaylist(Context context, String playlistUrl, final PortalListener listener) {
        AppSettings settings = new AppSettings(context);
        // Every space is removed, not only the outer ones: "…username=a b" becomes "…username=ab".
        // The URL is saved before parsing, so even a malformed one becomes the current playlist.
        String url = playlistUrl.replaceAll(" ", "").trim();
        settings.setPlaylistUrl(url);
        try {
            URL parsed = new URL(url);
            Map<String, String> values = new HashMap<>();
            if (parsed.getQuery() != null) {
                // Pairs are split on the first '='; a pair without '=' or starting with '=' is
                // skipped, values are URL-decoded ("p%40ss" becomes "p@ss"), and a repeated key
                // keeps its last value.
                for (String pair : parsed.getQuery().split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            boolean xtream = values.containsKey("username") && values.containsKey("password");
            settings.setM3uPlaylist(!xtream);
            if (xtream) {
                settings.setServerUrl(parsed.getProtocol() + "://" + parsed.getAuthority());
                settings.setUsername(values.get("username"));
                settings.setPassword(values.get("password"));
            }
        } catch (Exception e) {
            // On a malformed URL or a decoding error nothing is loaded and the listener is told
            // false, though the URL stays saved.
            Log.e("MultiModeAdapter", "bad playlist url " + url, e);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    listener.onPortalLoaded(false);
                }
            });
            return;
        }
        loadPortal(context, listener);
    }

    /**
     * Loads the current playlist of the settings into the store, off the main thread: an Xtream
     * account through player_api.php, else the M3U text. The store's rows are replaced in one
     * transaction, the user's favourites and resume points put back on them, and the category
     * lists saved in the settings, without the hidden ones in the screens' lists. Then
     * listener.onPortalLoaded(success) on the main thread.
     */
    public void loadPortal(Context context, final PortalListener listener) {
        // The worker keeps the application context, not the calling screen.
        final Context appContext = context.getApplicationContext();
        final AppSettings settings = new AppSettings(appContext);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success;
                try {
                    // The mode is read from the settings when the worker runs, so loadPlaylist
                    // saves it before calling here.
                    if (settings.isM3uPlaylist()) {
                        loadM3u(settings);
                    } else {
                        loadXtream(settings);
                    }
                    success = true;
                } catch (Exception e) {
                    Log.e("MultiModeAdapter", "playlist load failed", e);
                    success = false;
                }
                final boolean loaded = success;
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded) {
                            // The screens' category lists are rebuilt from the just-saved
                            // categories only after a good load, on the main thread and before the
                            // listener is told, so the screen it reopens reads fresh lists.
                            AdultCategoryFilter.hideLive(appContext, settings.getHiddenLiveIds());
                            AdultCategoryFilter.hideVod(appContext, settings.getHiddenVodIds());
                            AdultCategoryFilter.hideSeries(appContext, settings.getHiddenSeriesIds());
                        }
                        listener.onPortalLoaded(loaded);
                    }
                });
            }
        }, "playlist-load").start();
    }

    private void loadXtream(AppSettings settings) throws IOException {
        String user = settings.getUsername();
        String pass = settings.getPassword();
        ApiService api = RetrofitFactory.createApi(settings.getServerUrl());
        // body throws on a non-2xx status or an empty body; a status other than "Active" (any
        // case) stops the load before any category request.
        LoginResponse login = body(api.login(user, pass));
        if (login.getUser_info() == null || !"Active".equalsIgnoreCase(login.getUser_info().getStatus())) {
            throw new IOException("login refused");
        }
        // Six blocking requests in sequence on the worker thread; any failure aborts the load and
        // nothing is stored.
        List<CategoryModel> liveCategories = body(api.getLiveCategories(user, pass));
        List<CategoryModel> vodCategories = body(api.getVodCategories(user, pass));
        List<CategoryModel> seriesCategories = body(api.getSeriesCategories(user, pass));
        List<EPGChannel> channels = body(api.getLiveStreams(user, pass));
        List<MovieModel> movies = body(api.getVodStreams(user, pass));
        List<SeriesModel> series = body(api.getSeries(user, pass));

        // Each row gets its category's name, looked up by id; an unknown id gives "" rather than
        // null.
        Map<String, String> names = categoryNames(liveCategories);
        for (EPGChannel channel : channels) {
            channel.setCategory_name(nonNull(names.get(channel.getCategory_id())));
        }
        names = categoryNames(vodCategories);
        for (MovieModel movie : movies) {
            movie.setCategory_name(nonNull(names.get(movie.getCategory_id())));
        }
        names = categoryNames(seriesCategories);
        for (SeriesModel show : series) {
            show.setCategory_name(nonNull(names.get(show.getCategory_id())));
        }
        // Xtream gives no episodes here, so the episode table is emptied by store.
        store(settings, channels, movies, series, new ArrayList<EpisodeModel>());
        // The categories are saved only after store has replaced the rows.
        settings.setLiveCategories(liveCategories);
        settings.setVodCategories(vodCategories);
        settings.setSeriesCategories(seriesCategories);
    }

    /**
     * Each #EXTINF line (attributes read by GenericHolder's parser) names the entry on the next
     * line. Its group-title is its category (id and name). A URL with /movie/ is a movie, one with
     * /series/ an episode ("Name S01 E02": series "Name", "Season 1"), any other a live channel.
     */
    private void loadM3u(AppSettings settings) throws IOException {
        List<EPGChannel> channels = new ArrayList<>();
        List<MovieModel> movies = new ArrayList<>();
        List<EpisodeModel> episodes = new ArrayList<>();
        Map<String, SeriesModel> series = new LinkedHashMap<>();
        Map<String, CategoryModel> liveGroups = new LinkedHashMap<>();
        Map<String, CategoryModel> vodGroups = new LinkedHashMap<>();
        Map<String, CategoryModel> seriesGroups = new LinkedHashMap<>();

        HttpURLConnection connection = (HttpURLConnection) new URL(settings.getPlaylistUrl()).openConnection();
        // 15 s to connect and 30 s for each read.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            // Only status 200 is accepted; any other code, other 2xx ones included, fails the
            // load.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("M3U reply " + connection.getResponseCode());
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            // Holds the attributes of the last #EXTINF line until its URL line and is reset there,
            // so each #EXTINF pairs with at most one entry.
            HashMap attributes = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("#EXTINF:")) {
                    attributes = GenericHolder.parseAttributes(line.substring("#EXTINF:".length()));
                    continue;
                }
                // URL lines before any #EXTINF, blank lines and other # lines are skipped; an
                // #EXTINF followed by another #EXTINF is replaced by the second.
                if (attributes == null || line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // channel_name is preferred, then name; both missing leaves the name null.
                String name = GenericHolder.getAttribute("channel_name", attributes);
                if (name == null) {
                    name = GenericHolder.getAttribute("name", attributes);
                }
                String logo = GenericHolder.getAttribute("logo", attributes);
                String group = GenericHolder.getAttribute("group-title", attributes);
                // Entries without a group, or with an empty one, go under "Uncategorized".
                group = group == null || group.isEmpty() ? "Uncategorized" : group;
                attributes = null;
                // The id is the last path segment without its extension: ".../movie/u/p/123.mkv"
                // gives file "123.mkv", id "123", extension "mkv"; ".../u/p/456" has no dot, so
                // the id is "456".
                String file = line.substring(line.lastIndexOf('/') + 1);
                int dot = file.lastIndexOf('.');
                String id = dot < 0 ? file : file.substring(0, dot);
                // "/movie/" is checked first, so a URL containing both "/movie/" and "/series/"
                // counts as a movie.
                if (line.contains("/movie/")) {
                    MovieModel movie = new MovieModel();
                    movie.setName(name);
                    movie.setStream_id(id);
                    movie.setStream_icon(logo);
                    movie.setExtension(dot < 0 ? "" : file.substring(dot + 1));
                    movie.setUrl(line);
                    movie.setCategory_id(group);
                    movie.setCategory_name(group);
                    movies.add(movie);
                    addGroup(vodGroups, group);
                } else if (line.contains("/series/")) {
                    String seriesName = name;
                    String season = "Season 1";
                    // Without S and E in the name the series is the whole name, in "Season 1",
                    // numbered by the episode count so far over all series: the third episode line
                    // of the file gets "3".
                    String number = String.valueOf(episodes.size() + 1);
                    Matcher matcher = EPISODE.matcher(name == null ? "" : name);
                    if (matcher.find()) {
                        seriesName = matcher.group(1).trim();
                        // parseInt drops leading zeros ("S01" gives "Season 1"); a digit run
                        // beyond the int range throws NumberFormatException, and loadPortal treats
                        // that as a failed load.
                        season = "Season " + Integer.parseInt(matcher.group(2));
                        number = String.valueOf(Integer.parseInt(matcher.group(3)));
                    }
                    EpisodeModel episode = new EpisodeModel();
                    episode.setId(id);
                    episode.setTitle(name);
                    episode.setEpisode_num(number);
                    episode.setUrl(line);
                    episode.setSeries_name(seriesName);
                    episode.setSeason_name(season);
                    episode.setCategory_name(group);
                    episodes.add(episode);
                    // The first episode of a series creates its SeriesModel, so that episode's
                    // logo and group are kept; later episodes still add their own groups to the
                    // series categories.
                    if (!series.containsKey(seriesName)) {
                        SeriesModel show = new SeriesModel();
                        show.setName(seriesName);
                        if (logo != null) {
                            show.setStream_icon(logo);
                        }
                        show.setCategory_id(group);
                        show.setCategory_name(group);
                        series.put(seriesName, show);
                    }
                    addGroup(seriesGroups, group);
                } else {
                    EPGChannel channel = new EPGChannel();
                    // Channel numbers are 1-based in file order and count only live entries.
                    channel.setNum(String.valueOf(channels.size() + 1));
                    channel.setName(name);
                    channel.setStream_id(id);
                    channel.setStream_icon(logo);
                    channel.setUrl(line);
                    channel.setCategory_id(group);
                    channel.setCategory_name(group);
                    channels.add(channel);
                    addGroup(liveGroups, group);
                }
            }
        } finally {
            // The connection is closed also when reading throws.
            connection.disconnect();
        }
        // The LinkedHashMaps keep series and groups in first-seen order.
        store(settings, channels, movies, new ArrayList<>(series.values()), episodes);
        settings.setLiveCategories(new ArrayList<>(liveGroups.values()));
        settings.setVodCategories(new ArrayList<>(vodGroups.values()));
        settings.setSeriesCategories(new ArrayList<>(seriesGroups.values()));
    }

    /**
     * Puts the user's marks back on the new rows (favourites and resume points kept in the
     * settings, recent channels of the rows being replaced), then replaces the rows.
     */
    private void store(AppSettings settings, final List<EPGChannel> channels, final List<MovieModel> movies,
                       final List<SeriesModel> series, final List<EpisodeModel> episodes) {
        Set<String> favoriteChannels = new HashSet<>();
        // Channel favourites come as a JSON string list from the "live_fav_names" preference plus
        // the key suffix; an absent value or a null parse gives none.
        String saved = settings.preferences.getString("live_fav_names" + settings.getKeySuffix(), null);
        if (saved != null) {
            List<String> list = new Gson().fromJson(saved, new TypeToken<List<String>>() { }.getType());
            if (list != null) {
                favoriteChannels.addAll(list);
            }
        }
        // Recent channels are read from the rows about to be deleted, so they survive a reload by
        // name.
        Set<String> recentChannels = new HashSet<>(getRecentChannelNames());
        for (EPGChannel channel : channels) {
            // Marks are matched by name, so every new row with a marked name gets the mark.
            channel.setIs_favorite(favoriteChannels.contains(channel.getName()));
            channel.setIs_recent(recentChannels.contains(channel.getName()));
        }

        Set<String> favoriteMovies = new HashSet<>(settings.getFavoriteMovies());
        Map<String, ResumeModel> movieResumes = new HashMap<>();
        // With duplicate names in the saved resumes, the last one wins.
        for (ResumeModel resume : settings.getResumeMovies()) {
            movieResumes.put(resume.getName(), resume);
        }
        for (MovieModel movie : movies) {
            movie.setIs_favorite(favoriteMovies.contains(movie.getName()));
            ResumeModel resume = movieResumes.get(movie.getName());
            if (resume != null) {
                movie.setIs_recent(true);
                movie.setLast_position(resume.getLast_position());
                movie.setPro(resume.getPro());
                // A null saved tmdb id keeps the new row's own.
                if (resume.getTmdb_id() != null) {
                    movie.setTmdb_id(resume.getTmdb_id());
                }
            }
        }

        Set<String> favoriteSeries = new HashSet<>(settings.getSeriesNames());
        Map<String, ResumeSeriesModel> seriesResumes = new HashMap<>();
        for (ResumeSeriesModel resume : settings.getResumeSeries()) {
            seriesResumes.put(resume.getName(), resume);
        }
        for (SeriesModel show : series) {
            show.setIs_favorite(favoriteSeries.contains(show.getName()));
            ResumeSeriesModel resume = seriesResumes.get(show.getName());
            if (resume != null) {
                show.setIs_recent(true);
                show.setSeason_pos(resume.getSeason_pos());
                show.setEpisode_pos(resume.getEpisode_pos());
            }
        }

        // One blocking transaction empties and refills all four tables together; if it throws,
        // Realm cancels it and the old rows stay.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm r) {
                r.delete(EPGChannel.class);
                r.delete(MovieModel.class);
                r.delete(SeriesModel.class);
                r.delete(EpisodeModel.class);
                r.insert(channels);
                r.insert(movies);
                r.insert(series);
                r.insert(episodes);
            }
        });
    }

    /**
     * execute blocks the calling thread; the error text carries the status code and the request
     * URL.
     */
    private static <T> T body(Call<T> call) throws IOException {
        Response<T> response = call.execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("HTTP " + response.code() + " for " + call.request().url());
        }
        return response.body();
    }

    /**
     * With duplicate ids the last name wins.
     */
    private static Map<String, String> categoryNames(List<CategoryModel> categories) {
        Map<String, String> names = new HashMap<>();
        for (CategoryModel category : categories) {
            names.put(category.getId(), category.getName());
        }
        return names;
    }

    /**
     * The first CategoryModel of a group is kept, with the group text as both its id and its name.
     */
    private static void addGroup(Map<String, CategoryModel> groups, String group) {
        if (!groups.containsKey(group)) {
            groups.put(group, new CategoryModel(group, group));
        }
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    /**
     * Off the main thread the task is posted, so this returns before it runs.
     */
    private static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
