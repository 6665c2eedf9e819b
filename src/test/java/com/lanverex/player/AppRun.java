package com.lanverex.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.lanverex.player.activities.ChangePlaylistActivity;
import com.lanverex.player.activities.HomeActivity;
import com.lanverex.player.models.AppInfoModel;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.prefs.AppSettings;
import standin.QrCodeServer;
import standin.VendorServer;
import standin.XtreamServer;

/**
 * What the job tests share: the stand-in servers, a device id, a stored playlist (tests begin behind
 * the activation screen, as the vendor backend stand-in refuses every device), and following the
 * screens the app starts.
 */
public final class AppRun {
    /** The vendor backend's port, as res/values/settings.xml names it. */
    public static final int VENDOR_PORT = 18081;
    private static HttpServer xtream;

    private AppRun() {
    }

    /** Starts the stand-in servers once for the test JVM and gives this device its id. */
    public static void setUp() throws Exception {
        if (xtream == null) {
            xtream = XtreamServer.start(0);
            try {
                VendorServer.start(VENDOR_PORT);
                QrCodeServer.start(18082);
            } catch (java.net.BindException e) {
                // Another test JVM on this machine serves it already.
            }
        }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    public static String xtreamUrl(String user, String password) {
        return "http://127.0.0.1:" + xtream.getAddress().getPort() + "/get.php?username=" + user
                + "&password=" + password + "&output=ts&type=m3u_plus";
    }

    /** The stand-in's M3U link of the account with the credentials in its path (an M3U playlist to the app). */
    public static String m3uUrl(String user, String password) {
        return "http://127.0.0.1:" + xtream.getAddress().getPort() + "/playlist/" + user + "/" + password + "/m3u_plus";
    }

    /** Stores an app info whose one playlist is the Xtream stand-in's account user/password. */
    public static void storePlaylist(String id, String user, String password) {
        storePlaylist(id, xtreamUrl(user, password));
    }

    /** Stores an app info whose one playlist is playlistUrl. */
    public static void storePlaylist(String id, String playlistUrl) {
        AppInfoModel.UrlModel url = new AppInfoModel.UrlModel();
        url.setId(id);
        url.setName("Stand-in");
        url.setUrl(playlistUrl);
        List<AppInfoModel.UrlModel> list = new ArrayList<>();
        list.add(url);
        AppInfoModel info = new AppInfoModel();
        info.setResult(list);
        new AppSettings(RuntimeEnvironment.getApplication()).saveAppInfo(info);
    }

    /** Runs the main looper for a while, letting the servers' replies arrive. */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts and shows the screen that activity started last, or null when it started none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits until activity starts another screen, then shows it. */
    public static <T extends Activity> T waitForNext(Activity activity, long millis) {
        for (long t = 0; t < millis; t += 200) {
            idle(200);
            T next = next(activity);
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("no screen was started by " + activity.getClass().getSimpleName());
    }

    /** The playlist screen connects the stored playlist (its row 0) and opens the home screen. */
    public static HomeActivity loadHome() {
        ChangePlaylistActivity playlists = Robolectric.buildActivity(ChangePlaylistActivity.class).setup().get();
        playlists.connectPlaylist();
        return waitForNext(playlists, 20000);
    }
}
