/*
 * Robolectric tests, run on a landscape TV screen configuration, that start the activation screen
 * and the home screen, drive them with clicks and Back key events, and check the texts, toasts,
 * dialog fragments and started intents they produce. Each test runs after AppRun.setUp and usually
 * seeds state first, either an app info saved through AppSettings by storeInfo or a playlist by
 * AppRun.storePlaylist, and then opens the home screen with AppRun.loadHome. Dialogs are found in
 * the activity's support fragment manager by tag. AppRun.idle advances the app between an action
 * and the check that depends on it. Some tests build a second activity in the same test to check
 * what carries over through the stored settings, such as the rating prompt being shown only once.
 */
package com.lanverex.player.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lanverex.player.AppRun;
import com.lanverex.player.MainActivity;
import com.lanverex.player.R;
import com.lanverex.player.activities.ChangePlaylistActivity;
import com.lanverex.player.activities.HomeActivity;
import com.lanverex.player.activities.LiveActivity;
import com.lanverex.player.models.AppInfoModel;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.prefs.AppSettings;
import app.ui.ExitFragment;

/** J1 and J7-J11: the activation screen's other parts, and the home screen with its dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartJobsTest {

    @Before
    public void setUp() throws Exception {
        AppRun.setUp();
    }

    /** Stores an app info with the given fields and the stand-in's demo playlist. */
    private static void storeInfo(String fields) {
        // fields must be a non-empty list of JSON members with no trailing comma, because it is
        // spliced in ahead of the result array: storeInfo("\"is_trial\":0") yields
        // {"is_trial":0,"result":[{...}]}, which Gson maps to an AppInfoModel for AppSettings to
        // save.
        String json = "{" + fields + ",\"result\":[{\"id\":\"1\",\"name\":\"Stand-in\",\"url\":\""
                + AppRun.xtreamUrl("demo", "demo") + "\"}]}";
        new AppSettings(RuntimeEnvironment.getApplication()).saveAppInfo(new Gson().fromJson(json, AppInfoModel.class));
    }

    private static String inDays(int days) {
        // The L suffix makes the product a long, so days times 86400000 cannot overflow an int;
        // inDays(3) is the current time plus 259,200,000 ms, formatted as yyyy-MM-dd, the form the
        // account dialog is expected to show.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    private static ExitFragment dialog(HomeActivity home, String tag) {
        // Gives null when no fragment has that tag, which the tests use to check that a dialog was
        // dismissed or never shown; the cast assumes the tagged fragment is an ExitFragment.
        return (ExitFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String text(Fragment fragment, int id) {
        // Needs the fragment's view to exist, so callers idle the app after opening a dialog
        // before they read its texts.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static void back(android.app.Activity activity) {
        // Both halves of the key press are sent because an activity acts on Back when the key
        // comes up after a tracked press; the idle then lets the resulting dialog or fragment
        // change run.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppRun.idle(100);
    }

    /** Lets the servers' replies arrive until the view hides (at most 10 s). */
    private static void waitGone(View view) {
        // Polls in 100 ms steps, at most 100 times, and stops as soon as the view is GONE or
        // INVISIBLE; it does not fail on timeout and leaves that to the assertions that follow.
        for (int t = 0; t < 100 && view.getVisibility() == View.VISIBLE; t++) {
            AppRun.idle(100);
        }
    }

    @Test
    public void activationScreenLinksToTheWebsite() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment description = null;
        // Polls up to 50 times, about 5 s, for the description fragment; if it never appears,
        // description stays null and the next line throws.
        for (int t = 0; t < 50 && description == null; t++) {
            AppRun.idle(100);
            description = main.getSupportFragmentManager().findFragmentByTag("fragment_description");
        }
        assertEquals("Reload", text(description, R.id.btn_reload));
        assertEquals("Exit", text(description, R.id.btn_cancel));
        description.getView().findViewById(R.id.btn_open_website).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        AppSettings settings = new AppSettings(main);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The website button opens the shown link with the device's MAC address and device key
        // appended as query parameters.
        assertEquals(text(description, R.id.txt_link) + "playlist?mac_address=" + settings.getMacAddress()
                + "&device_key=" + settings.getDeviceKey(), intent.getDataString());
    }

    @Test
    public void offlineStartOffersReloadOrExit() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the start shows the exit dialog as a no-connection prompt with
        // Reload instead of the description fragment.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.idle(100);
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("fragment_exit");
        assertEquals(main.words.getNo_connection(), text(dialog, R.id.txt_quit));
        assertEquals("Reload", text(dialog, R.id.btn_ok));
        assertEquals(main.words.getExit(), text(dialog, R.id.btn_cancel));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("fragment_description"));
    }

    @Test
    public void homeShowsMenuClockAndAccountLine() {
        storeInfo("\"is_trial\":0");
        HomeActivity home = AppRun.loadHome();
        assertEquals(home.words.getPortal_loaded_successfully(), ShadowToast.getTextOfLatestToast());
        assertEquals(home.words.getLive_tv(), home.liveText.getText().toString());
        assertEquals(home.words.getChange_playlist(), home.playlistsText.getText().toString());
        assertEquals(home.words.getExit(), home.exitText.getText().toString());
        // For this app info, the account line carries the MAC address after the translated label
        // and a colon.
        assertEquals(home.words.getMac_address() + ": " + new AppSettings(home).getMacAddress(), home.expireText.getText().toString());
        assertEquals("v3.4.2", home.versionText.getText().toString());
        assertEquals(new SimpleDateFormat("EEEE, MMM d, yyyy").format(new Date()), home.dateText.getText().toString());
        assertTrue(home.timeText.getText().length() > 0);
        // No versionCode is stored here and the new-version alert stays hidden; the next test
        // stores versionCode 343 and expects it shown.
        assertEquals(View.GONE, home.alertImage.getVisibility());
        home.liveLayout.performClick();
        // getNextStartedActivity returns and consumes the intent that the click started, so this
        // checks that the live tile opens LiveActivity.
        assertEquals(LiveActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeWaitsForThePortalAndShowsANewerVersion() {
        // versionCode 343 is the value that the alert-image check below expects to turn the alert
        // on.
        storeInfo("\"versionCode\":343");
        AppRun.loadHome();
        AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());
        // Never loaded: the home screen loads the portal and blocks the tiles meanwhile.
        settings.setLastReloadTime(0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.alertImage.getVisibility());
        assertEquals(View.VISIBLE, home.progressBar.getVisibility());
        // Both taps come while the portal is loading: they only toast playlist_is_loading, so no
        // activity starts and the reload dialog does not open.
        home.movieLayout.performClick();
        home.reloadLayout.performClick();
        assertEquals(home.words.getPlaylist_is_loading(), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(dialog(home, "fragment_exit"));
        waitGone(home.progressBar);
        assertEquals(home.words.getPortal_loaded_successfully(), ShadowToast.getTextOfLatestToast());
        // A successful load stores a nonzero reload time.
        assertTrue(settings.getLastReloadTime() > 0);

        // A failed load unblocks the tiles too, and says so.
        settings.setLastReloadTime(0);
        // A wrong password makes the portal load fail; the reload time stays 0, the tiles work
        // again, and so the movie tap starts an activity.
        settings.setPassword("wrong");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitGone(home.progressBar);
        assertEquals(home.words.getNo_connection(), ShadowToast.getTextOfLatestToast());
        assertEquals(0, settings.getLastReloadTime());
        home.movieLayout.performClick();
        assertNotNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void accountShowsTheDeviceAndItsState() {
        // With is_trial 0 and three days left, the state still reads Free Trial; the device_key
        // field is shown as given.
        storeInfo("\"is_trial\":0,\"expiredDate\":\"" + inDays(3) + "\",\"device_key\":\"123456\"");
        HomeActivity home = AppRun.loadHome();
        home.accountLayout.performClick();
        AppRun.idle(100);
        DialogFragment account = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_account");
        assertEquals(new AppSettings(home).getMacAddress(), text(account, R.id.txt_mac));
        assertEquals("Free Trial", text(account, R.id.txt_state));
        assertEquals(inDays(3), text(account, R.id.txt_expire));
        assertEquals("123456", text(account, R.id.txt_device_key));
        assertEquals(home.words.getExpire_date(), text(account, R.id.str_expire));
        // Tapping view_click dismisses the dialog, and the idle lets the removal finish before the
        // tag lookup.
        account.getView().findViewById(R.id.view_click).performClick();
        AppRun.idle(100);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("fragment_account"));

        // With more than seven days left the app shows as activated.
        storeInfo("\"is_trial\":0,\"expiredDate\":\"" + inDays(30) + "\"");
        home.accountLayout.performClick();
        AppRun.idle(100);
        account = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_account");
        assertEquals("Activate", text(account, R.id.txt_state));
    }

    @Test
    public void reloadAsksFirst() {
        AppRun.storePlaylist("1", "demo", "demo");
        HomeActivity home = AppRun.loadHome();
        // Reload reuses ExitFragment under the exit tag with the reload texts; Cancel dismisses it
        // without starting anything.
        home.reloadLayout.performClick();
        AppRun.idle(100);
        ExitFragment reload = dialog(home, "fragment_exit");
        assertEquals(home.words.getReload_portal(), text(reload, R.id.txt_quit));
        assertEquals(home.words.getReload_portal_des(), text(reload, R.id.txt_description));
        reload.cancelButton.performClick();
        AppRun.idle(100);
        assertNull(dialog(home, "fragment_exit"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void exitAsksFirstAndBackClosesTheQuestion() {
        AppRun.storePlaylist("1", "demo", "demo");
        HomeActivity home = AppRun.loadHome();
        home.exitLayout.performClick();
        AppRun.idle(100);
        ExitFragment exit = dialog(home, "fragment_exit");
        assertEquals(home.words.getExit(), text(exit, R.id.txt_quit));
        assertEquals(home.words.getExit_description(), text(exit, R.id.txt_description));
        // The first Back dismisses the exit question; the second, with no dialog open, asks it
        // again.
        back(home);
        assertNull(dialog(home, "fragment_exit"));
        back(home);
        assertNotNull(dialog(home, "fragment_exit"));

        // A separately built playlist screen asks the same exit question on Back.
        ChangePlaylistActivity playlists = Robolectric.buildActivity(ChangePlaylistActivity.class).setup().get();
        back(playlists);
        Fragment question = playlists.getSupportFragmentManager().findFragmentByTag("fragment_exit");
        assertEquals(home.words.getExit(), text(question, R.id.txt_quit));
    }

    @Test
    public void ratingIsAskedOnceAndOpensTheStore() {
        // is_trial 2 makes the home screen show the rating prompt at once on the TV configuration.
        storeInfo("\"is_trial\":2");
        HomeActivity home = AppRun.loadHome();
        ExitFragment rating = dialog(home, "fragment_Rating");
        assertEquals("Enjoying the App? \u2b50", text(rating, R.id.txt_quit));
        rating.okButton.performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());

        // A fresh home screen over the same stored settings does not show the prompt again.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(dialog(home, "fragment_Rating"));
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void offTvTheRatingGoesToThePlayReview() {
        storeInfo("\"is_trial\":2");
        HomeActivity home = AppRun.loadHome();
        // Idles 500 ms so the review request has time to fail.
        AppRun.idle(500);
        // No Play Store here: the review request fails and nothing is shown.
        assertNull(dialog(home, "fragment_Rating"));
        assertNull(shadowOf(home).getNextStartedActivity());
        // The rating is not marked as submitted when the review could not be shown.
        assertFalse(home.prefs.preferences.getBoolean("IS_SUBMITTED_RATING", false));
    }
}
