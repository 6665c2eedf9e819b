/*
 * Robolectric tests that drive the live TV screen on a TV-sized landscape configuration. Each test
 * resets the app through AppRun and clears the stored channels. It then stores playlist "1" with
 * demo credentials, opens the home screen and clicks its Live tile. From there it acts through
 * clicks, long presses, key events and text input, and asserts on visible text, visibility and the
 * screen's public fields. After each action the helpers give the app time with AppRun.idle before
 * reading views. Rows are read through the grids' layout managers, so a row must be laid out
 * before a test can reach it.
 */
package com.lanverex.player.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.lanverex.player.AppRun;
import com.lanverex.player.R;
import com.lanverex.player.activities.CatchUpActivity;
import com.lanverex.player.activities.HomeActivity;
import com.lanverex.player.activities.LiveActivity;
import com.lanverex.player.models.EPGChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.prefs.AppSettings;
import io.realm.Realm;

/** Live TV (J12-J17): groups, search, playing a channel, options and favourites, EPG, sub-screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class LiveJobsTest {
    /**
     * Positions of rows in categoryGrid that the tests click or read. They follow the group order
     * the playlist gives, so a new group placed before one of them shifts its position.
     */
    private static final int ALL = 1, FAVORITES = 2, NEWS = 3, ADULT = 6;

    @Before
    public void setUp() throws Exception {
        AppRun.setUp();
        // The store outlives a test as it outlives the app on a device: no channel is recent yet.
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Realm only allows deletes inside a write transaction, and executeTransaction
                // commits it when execute returns.
                realm.delete(EPGChannel.class);
            }
        });
    }

    /** Home screen, then its Live tile. */
    private static LiveActivity openLive() {
        // The playlist is stored before loadHome so the home screen loads it. idle(200) lets
        // LiveActivity fill its grids before the first read.
        AppRun.storePlaylist("1", "demo", "demo");
        HomeActivity home = AppRun.loadHome();
        home.findViewById(R.id.ly_live).performClick();
        LiveActivity live = AppRun.next(home);
        AppRun.idle(200);
        return live;
    }

    private static View row(RecyclerView grid, int position) {
        // The idle lets pending layout run first. findViewByPosition returns null for a position
        // that is not laid out, so the assert fails with the position in its message.
        AppRun.idle(100);
        View row = grid.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position, row);
        return row;
    }

    private static String text(RecyclerView grid, int position) {
        StringBuilder sb = new StringBuilder();
        // Trim drops the space added after the last text. For example, a row whose text views hold
        // "News" and "(2)" reads "News (2)".
        collect(row(grid, position), sb);
        return sb.toString().trim();
    }

    private static void collect(View view, StringBuilder sb) {
        // TextView is tested before ViewGroup, so EditText and Button count as text. Views of any
        // other kind add nothing.
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** The channel names the list shows, in order. */
    private static String names(LiveActivity live) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < live.channelAdapter.getItemCount(); i++) {
            // Every name is followed by a comma, the last one included, so expected strings end in
            // "," and an empty list gives "". It walks the adapter's full count, so each item must
            // be laid out or row's assert fails.
            sb.append(((TextView) row(live.channelGrid, i).findViewById(R.id.txt_name)).getText()).append(',');
        }
        return sb.toString();
    }

    private static void key(Activity activity, int code) {
        // A down event and then an up event, so a handler that acts on either one sees a whole
        // press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** Long press on a channel row, then the option at index of its dialog. */
    private static void option(LiveActivity live, int channel, int index) {
        // The tests pick index 0 to toggle a favourite, 1 to open the EPG, 2 for the sort list,
        // and 3, with the EPG showing, to start catch-up. The cast fails if the latest dialog is
        // not an AlertDialog.
        row(live.channelGrid, channel).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(index);
        AppRun.idle(300);
    }

    /** Types pin into the PIN dialog and presses OK. */
    private static void enterPin(LiveActivity live, String pin) {
        // The idle lets the lock fragment be committed before it is looked up by its tag.
        AppRun.idle(100);
        DialogFragment lock = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("fragment_lock");
        assertNotNull("PIN asked", lock);
        ((EditText) lock.getView().findViewById(R.id.et_password)).setText(pin);
        ((Button) lock.getView().findViewById(R.id.btn_ok)).performClick();
        // This gives the toast and any list change time to land before the caller reads them.
        AppRun.idle(300);
    }

    /** Waits until the player is ready or gives up; returns whether it is. */
    private static boolean waitReady(LiveActivity live, long millis) {
        // Polls every 100 ms, so 5000 allows at most 50 polls. player is checked for null because
        // it is released after repeated errors, as playerErrorsRetryThenShowError asserts.
        for (long t = 0; t < millis; t += 100) {
            AppRun.idle(100);
            if (live.player != null && live.player.getPlaybackState() == Player.STATE_READY) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void browseGroups() {
        LiveActivity live = openLive();
        assertEquals("All (6)", text(live.categoryGrid, ALL));
        assertEquals("News (2)", text(live.categoryGrid, NEWS));
        row(live.categoryGrid, NEWS).performClick();
        AppRun.idle(200);
        // The News group keeps the playlist's order, with News One before City Report.
        assertEquals("News One,City Report,", names(live));
        assertEquals("4 \u2022 Group : News", live.groupTextView.getText().toString());
        // The highlight follows the selected row.
        live.channelGrid.setSelectedPosition(1);
        assertTrue(row(live.channelGrid, 1).isSelected());
        assertFalse(row(live.channelGrid, 0).isSelected());
    }

    @Test
    public void searchChannelsAndGroups() {
        LiveActivity live = openLive();
        // Setting the text runs the search at once. It ignores case, since "SPORT" finds "Sport
        // Live".
        live.editTextSearch.setText("SPORT");
        assertEquals("Sport Live,", names(live));
        // The group search filters categoryGrid itself, so the one match sits at position 0.
        live.categorySearchText.setText("sport");
        AppRun.idle(200);
        assertEquals(1, live.categoryAdapter.getItemCount());
        assertEquals("Sports (2)", text(live.categoryGrid, 0));
    }

    @Test
    public void playChannelPreviewFullScreenAndNumber() {
        LiveActivity live = openLive();
        // Focus alone starts a preview of the channel at position 2 without leaving the lists. The
        // URL holds the stored credentials and stream id 103.
        row(live.channelGrid, 2).requestFocus();
        assertTrue(waitReady(live, 5000));
        assertEquals("Sport Live", live.channelNameText.getText().toString());
        assertEquals(View.GONE, live.progressBar.getVisibility());
        assertTrue(live.channelUrl.endsWith("/live/demo/demo/103.ts"));
        // A click on the channel playing goes full screen, with the info bar that hides itself.
        row(live.channelGrid, 2).performClick();
        assertEquals(View.GONE, live.categoryLayout.getVisibility());
        assertEquals(View.VISIBLE, live.infoLayout.getVisibility());
        assertEquals("3  Sport Live", live.infoNameText.getText().toString());
        // Seven seconds is enough for the info bar to hide on its own.
        AppRun.idle(7000);
        assertEquals(View.GONE, live.infoLayout.getVisibility());
        // Typed digits jump to that channel number.
        key(live, KeyEvent.KEYCODE_5);
        assertEquals(View.VISIBLE, live.numberText.getVisibility());
        // After the 3.5 s wait the typed number is taken as final, its overlay hides, and stream
        // 105 starts.
        AppRun.idle(3500);
        assertEquals(View.GONE, live.numberText.getVisibility());
        assertEquals("105", live.currentStreamId);
        assertTrue(waitReady(live, 5000));
        assertTrue(live.channelUrl.endsWith("/105.ts"));
        key(live, KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, live.categoryLayout.getVisibility());
    }

    @Test
    public void channelOptionsFavourite() {
        LiveActivity live = openLive();
        // Option 0 on the first channel adds it to favourites. The favourite mark shows on its row
        // and the Favorites group count rises to 1.
        option(live, 0, 0);
        assertEquals(View.VISIBLE, row(live.channelGrid, 0).findViewById(R.id.image_fav).getVisibility());
        assertEquals("Favorites (1)", text(live.categoryGrid, FAVORITES));
    }

    @Test
    public void channelEpg() {
        LiveActivity live = openLive();
        option(live, 0, 1);
        // Gives the EPG reply time to arrive and fill epgGrid.
        AppRun.idle(1500);
        assertEquals(View.VISIBLE, live.epgGrid.getVisibility());
        String first = text(live.epgGrid, 0);
        // Two times joined by " ~ ", then one of three titles. Which programme is first depends on
        // the clock when the test runs.
        assertTrue(first, first.matches(".+ ~ .+ (Morning Briefing|World Affairs|Business Hour)"));
        // The first EPG row is drawn in the yellow colour resource.
        assertEquals(live.getResources().getColor(R.color.yellow),
                ((TextView) row(live.epgGrid, 0).findViewById(R.id.txt_name)).getCurrentTextColor());
        assertTrue(live.catchUpEpgList.size() >= 3);
        key(live, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, live.epgGrid.getVisibility());
    }

    @Test
    public void returnFromCatchUp() {
        LiveActivity live = openLive();
        // Plays the first channel so there is a channel for the screen to return to after
        // catch-up.
        row(live.channelGrid, 0).performClick();
        option(live, 0, 1);
        AppRun.idle(1500);
        assertEquals(View.VISIBLE, live.epgGrid.getVisibility());
        option(live, 0, 3);
        // Robolectric does not start the activity, so the test builds CatchUpActivity from the
        // recorded intent. Later it hands the result back with receiveResult.
        Intent started = shadowOf(live).getNextStartedActivityForResult().intent;
        CatchUpActivity catchUp = Robolectric.buildActivity(CatchUpActivity.class, started).setup().get();
        AppRun.idle(1000);
        key(catchUp, KeyEvent.KEYCODE_BACK);
        assertTrue(catchUp.isFinishing());
        shadowOf(live).receiveResult(started, shadowOf(catchUp).getResultCode(), shadowOf(catchUp).getResultIntent());
        AppRun.idle(300);
        // Back from catch-up, News One is playing again, the EPG is closed and row 0 is selected.
        assertEquals("News One", live.channelNameText.getText().toString());
        assertEquals(View.GONE, live.epgGrid.getVisibility());
        assertEquals(0, live.channelAdapter.selectedPosition);
    }

    @Test
    public void adultGroupAsksPin() {
        LiveActivity live = openLive();
        // Stores 2580 under "parent_control". From then on "0000", which adultChannelInAllAsksPin
        // has accepted, is no longer the PIN.
        new AppSettings(live).preferences.edit().putString("parent_control", "2580").apply();
        row(live.categoryGrid, ADULT).performClick();
        // An empty PIN gives a toast and keeps the dialog open. The later entries rely on this,
        // since each one looks the dialog up again.
        enterPin(live, "");
        assertEquals("Please enter the password", ShadowToast.getTextOfLatestToast());
        enterPin(live, "1234");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        // After a wrong PIN the list still shows All's six channels.
        assertEquals(6, live.channelAdapter.getItemCount());
        enterPin(live, "2580");
        assertNull(live.getSupportFragmentManager().findFragmentByTag("fragment_lock"));
        assertEquals("Late Night,", names(live));
        assertEquals("7 \u2022 Group : XXX Adult", live.groupTextView.getText().toString());
    }

    @Test
    public void adultChannelInAllAsksPin() {
        LiveActivity live = openLive();
        // Row 5 of All is Late Night, stream 106. Clicking it asks for the PIN before anything
        // plays.
        row(live.channelGrid, 5).performClick();
        enterPin(live, "0000");
        assertEquals("106", live.currentStreamId);
        assertEquals("Late Night", live.channelNameText.getText().toString());
        // A typed number of a locked channel asks too.
        key(live, KeyEvent.KEYCODE_6);
        AppRun.idle(3500);
        assertNotNull(live.getSupportFragmentManager().findFragmentByTag("fragment_lock"));
    }

    @Test
    public void searchKeepsToTheGroup() {
        LiveActivity live = openLive();
        row(live.categoryGrid, NEWS).performClick();
        // With News open the search looks only inside that group, so "sport" finds nothing.
        // Clearing it brings back the whole group.
        live.editTextSearch.setText("sport");
        assertEquals(0, live.channelAdapter.getItemCount());
        live.editTextSearch.setText("");
        assertEquals("News One,City Report,", names(live));
    }

    @Test
    public void sortOrders() {
        LiveActivity live = openLive();
        option(live, 0, 2);
        // In the sort list, item 1 sorts A to Z, item 2 sorts Z to A, and item 0 brings back the
        // playlist's order. All three are asserted below.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        AppRun.idle(200);
        assertEquals("Cinema Classic,City Report,Late Night,News One,Racing Channel,Sport Live,", names(live));
        // The order stays for the next group opened.
        row(live.categoryGrid, NEWS).performClick();
        assertEquals("City Report,News One,", names(live));
        option(live, 0, 2);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(2);
        AppRun.idle(200);
        // Z to A within News puts News One before City Report.
        assertEquals("News One,City Report,", names(live));
        row(live.categoryGrid, ALL).performClick();
        assertEquals("Sport Live,Racing Channel,News One,Late Night,City Report,Cinema Classic,", names(live));
        option(live, 0, 2);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        AppRun.idle(200);
        assertEquals("News One,City Report,Sport Live,Racing Channel,Cinema Classic,Late Night,", names(live));
    }

    @Test
    public void unknownNumberShowsToast() {
        LiveActivity live = openLive();
        // A channel the provider sent without a number matches no typed number.
        ((EPGChannel) live.channels.get(5)).setNum(null);
        key(live, KeyEvent.KEYCODE_9);
        AppRun.idle(3500);
        assertEquals("No channels", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, live.numberText.getVisibility());
        assertEquals("", live.currentStreamId);
    }

    @Test
    public void playerErrorsRetryThenShowError() {
        LiveActivity live = openLive();
        // The provider no longer takes the stored password: every stream request is refused.
        AppSettings settings = new AppSettings(live);
        // Changing the stored password changes the credentials in every stream URL from now on.
        settings.setPassword("changed");
        row(live.channelGrid, 1).performClick();
        // Polls at most 600 times 100 ms, that is 60 s, and stops as soon as the error layout
        // shows.
        for (int t = 0; t < 600 && live.errorLayout.getVisibility() != View.VISIBLE; t++) {
            AppRun.idle(100);
        }
        assertEquals(View.VISIBLE, live.errorLayout.getVisibility());
        assertEquals("Playback Error", ((TextView) live.findViewById(R.id.txt_error)).getText().toString());
        // Four retries follow the first failure. Then the player is released and left null.
        assertEquals(4, live.retryCount);
        assertNull(live.player);
        // With the password back, the next channel plays and the count starts again.
        settings.setPassword("demo");
        row(live.channelGrid, 0).performClick();
        assertTrue(waitReady(live, 5000));
        assertEquals(View.GONE, live.errorLayout.getVisibility());
        // A successful play sets the retry count back to 0.
        assertEquals(0, live.retryCount);
    }

    @Test
    public void favouritesList() {
        LiveActivity live = openLive();
        option(live, 0, 0);
        // Marks channels 0 and 2, News One and Sport Live, as favourites.
        option(live, 2, 0);
        row(live.categoryGrid, FAVORITES).performClick();
        assertEquals("News One,Sport Live,", names(live));
        // Removed in the favourites list, the channel leaves it.
        option(live, 0, 0);
        assertEquals("Sport Live,", names(live));
        // Favourites are stored by name as a JSON array string. The key is "live_fav_names" plus
        // the current settings' key suffix.
        assertEquals("[\"Sport Live\"]", new AppSettings(live).preferences.getString("live_fav_names" + new AppSettings(live).getKeySuffix(), ""));
    }
}
