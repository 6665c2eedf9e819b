package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;

import com.lanverex.player.models.WordModels;

import java.util.ArrayList;

/**
 * The words of the chosen language, device checks and the Xtream stream URLs.
 */
public final class WordProvider {

    /**
     * The word set of the saved language (AppSettings.getLanguageCode), made anew on each call.
     * English, the set that ships with the app, is the only one AppSettings.getLanguages offers.
     */
    public static WordModels getWords(Context context) {
        return new WordModels();
    }

    public static WordModels load(Context context) {
        return getWords(context);
    }

    public static WordModels getWordModels(Context context) {
        return getWords(context);
    }

    // A TV device: television UI mode or the leanback feature.
    public static boolean isTvDevice(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        return uiMode == Configuration.UI_MODE_TYPE_TELEVISION
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    public static boolean isTvBox(Context context) {
        return isTvDevice(context);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // While the screen is off a clicked channel is selected, not played.
    public static boolean isScreenOff(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return power != null && !power.isInteractive();
    }

    // server/movie/user/pass/id.ext
    public static String buildStreamUrl(String server, String user, String pass, String streamId, String extension) {
        return server + "/movie/" + user + "/" + pass + "/" + streamId + "." + extension;
    }

    public static String buildMovieUrl(String server, String user, String pass, String streamId, String extension) {
        return buildStreamUrl(server, user, pass, streamId, extension);
    }

    // server/series/user/pass/id.ext
    public static String buildEpisodeUrl(String server, String user, String pass, String episodeId, String extension) {
        return server + "/series/" + user + "/" + pass + "/" + episodeId + "." + extension;
    }

    // The sort choices; an index is the sort code of the queries (0 default, 1 A-Z, 2 Z-A).
    public static ArrayList<String> getSortOptions(WordModels words) {
        ArrayList<String> options = new ArrayList<>();
        options.add(words.getString_default());
        options.add(words.getSort_a_z());
        options.add(words.getSort_z_a());
        return options;
    }
}
