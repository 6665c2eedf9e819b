/*
 * Robolectric tests for the playlist screen, run in a landscape TV configuration of 960 by 540 dp.
 * Each test first writes playlist rows into the app settings as JSON with storeRows. It then opens
 * ChangePlaylistActivity, either directly or through the home tile, and drives it with clicks on
 * rows, connect-dialog actions and buttons. Assertions cover views, the latest toast and the list
 * read back through stored(). Tests that wait on server replies idle in 100 ms steps until a view
 * hides or a themed dialog appears, so a slow reply ends in a failed assertion rather than a hang.
 */
package com.lanverex.player.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.google.gson.Gson;
import com.lanverex.player.AppRun;
import com.lanverex.player.R;
import com.lanverex.player.activities.ChangePlaylistActivity;
import com.lanverex.player.activities.HomeActivity;
import com.lanverex.player.models.AppInfoModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialogs.ThemedDialog;
import app.prefs.AppSettings;

/** J2-J6: the playlist screen (list, connect, check, add/edit, re-authenticate). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class PlaylistJobsTest {

    @Before
    public void setUp() throws Exception {
        AppRun.setUp();
    }

    /** Stores an app info with the given playlist rows (JSON objects). */
    private static void storeRows(String... rows) {
        // Rows are joined with commas inside the result array, so no arguments give an empty list.
        String json = "{\"result\":[" + String.join(",", rows) + "]}";
        // Gson maps the JSON onto AppInfoModel and AppSettings persists it, so a screen opened
        // afterwards lists exactly these rows.
        new AppSettings(RuntimeEnvironment.getApplication()).saveAppInfo(new Gson().fromJson(json, AppInfoModel.class));
    }

    private static String row(String id, String name, String url, String isProtected) {
        // Values are spliced in without escaping, so they must not hold quotes or backslashes.
        // is_protected is a string, and these tests use "1" for a locked row.
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"url\":\"" + url + "\",\"is_protected\":\"" + isProtected + "\"}";
    }

    private static ChangePlaylistActivity openPlaylists() {
        // setup() takes the activity through create, start and resume, so its views are ready when
        // it returns.
        return Robolectric.buildActivity(ChangePlaylistActivity.class).setup().get();
    }

    private static View rowView(RecyclerView list, int position) {
        // A RecyclerView that was never measured and laid out has no bound view holders. The pass
        // uses the qualifier's 960 by 540 size, and the position must fit on that screen, or the
        // lookup returns null and itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 960, 540);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks a playlist row, then the given row of the connect dialog (0 connect, 1 check, 2 edit). */
    private static void choose(ChangePlaylistActivity screen, int playlist, int action) {
        rowView(screen.portalList, playlist).performClick();
        // Lets the connect dialog fragment commit before it is looked up by its tag.
        AppRun.idle(100);
        DialogFragment connect = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_connect");
        // Action rows are indexed 0 connect, 1 check and 2 edit in the dialog's own list.
        rowView((RecyclerView) connect.getView().findViewById(R.id.recycler_view), action).performClick();
        AppRun.idle(100);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<AppInfoModel.UrlModel> stored() {
        // Reads the persisted list back from settings rather than from the screen's adapter.
        return new AppSettings(RuntimeEnvironment.getApplication()).getAppInfo().getResult();
    }

    /** Lets the servers' replies arrive until the view hides (at most 10 s). */
    private static void waitGone(View view) {
        // 100 steps of 100 ms give up to 10 s; if the view is still visible, the loop just ends
        // and the caller's assertion reports it.
        for (int t = 0; t < 100 && view.getVisibility() == View.VISIBLE; t++) {
            AppRun.idle(100);
        }
    }

    @Test
    public void homeTileListsThePlaylistsAndARowOffersItsActions() {
        // Both rows share one URL; only the second is protected.
        storeRows(row("1", "Stand-in", AppRun.xtreamUrl("demo", "demo"), "0"),
                row("2", "Locked", AppRun.xtreamUrl("demo", "demo"), "1"));
        HomeActivity home = AppRun.loadHome();
        home.findViewById(R.id.ly_playlists).performClick();
        ChangePlaylistActivity screen = AppRun.next(home);
        View first = rowView(screen.portalList, 0);
        View second = rowView(screen.portalList, 1);
        assertEquals("Stand-in", text(first, R.id.txt_name));
        assertEquals(AppRun.xtreamUrl("demo", "demo"), text(first, R.id.txt_url));
        // A protected row shows "Protected" in place of its URL.
        assertEquals("Protected", text(second, R.id.txt_url));
        // Here only the first row carries the connected marker.
        assertEquals(View.VISIBLE, first.findViewById(R.id.txt_connected).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.txt_connected).getVisibility());

        second.performClick();
        AppRun.idle(100);
        DialogFragment connect = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_connect");
        RecyclerView actions = connect.getView().findViewById(R.id.recycler_view);
        // Connect and Edit come from the word set, while the Check label is a literal.
        assertEquals(screen.words.getConnect(), text(rowView(actions, 0), R.id.txt_name));
        assertEquals("Check", text(rowView(actions, 1), R.id.txt_name));
        assertEquals(screen.words.getEdit(), text(rowView(actions, 2), R.id.txt_name));
    }

    @Test
    public void connectingAPlaylistLoadsItAndOpensHome() {
        storeRows(row("1", "Stand-in", AppRun.xtreamUrl("demo", "demo"), "0"),
                row("2", "Second", AppRun.xtreamUrl("demo", "demo"), "0"));
        ChangePlaylistActivity screen = openPlaylists();
        // Connects the second row, which is not the one marked connected.
        choose(screen, 1, 0);
        assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
        // The marker moves to the chosen row at once, before the load finishes.
        assertEquals(View.VISIBLE, rowView(screen.portalList, 1).findViewById(R.id.txt_connected).getVisibility());
        assertEquals(View.GONE, rowView(screen.portalList, 0).findViewById(R.id.txt_connected).getVisibility());
        // Allows 20 s for the playlist to load and home to open.
        HomeActivity home = AppRun.waitForNext(screen, 20000);
        assertEquals(View.GONE, home.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void connectRules() {
        // The playlist already loaded opens home at once, without loading again.
        storeRows(row("1", "Stand-in", AppRun.xtreamUrl("demo", "demo"), "0"));
        // The is_home extra is needed for this case: connecting the already loaded row goes to
        // home with no progress bar.
        ChangePlaylistActivity screen = Robolectric.buildActivity(ChangePlaylistActivity.class,
                new android.content.Intent().putExtra("is_home", true)).setup().get();
        choose(screen, 0, 0);
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        assertTrue(AppRun.next(screen) instanceof HomeActivity);

        // Continue connects the row that last had the focus; a refused login loads nothing.
        storeRows(row("0", "Direct", AppRun.xtreamUrl("demo", "demo"), "0"),
                row("1", "Wrong", AppRun.xtreamUrl("demo", "wrong"), "0"));
        screen = openPlaylists();
        // Continue uses focus rather than a click, so only focus is moved to row 1, the one with
        // the refused password.
        rowView(screen.portalList, 1).requestFocus();
        screen.continueButton.performClick();
        assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
        waitGone(screen.progressBar);
        assertEquals(screen.words.getNo_connection(), ShadowToast.getTextOfLatestToast());
        // No activity is started after the refused login.
        assertNull(AppRun.next(screen));

        // A row with id "0" connects without the dialog; Continue during the load only tells the user.
        rowView(screen.portalList, 0).performClick();
        // No connect dialog fragment exists after a click on the id "0" row.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("fragment_connect"));
        assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
        // The load has started, so this second press only brings up the loading toast.
        screen.continueButton.performClick();
        assertEquals(screen.words.getPlaylist_is_loading(), ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.waitForNext(screen, 20000) instanceof HomeActivity);
    }

    @Test
    public void checkShowsTheAccountStatus() {
        storeRows(row("1", "Stand-in", AppRun.xtreamUrl("demo", "demo"), "0"));
        ChangePlaylistActivity screen = openPlaylists();
        // Action 1 is Check.
        choose(screen, 0, 1);
        assertEquals(View.VISIBLE, screen.infoLayout.getVisibility());
        // The name is shown from the stored row before any reply arrives.
        assertEquals("Name: Stand-in", screen.nameText.getText().toString());
        waitGone(screen.loadingView);
        // The expected text uses MM/dd/yy in the JVM's default time zone.
        String date = new SimpleDateFormat("MM/dd/yy").format(new Date(4102444800000L));
        assertEquals("Expiration date: " + date, screen.expirationText.getText().toString());
        assertEquals("Status: Active", screen.statusText.getText().toString());
        assertEquals(View.GONE, screen.errorView.getVisibility());
    }

    @Test
    public void checkOfExpiredOrBrokenPlaylists() {
        storeRows(row("1", "Old", AppRun.xtreamUrl("expired", "expired"), "0"),
                row("2", "Broken", "http://127.0.0.1:1/playlist.m3u", "0"));
        ChangePlaylistActivity screen = openPlaylists();
        choose(screen, 0, 1);
        waitGone(screen.loadingView);
        assertEquals(screen.words.getAccount_expired(), ShadowToast.getTextOfLatestToast());
        // An expired account leaves the status value empty after the label.
        assertEquals("Status: ", screen.statusText.getText().toString());

        // A URL without username and password can't be checked.
        choose(screen, 1, 1);
        // The error view replaces the info layout, which becomes INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, screen.errorView.getVisibility());
        assertEquals(View.INVISIBLE, screen.infoLayout.getVisibility());
    }

    private static DialogFragment openAdd(ChangePlaylistActivity screen) {
        // The idle lets the add fragment commit before the tag lookup.
        screen.addButton.performClick();
        AppRun.idle(100);
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_add");
    }

    private static void type(DialogFragment add, int id, String text) {
        ((EditText) add.getView().findViewById(id)).setText(text);
    }

    private static Dialog waitForDialog() {
        // Polls up to 10 s. It returns the latest dialog even when that is not a ThemedDialog, or
        // null, so callers see the failure at their own check.
        for (int t = 0; t < 100 && !(ShadowDialog.getLatestDialog() instanceof ThemedDialog); t++) {
            AppRun.idle(100);
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void addingAnXtreamPlaylistUploadsIt() {
        storeRows(row("1", "Stand-in", AppRun.xtreamUrl("demo", "demo"), "0"));
        // The controller is kept so that a window focus change can be sent after the dialogs
        // close.
        ActivityController<ChangePlaylistActivity> controller = Robolectric.buildActivity(ChangePlaylistActivity.class).setup();
        ChangePlaylistActivity screen = controller.get();
        DialogFragment add = openAdd(screen);
        // Switching to the Xtream form makes the username field visible.
        add.getView().findViewById(R.id.txt_add_xc).performClick();
        assertEquals(View.VISIBLE, add.getView().findViewById(R.id.et_username).getVisibility());
        // Everything from "/get.php" on is cut off to leave the server base. The check on the
        // stored URL below shows the app rebuilding the full URL from server, username and
        // password.
        String server = AppRun.xtreamUrl("demo", "demo").replaceAll("/get.php.*", "");
        type(add, R.id.et_url, server);
        type(add, R.id.et_username, "demo");
        type(add, R.id.et_password, "demo");
        add.getView().findViewById(R.id.btn_add).performClick();
        Dialog success = waitForDialog();
        assertNotNull(success);
        assertEquals(screen.words.getStr_playlist_uploaded_successfully(),
                text(success.getWindow().getDecorView(), R.id.txt_description));
        success.findViewById(R.id.btn_ok).performClick();
        AppRun.idle(100);
        // Pressing OK on the success dialog also removes the add fragment.
        assertFalse(add.isAdded());
        // The screen has the focus again and shows the stored list.
        controller.windowFocusChanged(true);
        // The upload adds one row after the existing one.
        assertEquals(2, stored().size());
        // No name was typed, and the new second row is listed as "Playlist2".
        assertEquals("Playlist2", text(rowView(screen.portalList, 1), R.id.txt_name));
        assertEquals(AppRun.xtreamUrl("demo", "demo"), stored().get(1).getUrl());
        // Every upload goes through the one shared request queue: its four network threads are all that run.
        assertEquals(4, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
    }

    @Test
    public void addRefusesEmptyFieldsAndReportsARefusedUpload() {
        storeRows(row("1", "Stand-in", AppRun.xtreamUrl("demo", "demo"), "0"));
        ChangePlaylistActivity screen = openPlaylists();
        DialogFragment add = openAdd(screen);
        View button = add.getView().findViewById(R.id.btn_add);
        // With the M3U form and an empty URL, the link check comes first.
        button.performClick();
        assertEquals(screen.words.getPut_m3u_link(), ShadowToast.getTextOfLatestToast());
        // The fields are checked in order (URL, then username, then password), and each toast
        // names the first one missing.
        add.getView().findViewById(R.id.txt_add_xc).performClick();
        type(add, R.id.et_url, "http://127.0.0.1:1");
        button.performClick();
        assertEquals(screen.words.getPut_username(), ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_username, "demo");
        button.performClick();
        assertEquals(screen.words.getPut_password(), ShadowToast.getTextOfLatestToast());

        // An M3U link of blanks reaches the backend empty; it refuses and nothing is stored.
        add.getView().findViewById(R.id.txt_add_m3u).performClick();
        type(add, R.id.et_url, "   ");
        button.performClick();
        // Polls up to 5 s for the refusal toast.
        for (int t = 0; t < 50 && !screen.words.getNo_connection().equals(ShadowToast.getTextOfLatestToast()); t++) {
            AppRun.idle(100);
        }
        assertEquals(screen.words.getNo_connection(), ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored().size());
    }

    @Test
    public void editReplacesThePlaylistUnlessProtected() {
        storeRows(row("1", "Stand-in", AppRun.xtreamUrl("demo", "demo"), "0"),
                row("2", "Locked", AppRun.xtreamUrl("demo", "demo"), "1"));
        ChangePlaylistActivity screen = openPlaylists();
        choose(screen, 1, 2);
        // The protected row gets a toast instead of the edit form.
        assertEquals(screen.words.getPlaylist_protected(), ShadowToast.getTextOfLatestToast());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("fragment_add"));

        choose(screen, 0, 2);
        DialogFragment edit = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_add");
        String server = AppRun.xtreamUrl("demo", "demo").replaceAll("/get.php.*", "");
        // The edit form splits the stored URL back into server, username and password.
        assertEquals(server, text(edit.getView(), R.id.et_url));
        assertEquals("demo", text(edit.getView(), R.id.et_username));
        assertEquals("demo", text(edit.getView(), R.id.et_password));
        assertEquals(screen.words.getStr_edit_playlist(), text(edit.getView(), R.id.txt_name));
        type(edit, R.id.et_name, "Renamed");
        edit.getView().findViewById(R.id.btn_add).performClick();
        // If no dialog appears, this throws instead of hanging.
        waitForDialog().findViewById(R.id.btn_ok).performClick();
        // The edit replaces the first row in place: the count stays 2 and its name changes.
        assertEquals(2, stored().size());
        assertEquals("Renamed", stored().get(0).getName());
    }

    @Test
    public void reauthenticationOfAnUnactivatedDeviceKeepsTheList() {
        storeRows(row("1", "Stand-in", AppRun.xtreamUrl("demo", "demo"), "0"));
        ChangePlaylistActivity screen = openPlaylists();
        // Reload asks the backend again; this device is refused, so the request fails.
        screen.reloadButton.performClick();
        assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
        waitGone(screen.progressBar);
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        assertEquals(screen.words.getNo_connection(), ShadowToast.getTextOfLatestToast());
        // After the failure the adapter still holds the one stored row.
        assertEquals(1, screen.portalList.getAdapter().getItemCount());
    }
}
