package utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import app.util.WordProvider;

import com.lanverex.player.models.AppInfoModel;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import players.ExternalPlayerInfo;

/**
 * Screen set-up, device checks, text and time formats, installed players, and the licence state.
 */
public final class AppUtils {
    // Set only by the vendor backend's answer to the activation request of this run.
    private static boolean licensed;

    // Called by every screen right after setContentView; the screens need nothing more set up.
    public static void setup(Activity activity) {
    }

    public static void setupActivity(Activity activity) {
        setup(activity);
    }

    public static void prepareActivity(Activity activity) {
        setup(activity);
    }

    public static void prepare(Activity activity) {
        setup(activity);
    }

    public static void initActivity(Activity activity) {
        setup(activity);
    }

    // TV devices get the leanback grids.
    public static boolean isTv(Context context) {
        return WordProvider.isTvDevice(context);
    }

    public static boolean isLeanback(Context context) {
        return isTv(context);
    }

    public static boolean useLeanbackGrid(Context context) {
        return isTv(context);
    }

    // A narrow screen (phone) leaves out the programme descriptions.
    public static boolean isCompactScreen(Context context) {
        return context.getResources().getConfiguration().screenWidthDp < 600;
    }

    // Clock time of a programme, in the time format of the settings (0: 12 hours, 1: 24 hours).
    public static String formatTime(long millis, Context context) {
        int format = context.getSharedPreferences("PREF", Context.MODE_PRIVATE).getInt("time_format", 0);
        return new SimpleDateFormat(format == 1 ? "HH:mm" : "hh:mm a", Locale.getDefault()).format(new Date(millis));
    }

    public static String formatTimestamp(long millis, Context context) {
        return formatTime(millis, context);
    }

    // A playback position: H:MM:SS from one hour on, else MM:SS.
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // The seek bar runs from 0 to 100.
    public static int progressToPosition(int progress, long durationMs) {
        return (int) ((progress * durationMs) / 100L);
    }

    /**
     * Programme texts of the Xtream guide come Base64-encoded: decoded as UTF-8 (text that is
     * not Base64 stays as it is), without HTML tags, trimmed; never null.
     */
    public static String stripHtml(String text) {
        if (text == null) {
            return "";
        }
        String result = text.trim();
        if (!result.isEmpty() && result.length() % 4 == 0 && result.matches("[A-Za-z0-9+/]+={0,2}")) {
            try {
                String decoded = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                        .onUnmappableCharacter(CodingErrorAction.REPORT)
                        .decode(ByteBuffer.wrap(Base64.decode(result, Base64.DEFAULT))).toString();
                // Plain words can look like Base64; their "decoding" holds control characters.
                if (!decoded.matches("(?s).*[\\p{Cntrl}&&[^\\r\\n\\t]].*")) {
                    result = decoded;
                }
            } catch (CharacterCodingException | IllegalArgumentException ignored) {
            }
        }
        return result.replaceAll("<[^>]*>", "").trim();
    }

    public static String cleanTitle(String text) {
        return stripHtml(text);
    }

    public static String formatText(String text) {
        return stripHtml(text);
    }

    // "#AARRGGBB", as Color.parseColor reads it.
    public static String colorToHex(Context context, int colorRes) {
        return String.format("#%08X", ContextCompat.getColor(context, colorRes));
    }

    public static ArrayList<String> listOf(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    // The first of the packages that is installed, or null.
    private static ExternalPlayerInfo findInstalled(Context context, String... packages) {
        PackageManager manager = context.getPackageManager();
        for (String name : packages) {
            try {
                manager.getPackageInfo(name, 0);
                return new ExternalPlayerInfo(name);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return null;
    }

    public static ExternalPlayerInfo findVlcInfo(Context context) {
        return findInstalled(context, "org.videolan.vlc");
    }

    public static ExternalPlayerInfo getVlcPlayer(Context context) {
        return findVlcInfo(context);
    }

    public static ExternalPlayerInfo findExternalPlayerInfo(Context context) {
        return findInstalled(context, "com.mxtech.videoplayer.ad", "com.mxtech.videoplayer.pro");
    }

    public static ExternalPlayerInfo getMxPlayer(Context context) {
        return findExternalPlayerInfo(context);
    }

    public static ExternalPlayerInfo getYoutubeApp(Context context) {
        return findInstalled(context, "com.google.android.youtube.tv", "com.google.android.youtube");
    }

    public static ExternalPlayerInfo findYoutubeApp(Context context) {
        return getYoutubeApp(context);
    }

    // This build shows the playlists' URLs.
    public static boolean shouldHideUrls() {
        return false;
    }

    // Whether the vendor backend has activated this device in this run; it never is without its yes.
    public static boolean isLicensed() {
        return licensed;
    }

    // The activation reply's verdict (MainActivity / ChangePlaylistActivity on api/authenticate).
    public static void setLicensed(boolean granted) {
        licensed = granted;
    }

    // The settings hold the app info (AppSettings.saveAppInfo); no other copy is kept.
    public static void updateAppInfo(AppInfoModel appInfo) {
    }
}
