package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanverex.player.models.AppInfoModel;
import com.lanverex.player.models.CategoryModel;
import com.lanverex.player.models.EpisodeModel;
import com.lanverex.player.models.LanguageModel;
import com.lanverex.player.models.ResumeModel;
import com.lanverex.player.models.ResumeSeriesModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The app's settings, kept in the SharedPreferences file "PREF". Lists and the app info are stored
 * as JSON. Several names of one value (the callers use different ones) read the same key.
 */
public class AppSettings {
    private static final Type STRING_LIST = new TypeToken<ArrayList<String>>() {}.getType();
    private static final Type CATEGORY_LIST = new TypeToken<ArrayList<CategoryModel>>() {}.getType();
    private static final Type EPISODE_LIST = new TypeToken<ArrayList<EpisodeModel>>() {}.getType();
    private static final Type RESUME_LIST = new TypeToken<ArrayList<ResumeModel>>() {}.getType();
    private static final Type RESUME_SERIES_LIST = new TypeToken<ArrayList<ResumeSeriesModel>>() {}.getType();

    public final SharedPreferences preferences;
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences prefs;
    public final Gson gson;
    public final Gson serializer;
    private final Context context;
    private List<ResumeModel> resumeList;
    private String resumeListKey;

    public AppSettings(Context context) {
        this.context = context;
        this.gson = new Gson();
        this.serializer = this.gson;
        this.preferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        this.sharedPreferences = this.preferences;
        this.prefs = this.preferences;
    }

    // The getters read the preferences directly, so there is nothing to load beforehand.
    public void load() {
    }

    public void refresh() {
    }

    public void loadSettings() {
    }

    /**
     * The device id shown to the user and sent to the vendor backend: made once from the
     * device's android id (random where it has none) and kept.
     */
    public String getMacAddress() {
        String mac = preferences.getString("mac_address", null);
        if (mac == null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            StringBuilder hex = new StringBuilder(id == null ? "" : id.toLowerCase().replaceAll("[^0-9a-f]", ""));
            Random random = new Random();
            while (hex.length() < 12) {
                hex.append(Integer.toHexString(random.nextInt(16)));
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 12; i += 2) {
                sb.append(i == 0 ? "" : ":").append(hex, i, i + 2);
            }
            mac = sb.toString();
            preferences.edit().putString("mac_address", mac).apply();
        }
        return mac;
    }

    /**
     * The key the backend gave this device with its app info; before that, a six-digit key made
     * once on this device and kept, which the user quotes with the MAC address when activating.
     */
    public String getDeviceKey() {
        String key = getAppInfo().getDevice_key();
        if (key == null) {
            key = preferences.getString("device_key", null);
            if (key == null) {
                key = String.valueOf(100000 + new Random().nextInt(900000));
                preferences.edit().putString("device_key", key).apply();
            }
        }
        return key;
    }

    public int getServerIndex() {
        return preferences.getInt("server_index", 0);
    }

    public String getToken() {
        return preferences.getString("token", "");
    }

    // The parental PIN.
    public String getParentControlPin() {
        return preferences.getString("parent_control", "0000");
    }

    // The vendor backend's app info; an empty one when none is stored.
    public AppInfoModel getAppInfo() {
        AppInfoModel appInfo = null;
        try {
            appInfo = gson.fromJson(preferences.getString("app_info", null), AppInfoModel.class);
        } catch (RuntimeException ignored) {
        }
        return appInfo == null ? new AppInfoModel() : appInfo;
    }

    public AppInfoModel getAppInfoModel() {
        return getAppInfo();
    }

    public AppInfoModel loadAppInfo() {
        return getAppInfo();
    }

    public void saveAppInfo(AppInfoModel appInfo) {
        preferences.edit().putString("app_info", gson.toJson(appInfo)).apply();
    }

    // Seconds since the epoch of the last complete playlist load.
    public void setLastReloadTime(long seconds) {
        preferences.edit().putLong("last_reload_time", seconds).apply();
    }

    public long getLastReloadTime() {
        return preferences.getLong("last_reload_time", 0);
    }

    // The playlist in use, as the playlist loader (MultiModeAdapter.loadPlaylist) sets it.
    public void setPlaylistUrl(String url) {
        preferences.edit().putString("playlist_url", url).apply();
    }

    public String getPlaylistUrl() {
        return preferences.getString("playlist_url", "");
    }

    // The Xtream server, scheme://host[:port].
    public void setServerUrl(String serverUrl) {
        preferences.edit().putString("server_url", serverUrl).apply();
    }

    public String getServerUrl() {
        return preferences.getString("server_url", "");
    }

    public String getServer() {
        return getServerUrl();
    }

    public String getBaseUrl() {
        return getServerUrl();
    }

    public void setUsername(String username) {
        preferences.edit().putString("username", username).apply();
    }

    public String getUsername() {
        return preferences.getString("username", "");
    }

    public String getUserName() {
        return getUsername();
    }

    public void setPassword(String password) {
        preferences.edit().putString("password", password).apply();
    }

    public String getPassword() {
        return preferences.getString("password", "");
    }

    // True when the playlist in use is M3U: its items carry their own URLs and category names.
    public void setM3uPlaylist(boolean m3u) {
        preferences.edit().putBoolean("is_m3u", m3u).apply();
    }

    public boolean isM3uPlaylist() {
        return preferences.getBoolean("is_m3u", false);
    }

    public boolean isLocalPlaylist() {
        return isM3uPlaylist();
    }

    // The user agent of the player's HTTP requests; null keeps ExoPlayer's own.
    public String getUserAgent() {
        return null;
    }

    // Suffix of the keys each playlist keeps for itself, made from the URL of the playlist in use.
    public String getProfileKey() {
        String url = getPlaylistUrl();
        return url.isEmpty() ? "" : Integer.toHexString(url.hashCode());
    }

    public String getPlaylistKey() {
        return getProfileKey();
    }

    public String getKeySuffix() {
        return getProfileKey();
    }

    private <T> List<T> readList(String key, Type type) {
        List<T> list = null;
        try {
            list = gson.fromJson(preferences.getString(key, null), type);
        } catch (RuntimeException ignored) {
        }
        return list == null ? new ArrayList<T>() : list;
    }

    private void writeList(String key, List<?> list) {
        preferences.edit().putString(key, gson.toJson(list)).apply();
    }

    /**
     * Resume points of episodes. One list per instance, so that an entry the caller removes stays
     * removed when it adds the new one and saves the list.
     */
    public List<ResumeModel> getResumeList() {
        String key = "episode_resume_model" + getProfileKey();
        if (resumeList == null || !key.equals(resumeListKey)) {
            resumeList = readList(key, RESUME_LIST);
            resumeListKey = key;
        }
        return resumeList;
    }

    // The episodes of the season being played (Xtream playlists).
    public List<EpisodeModel> getEpisodes() {
        return readList("episodes", EPISODE_LIST);
    }

    public void setEpisodes(List<EpisodeModel> episodes) {
        writeList("episodes", episodes);
    }

    public List<ResumeModel> getRecentMovies() {
        return readList("movie_resume_model" + getKeySuffix(), RESUME_LIST);
    }

    public List<ResumeModel> getResumeMovies() {
        return getRecentMovies();
    }

    public void saveResumeMovies(List<ResumeModel> movies) {
        writeList("movie_resume_model" + getKeySuffix(), movies);
    }

    public List<ResumeSeriesModel> getRecentSeries() {
        return readList("series_resume_model" + getKeySuffix(), RESUME_SERIES_LIST);
    }

    public List<ResumeSeriesModel> getResumeSeries() {
        return getRecentSeries();
    }

    public void saveResumeSeries(List<ResumeSeriesModel> series) {
        writeList("series_resume_model" + getKeySuffix(), series);
    }

    // Names of the favourites, kept to mark them again when the playlist is loaded anew.
    public List<String> getFavoriteMovies() {
        return readList("vod_fav_names" + getKeySuffix(), STRING_LIST);
    }

    public void setFavoriteMovies(List<String> names) {
        writeList("vod_fav_names" + getKeySuffix(), names);
    }

    public List<String> getSeriesNames() {
        return readList("series_fav_names" + getKeySuffix(), STRING_LIST);
    }

    public void setSeriesNames(List<String> names) {
        writeList("series_fav_names" + getKeySuffix(), names);
    }

    public void saveFavoriteSeries(List<String> names) {
        setSeriesNames(names);
    }

    // The categories of the playlist in use, as the server lists them.
    public List<CategoryModel> getLiveCategories() {
        return readList("live_categories", CATEGORY_LIST);
    }

    public List<CategoryModel> getCategories() {
        return getLiveCategories();
    }

    public void setLiveCategories(List<CategoryModel> categories) {
        writeList("live_categories", categories);
    }

    public List<CategoryModel> getVodCategories() {
        return readList("vod_categories", CATEGORY_LIST);
    }

    public void setVodCategories(List<CategoryModel> categories) {
        writeList("vod_categories", categories);
    }

    public List<CategoryModel> getSeriesCategories() {
        return readList("series_categories", CATEGORY_LIST);
    }

    public void setSeriesCategories(List<CategoryModel> categories) {
        writeList("series_categories", categories);
    }

    // Ids of the categories the user hid.
    public List<String> getHiddenLiveIds() {
        return readList("invisible_live_categories" + getPlaylistKey(), STRING_LIST);
    }

    public List<String> getHiddenVodIds() {
        return readList("invisible_vod_categories" + getPlaylistKey(), STRING_LIST);
    }

    public List<String> getHiddenSeriesIds() {
        return readList("invisible_series_categories" + getPlaylistKey(), STRING_LIST);
    }

    // Live channel order: 0 default, 1 A-Z, 2 Z-A.
    public int getLiveSort() {
        return preferences.getInt("live_order", 0);
    }

    public int getSortMode() {
        return getLiveSort();
    }

    public int getChannelOrder() {
        return getLiveSort();
    }

    // Automatic update: 0 every time, 1 every day, 2 every 2 days.
    public int getAutoUpdateMode() {
        return preferences.getInt("update_period", 0);
    }

    // The live category and channel to return to after a search.
    public int getLastCategoryPosition() {
        return preferences.getInt("last_category_position", 0);
    }

    public int getLastChannelPosition() {
        return preferences.getInt("last_channel_position", 0);
    }

    public String getSubtitleColor() {
        return preferences.getString("subtitle_color", "#FFFFFFFF");
    }

    public String getSubtitleBgColor() {
        return preferences.getString("subtitle_bg_color", "#00FFFFFF");
    }

    public String getSubtitleBackground() {
        return getSubtitleBgColor();
    }

    public int getSubtitleSize() {
        return preferences.getInt("subtitle_size", 16);
    }

    public void saveFontSize(int size) {
        preferences.edit().putInt("subtitle_size", size).apply();
    }

    // The languages of the word sets the app has: English ships with it.
    public List<LanguageModel> getLanguages() {
        List<LanguageModel> languages = new ArrayList<>();
        languages.add(new LanguageModel("en", "English"));
        return languages;
    }

    public String getLanguageCode() {
        return preferences.getString("language_code", "en");
    }

    public void setLanguageCode(String code) {
        preferences.edit().putString("language_code", code).apply();
    }

    public void setLanguage(String code) {
        setLanguageCode(code);
    }
}
