/*
 * Drives the catch-up screens end to end against the local servers AppRun starts: the browser
 * reached from the home Catch-up tile, the one-channel screen reached from a live channel's
 * long-press menu, and the archive player. Each test stores one playlist for the demo account,
 * loads the home screen through the playlist screen and follows the screens the app starts with
 * AppRun.next. Guide and stream replies arrive asynchronously, so waits are loops over AppRun.idle
 * with a cap. Assertions read the activities' public fields and the bound rows of their grids.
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.lanverex.player.AppRun;
import com.lanverex.player.R;
import com.lanverex.player.activities.CatchUpActivity;
import com.lanverex.player.activities.CatchUpPlayerActivity;
import com.lanverex.player.activities.HomeActivity;
import com.lanverex.player.activities.LiveActivity;
import com.lanverex.player.activities.LiveCatchActivity;
import com.lanverex.player.models.CatchUpEpg;
import com.lanverex.player.models.CatchupModel;

import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.prefs.AppSettings;
import app.ui.ExitDialogFragment;

/**
 * The qualifiers give a 960 by 540 landscape television configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class CatchUpJobsTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test, as the playlist must be in the settings before loadHome opens
        // the playlist screen.
        AppRun.setUp();
        AppRun.storePlaylist("1", "demo", "demo");
    }

    /** Home → Catch-up tile, until the first channel's guide has arrived. */
    private static LiveCatchActivity openBrowser() {
        HomeActivity home = AppRun.loadHome();
        home.findViewById(R.id.ly_catch).performClick();
        LiveCatchActivity browser = AppRun.next(home);
        // Returns once the date list is filled, that is once the first channel's guide has
        // arrived; 50 rounds of 100 ms cap the wait at about five seconds, after which the
        // caller's assertions fail.
        for (int t = 0; t < 50 && browser.dateAdapter.getItemCount() == 0; t++) {
            AppRun.idle(100);
        }
        return browser;
    }

    /** Home → Live, long press on the first channel, its "Catch Up" option, until the guide arrived. */
    private static CatchUpActivity openOneChannel() {
        HomeActivity home = AppRun.loadHome();
        home.findViewById(R.id.ly_live).performClick();
        LiveActivity live = AppRun.next(home);
        AppRun.idle(300);
        row(live.channelGrid, 0).performLongClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The long-press menu's fourth entry (index 3) must be the catch-up label, so a reordered
        // menu fails here instead of opening another screen.
        assertEquals(live.labels.getCatch_up(), options.getAdapter().getItem(3));
        options.performItemClick(null, 3, 3);
        CatchUpActivity one = AppRun.next(live);
        for (int t = 0; t < 50 && one.dateAdapter.getItemCount() == 0; t++) {
            AppRun.idle(100);
        }
        return one;
    }

    /** Opens the player on the browser's now-playing programme of News One. */
    private static CatchUpPlayerActivity openPlayer(LiveCatchActivity browser) {
        // On opening, the EPG adapter's selected position is today's now-playing programme.
        row(browser.epgGrid, browser.epgAdapter.selectedPosition).performClick();
        return AppRun.next(browser);
    }

    /**
     * Scrolling first lets the grid lay out the row; findViewByPosition gives null for a position
     * with no laid-out view, and callers would then fail with a NullPointerException.
     */
    private static View row(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        AppRun.idle(100);
        return grid.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void waitForState(CatchUpPlayerActivity player, int state) {
        // Up to 200 rounds of 50 ms, about ten seconds; the null check keeps waiting while the
        // activity holds no player. It asserts nothing, so callers check the state themselves.
        for (int t = 0; t < 200 && (player.player == null || player.player.getPlaybackState() != state); t++) {
            AppRun.idle(50);
        }
    }

    @Test
    public void catchUpBrowserListsCategoriesChannelsDatesAndProgrammes() {
        LiveCatchActivity browser = openBrowser();
        assertEquals(browser.words.getCatch_up(), ((TextView) browser.findViewById(R.id.txt_catch_up)).getText());
        assertEquals("News", text(row(browser.categoryGrid, 0), R.id.txt_name));
        assertEquals("News One", text(row(browser.channelGrid, 0), R.id.txt_name));
        // The selected date row is today, in the screen's own date format.
        assertEquals(browser.dateFormat.format(new Date()), text(row(browser.dateGrid, browser.dateAdapter.selectedPosition), R.id.txt_date));
        View nowPlaying = row(browser.epgGrid, browser.epgAdapter.selectedPosition);
        assertEquals(View.VISIBLE, nowPlaying.findViewById(R.id.catch_image).getVisibility());

        nowPlaying.performClick();
        // getNextStartedActivity only reads the intent: the player is not started, its extras
        // carry stream id "101" and the programme's position in the day.
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals(CatchUpPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("stream_id"));
        assertEquals(browser.epgAdapter.selectedPosition, started.getIntExtra("position", -1));
    }

    @Test
    public void catchUpOfOneChannelFromLiveChannelOptions() {
        CatchUpActivity one = openOneChannel();
        // The channel header is the channel number, a space, then the name.
        assertEquals("1 News One", one.channelName.getText().toString());
        assertEquals(one.dateFormat.format(new Date()), one.selectedDateText.getText().toString());
        View nowPlaying = row(one.epgList, one.programAdapter.selectedPosition);
        assertEquals(View.VISIBLE, nowPlaying.findViewById(R.id.txt_live).getVisibility());

        nowPlaying.performClick();
        CatchUpPlayerActivity player = AppRun.next(one);
        // Playing today's current programme uses the channel's live stream, ending in "/101.ts".
        assertTrue(player.streamUrl, player.streamUrl.endsWith("/101.ts"));

        // Back finishes the one-channel screen with RESULT_OK and an empty "is_changed" extra.
        one.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(one).getResultCode());
        assertEquals("", shadowOf(one).getResultIntent().getStringExtra("is_changed"));
        assertTrue(one.isFinishing());
    }

    @Test
    public void catchUpPlayerPlaysTheArchiveOfTheProgramme() {
        CatchUpPlayerActivity player = openPlayer(openBrowser());
        CatchUpEpg programme = player.items.get(player.currentIndex);
        String start = player.startFormat.format(new Date(programme.getStart_timestamp() * 1000L));
        // The archive URL holds the account, a fixed 60, the programme start in the player's
        // startFormat and the stream id; timestamps are in seconds, hence the times 1000.
        assertTrue(player.streamUrl, player.streamUrl.endsWith("/timeshift/demo/demo/60/" + start + "/101.ts"));
        // The time text is start and stop in timeFormat joined by " ~ ".
        assertEquals(player.timeFormat.format(new Date(programme.getStart_timestamp() * 1000L)) + " ~ "
                + player.timeFormat.format(new Date(programme.getStop_timestamp() * 1000L)), player.timeText.getText().toString());
        waitForState(player, Player.STATE_READY);
        assertEquals(Player.STATE_READY, player.player.getPlaybackState());
        assertTrue(player.player.isPlaying());
        assertNull(player.player.getPlayerError());
    }

    @Test
    public void playerPausesControlsHideThenKeysSeekAndBackAsksToStop() {
        CatchUpPlayerActivity player = openPlayer(openBrowser());
        waitForState(player, Player.STATE_READY);
        // Pausing keeps the controls on screen; they hide later on their own.
        player.playButton.performClick();
        assertFalse(player.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
        // Ten seconds after the last key; buffering while they show starts the countdown again.
        for (int t = 0; t < 60 && player.controlsLayout.getVisibility() == View.VISIBLE; t++) {
            AppRun.idle(500);
        }
        // The loop allowed up to 60 rounds of 500 ms, 30 seconds, for the controls to hide.
        assertEquals(View.GONE, player.controlsLayout.getVisibility());
        long before = player.player.getCurrentPosition();
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        // With the controls hidden, left seeks back ten seconds but not below 1 ms: from 25000 it
        // lands on 15000, from 4000 on 1.
        assertEquals(Math.max(before - 10000, 1), player.player.getCurrentPosition());
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRun.idle(100);
        // Back does not finish the player; it shows the exit dialog fragment, given 100 ms to be
        // added.
        assertNotNull(player.getSupportFragmentManager().findFragmentByTag("fragment_exit"));
    }

    @Test
    public void onlyCategoriesAndChannelsWithCatchUpAreListed() {
        LiveCatchActivity browser = openBrowser();
        // XXX Adult holds only Late Night, which has no archive; Sports holds Racing Channel without.
        assertEquals(3, browser.categoryGrid.getAdapter().getItemCount());
        // The second category lists one channel with archive, which the click below confirms is
        // Sport Live alone.
        assertEquals("(1)", text(row(browser.categoryGrid, 1), R.id.txt_count));
        row(browser.categoryGrid, 1).performClick();
        AppRun.idle(200);
        assertEquals(1, browser.channelAdapter.getItemCount());
        assertEquals("Sport Live", text(row(browser.channelGrid, 0), R.id.txt_name));
    }

    @Test
    public void programmeWithoutArchiveIsNotPlayed() {
        // The guide's last programme (a day ahead) has no archive yet, in both catch-up screens.
        LiveCatchActivity browser = openBrowser();
        row(browser.dateGrid, browser.dateAdapter.getItemCount() - 1).performClick();
        AppRun.idle(200);
        row(browser.epgGrid, browser.epgAdapter.getItemCount() - 1).performClick();
        // No intent was started, and the toast carries the app's own message text.
        assertNull(shadowOf(browser).getNextStartedActivity());
        assertEquals("This program can not be play", ShadowToast.getTextOfLatestToast());

        // Clears the toast so the second check reads only the one-channel screen's toast.
        ShadowToast.reset();
        CatchUpActivity one = openOneChannel();
        row(one.dateList, one.dateAdapter.getItemCount() - 1).performClick();
        AppRun.idle(200);
        row(one.epgList, one.programAdapter.getItemCount() - 1).performClick();
        assertNull(shadowOf(one).getNextStartedActivity());
        assertEquals("This program can not be play", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guideIsGroupedByDayWithTodaysNowPlayingSelected() {
        LiveCatchActivity browser = openBrowser();
        List<CatchupModel> days = browser.epgList;
        // News One keeps 3 days of archive: the guide runs from 3 days back to a day ahead.
        java.util.Set<String> names = new java.util.HashSet<>();
        // Every programme sits under the day it starts on, in the browser's date format.
        for (CatchupModel day : days) {
            names.add(day.getName());
            for (CatchUpEpg epg : day.getEpgEvents()) {
                assertEquals(day.getName(), browser.dateFormat.format(new Date(epg.getStart_timestamp() * 1000L)));
            }
        }
        // Distinct names equal the number of days, so no day appears twice.
        assertEquals(days.size(), names.size());
        assertTrue(days.size() >= 4);
        assertEquals(browser.dateFormat.format(new Date()), days.get(browser.dateAdapter.selectedPosition).getName());
        // dateList holds the selected day's programmes; the selected one must span the current
        // second, start inclusive and stop exclusive.
        CatchUpEpg now = (CatchUpEpg) browser.dateList.get(browser.epgAdapter.selectedPosition);
        long seconds = System.currentTimeMillis() / 1000;
        assertTrue(now.getStart_timestamp() <= seconds && seconds < now.getStop_timestamp());

        // Yesterday: its programmes, none marked as playing.
        row(browser.dateGrid, browser.dateAdapter.selectedPosition - 1).performClick();
        AppRun.idle(200);
        // After choosing the previous day the adapter shows that day's events, and -1 means no row
        // is marked now playing.
        assertEquals(days.get(browser.dateAdapter.selectedPosition).getEpgEvents(), browser.epgAdapter.items);
        assertEquals(-1, browser.epgAdapter.selectedPosition);
        assertEquals(View.GONE, row(browser.epgGrid, 0).findViewById(R.id.txt_live).getVisibility());
    }

    @Test
    public void playerRetriesFailedStreamThenShowsErrorDialog() {
        LiveCatchActivity browser = openBrowser();
        // The provider now refuses the account's streams.
        new AppSettings(browser).setPassword("changed");
        CatchUpPlayerActivity player = openPlayer(browser);
        int first = player.currentIndex;
        ExitDialogFragment dialog = null;
        // Up to 600 rounds of 50 ms, 30 seconds, for the error dialog, which appears only after
        // the retries.
        for (int t = 0; t < 600 && dialog == null; t++) {
            AppRun.idle(50);
            dialog = (ExitDialogFragment) player.getSupportFragmentManager().findFragmentByTag("fragment_error");
        }
        assertNotNull(dialog);
        // Three retries were made and the player was released before the dialog showed.
        assertEquals(3, player.retryCount);
        assertNull(player.player);
        assertEquals(player.words.getPlay_back_error(), ((TextView) dialog.getView().findViewById(R.id.txt_quit)).getText());

        // "Play Next" goes on with the next programme of the day.
        dialog.getView().findViewById(R.id.btn_cancel).performClick();
        // The cancel button plays the next programme: the index moves on by one, the retry count
        // starts again at 0 and a new player exists.
        assertEquals(first + 1, player.currentIndex);
        assertEquals(0, player.retryCount);
        assertNotNull(player.player);
    }
}
