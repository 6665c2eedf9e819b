/*
 * Robolectric tests that walk the series path on a landscape TV configuration. The path runs from
 * the home Series tile to the series grid, the info screen with seasons and episodes, and the
 * ExoPlayer-based episode player. setUp stores playlist "1" with demo/demo before every test, and
 * some tests later set the password to "wrong" so the server refuses what follows. Helpers open
 * each screen from the previous one and wait by idling, openInfo until the progress bar hides and
 * openPlayer until the player is READY. Resume and progress tests seek through the activity's own
 * onProgressChanged, then leave and come back to the episode with next and previous.
 */
package com.lanverex.player.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.lanverex.player.AppRun;
import com.lanverex.player.R;
import com.lanverex.player.activities.HomeActivity;
import com.lanverex.player.activities.SeriesActivity;
import com.lanverex.player.activities.SeriesInfoActivity;
import com.lanverex.player.activities.SeriesPlayerActivity;
import com.lanverex.player.models.WordModels;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.prefs.AppSettings;
import app.util.WordProvider;

/** J22–J25: the series screens, from the home screen's Series tile to the episode player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class SeriesJobsTest {
    @Before
    public void setUp() throws Exception {
        AppRun.setUp();
        AppRun.storePlaylist("1", "demo", "demo");
    }

    private static SeriesActivity openSeries() {
        HomeActivity home = AppRun.loadHome();
        home.findViewById(R.id.ly_series).performClick();
        SeriesActivity series = AppRun.next(home);
        // Gives the category and series grids time to fill before they are read.
        AppRun.idle(300);
        return series;
    }

    /** Opens "Harbour Lights" (first of the A–Z grid) and waits for its seasons. */
    private static SeriesInfoActivity openInfo(SeriesActivity series) {
        // Position 0 assumes the grid's default A–Z order.
        click(series.seriesGrid, 0);
        SeriesInfoActivity info = AppRun.next(series);
        // Waits up to 10 s for the info load; the extra 200 ms lets the season and episode lists
        // bind.
        for (int t = 0; t < 100 && info.progressBar.getVisibility() == View.VISIBLE; t++) {
            AppRun.idle(100);
        }
        AppRun.idle(200);
        return info;
    }

    /**
     * Opens the episode, which starts playing, and pauses it at once: the test's audio output takes the tone far
     * faster than real time, and an episode that ended meanwhile would start the next one.
     */
    private static SeriesPlayerActivity openPlayer(SeriesInfoActivity info, int episode) {
        click(info.episodeList, episode);
        SeriesPlayerActivity player = AppRun.next(info);
        // The episode must start on its own before it is paused.
        assertTrue(player.player.getPlayWhenReady());
        player.player.setPlayWhenReady(false);
        waitReady(player);
        return player;
    }

    private static void waitReady(SeriesPlayerActivity p) {
        // 200 steps of 50 ms give up to 10 s. The player is null while the activity rebuilds it,
        // so null counts as not ready yet.
        for (int t = 0; t < 200 && (p.player == null || p.player.getPlaybackState() != Player.STATE_READY); t++) {
            AppRun.idle(50);
        }
    }

    private static void click(RecyclerView list, int position) {
        // Scrolling first makes a view holder exist for the position; the idle lets the layout
        // run.
        list.scrollToPosition(position);
        AppRun.idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRun.idle(100);
    }

    /** The texts of view id in the rows of the list, in order (the lists here fit the screen). */
    private static List<String> texts(RecyclerView list, int id) {
        AppRun.idle(100);
        List<String> out = new ArrayList<>();
        // Every row must be laid out, since a missing view holder makes this throw.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    private static void key(android.app.Activity a, int code) {
        // Both key down and key up are sent, so handlers that act on either edge see a complete
        // press.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        AppRun.idle(100);
    }

    private static DialogFragment dialog(SeriesPlayerActivity p, String tag) {
        return (DialogFragment) p.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String dialogText(DialogFragment d, int id) {
        return ((TextView) d.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void browseSearchAndSortSeries() {
        SeriesActivity series = openSeries();
        List<String> categories = texts(series.categoryGrid, R.id.txt_name);
        // Six categories; only the last three and "All" are checked by name.
        assertEquals(6, categories.size());
        assertEquals(Arrays.asList("Drama", "Science Fiction", "XXX Adult Series"), categories.subList(3, 6));
        assertEquals(Arrays.asList("Harbour Lights", "Orbit Station", "Private Nights"), texts(series.seriesGrid, R.id.txt_name));
        // "orbit" matches "Orbit Station", so the filter ignores case.
        series.searchEdit.setText("orbit");
        assertEquals(Arrays.asList("Orbit Station"), texts(series.seriesGrid, R.id.txt_name));
        click(series.categoryGrid, categories.indexOf("Drama"));
        // Choosing a category clears the series search text.
        assertEquals("", series.searchEdit.getText().toString());
        assertEquals(Arrays.asList("Harbour Lights"), texts(series.seriesGrid, R.id.txt_name));
        click(series.categoryGrid, categories.indexOf("All"));
        // Sort choice 2 reverses the A–Z order and is saved as series_order, for which 1 is the
        // fallback read below.
        series.sortSpinner.setSelection(2);
        assertEquals(Arrays.asList("Private Nights", "Orbit Station", "Harbour Lights"), texts(series.seriesGrid, R.id.txt_name));
        assertEquals(2, new AppSettings(series).preferences.getInt("series_order", 1));
        series.categorySearchEdit.setText("fic");
        assertEquals(Arrays.asList("Science Fiction"), texts(series.categoryGrid, R.id.txt_name));
    }

    @Test
    public void clickOnSeriesOpensItsInfoScreen() {
        SeriesActivity series = openSeries();
        click(series.seriesGrid, 0);
        // peekNextStartedActivity leaves the intent queued while its extras are checked.
        Intent intent = shadowOf(series).peekNextStartedActivity();
        assertEquals("1", intent.getStringExtra("series_id"));
        assertEquals("Drama", intent.getStringExtra("category_name"));
        SeriesInfoActivity info = AppRun.next(series);
        assertEquals("Harbour Lights", info.nameText.getText().toString());
    }

    @Test
    public void infoScreenShowsSeriesSeasonsAndEpisodes() {
        SeriesInfoActivity info = openInfo(openSeries());
        assertEquals("A family runs the last lighthouse on the coast.", info.descriptionText.getText().toString());
        assertEquals("Nora Blake, Ian Cole", info.castText.getText().toString());
        assertEquals("Paula Grant", info.directorText.getText().toString());
        assertEquals("8.1/10", info.ratingText.getText().toString());
        assertEquals(View.VISIBLE, info.trailerLayout.getVisibility());
        // Each season label carries its episode count in parentheses.
        assertEquals(Arrays.asList("Season 1 (3)", "Season 2 (2)"), texts(info.seasonList, R.id.txt_name));
        assertEquals(Arrays.asList("The Keeper", "Fog", "Storm Night"), texts(info.episodeList, R.id.txt_name));
    }

    @Test
    public void choosingAnEpisodePlaysIt() {
        SeriesPlayerActivity p = openPlayer(openInfo(openSeries()), 0);
        assertEquals(Player.STATE_READY, p.player.getPlaybackState());
        assertEquals("The Keeper", p.nameText.getText().toString());
        assertEquals("Season 1", p.seasonNameText.getText().toString());
        assertEquals(View.GONE, p.progressBar.getVisibility());
        // The episode strip widens, lists the season's episodes and plays the one chosen.
        p.showEpisodesButton.performClick();
        View guideline = p.findViewById(R.id.vertical_line5);
        // Showing episodes moves the guideline to 75 percent of the width.
        assertEquals(0.75f, ((ConstraintLayout.LayoutParams) guideline.getLayoutParams()).guidePercent, 0.001f);
        assertEquals(Arrays.asList("The Keeper", "Fog", "Storm Night"), texts(p.episodeList, R.id.txt_name));
        // Picking another episode switches the same player screen to it.
        click(p.episodeList, 1);
        assertEquals("Fog", p.nameText.getText().toString());
        waitReady(p);
        assertEquals(Player.STATE_READY, p.player.getPlaybackState());
    }

    @Test
    public void switchingSeasonShowsItsEpisodes() {
        SeriesInfoActivity info = openInfo(openSeries());
        click(info.seasonList, 1);
        assertEquals(Arrays.asList("Return", "The Last Light"), texts(info.episodeList, R.id.txt_name));
        SeriesPlayerActivity p = openPlayer(info, 0);
        assertEquals("Return", p.nameText.getText().toString());
        assertEquals("Season 2", p.seasonNameText.getText().toString());
    }

    @Test
    public void failedSeriesInfoShowsNoEpisodeToast() {
        SeriesActivity series = openSeries();
        // The server now refuses the account: its reply holds no episodes.
        new AppSettings(series).setPassword("wrong");
        SeriesInfoActivity info = openInfo(series);
        assertEquals(WordProvider.getWords(info).getNo_episode(), ShadowToast.getTextOfLatestToast());
        // An info reply with no episodes leaves the list empty and focus on the back button.
        assertEquals(0, info.episodeAdapter.getItemCount());
        assertTrue(info.backButton.hasFocus());
    }

    /** Seeks, as the seek bar does, to percent of the episode, paused there. */
    private static void stopAt(SeriesPlayerActivity p, int percent) {
        // Paused first so the seek does not play on past the target.
        p.player.setPlayWhenReady(false);
        // Calls the seek bar listener directly with fromUser true, so the value is taken as a
        // percent of the 180 s tone.
        p.onProgressChanged(p.progressSeekBar, percent, true);
        AppRun.idle(200);
    }

    /**
     * Next then previous episode: leaves the episode (saving its position) and comes back to it,
     * paused at once as openPlayer does.
     */
    private static void leaveAndComeBack(SeriesPlayerActivity p) {
        // Moving to the next episode saves this one's position; previous then returns to it.
        p.nextButton.performClick();
        p.previousButton.performClick();
        // The player may be null while it is being rebuilt.
        if (p.player != null) {
            p.player.setPlayWhenReady(false);
        }
        AppRun.idle(200);
    }

    @Test
    public void resumeIsOfferedOnlyForPositionsPastTwoMinutesAndBeforeTheLastTenSeconds() {
        SeriesActivity series = openSeries();
        SeriesPlayerActivity p = openPlayer(openInfo(series), 0);
        assertNull(dialog(p, "fragment_resume"));
        // The tone lasts 180 s: 59.4 s and 174.6 s are not kept, 149.4 s is.
        stopAt(p, 33);
        leaveAndComeBack(p);
        assertNull(dialog(p, "fragment_resume"));
        waitReady(p);
        stopAt(p, 97);
        leaveAndComeBack(p);
        assertNull(dialog(p, "fragment_resume"));
        waitReady(p);
        stopAt(p, 83);
        leaveAndComeBack(p);
        DialogFragment resume = dialog(p, "fragment_resume");
        assertNotNull(resume);
        WordModels words = WordProvider.getWords(p);
        // 149.4 s is 2 min 29.4 s, shown as "02:29" with the fraction dropped.
        assertEquals(words.getResume_plyaback_from_ast_position() + " 02:29", dialogText(resume, R.id.txt_description));
        resume.getView().findViewById(R.id.btn_ok).performClick();
        // The tolerance is 1 s, since the seek lands only near the saved position.
        assertEquals(149400, p.player.getCurrentPosition(), 1000);
        // The info screen, opened again, shows the episode's saved progress.
        View row = openInfo(series).episodeList.findViewHolderForAdapterPosition(0).itemView;
        ProgressBar bar = row.findViewById(R.id.progressBarHorizontal);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar shows 149.4 of 180 s as 83 percent.
        assertEquals(83, bar.getProgress());
    }

    @Test
    public void returningToThePlayerPlaysOnFromWhereItStopped() {
        SeriesInfoActivity info = openInfo(openSeries());
        click(info.episodeList, 0);
        // The activity is built here from the pending intent, so its controller can drive stop and
        // restart.
        ActivityController<SeriesPlayerActivity> c = Robolectric.buildActivity(SeriesPlayerActivity.class,
                shadowOf(info).getNextStartedActivity()).setup();
        SeriesPlayerActivity p = c.get();
        p.player.setPlayWhenReady(false);
        waitReady(p);
        stopAt(p, 33);
        long at = p.player.getCurrentPosition();
        // Stopping releases the player and clears the field.
        c.pause().stop();
        assertNull(p.player);
        // Restart and resume build a new player that seeks back to the saved position.
        c.restart().resume();
        p.player.setPlayWhenReady(false);
        waitReady(p);
        assertEquals(at, p.player.getCurrentPosition(), 1000);
    }

    @Test
    public void endedEpisodeMovesToTheNext() {
        SeriesPlayerActivity p = openPlayer(openInfo(openSeries()), 0);
        // Seeks to 99 percent so that little of the episode is left to play.
        stopAt(p, 99);
        p.player.setPlayWhenReady(true);
        // The audio output drains the last 1.8 s in about real time.
        for (int t = 0; t < 400 && !"Fog".contentEquals(p.nameText.getText()); t++) {
            AppRun.idle(100);
        }
        assertEquals("Fog", p.nameText.getText().toString());
        waitReady(p);
        // The adapter's selection follows the automatic move to the second episode.
        assertEquals(1, p.episodeAdapter.selectedPosition);
    }

    @Test
    public void fifthPlaybackErrorInARowShowsErrorDialog() {
        SeriesInfoActivity info = openInfo(openSeries());
        // The server refuses the stream from now on.
        info.prefs.setPassword("wrong");
        click(info.episodeList, 0);
        SeriesPlayerActivity p = AppRun.next(info);
        // Each load is retried by ExoPlayer for about 3 s before it reports the error.
        for (int t = 0; t < 300 && dialog(p, "fragment_error") == null; t++) {
            AppRun.idle(100);
        }
        DialogFragment error = dialog(p, "fragment_error");
        assertNotNull(error);
        // Four retries followed the first failure, so the error dialog comes with the fifth error
        // and the player is released.
        assertEquals(4, p.retryCount);
        assertEquals(WordProvider.getWords(p).getPlay_back_error(), dialogText(error, R.id.txt_quit));
        assertNull(p.player);
    }

    @Test
    public void backHidesControlsThenAsksToStop() {
        SeriesPlayerActivity p = openPlayer(openInfo(openSeries()), 0);
        assertEquals(View.VISIBLE, p.controlsLayout.getVisibility());
        // The first Back only hides the controls.
        key(p, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, p.controlsLayout.getVisibility());
        assertNull(dialog(p, "fragment_exit"));
        // The second Back asks to stop, and OK finishes the activity and releases the player.
        key(p, KeyEvent.KEYCODE_BACK);
        DialogFragment exit = dialog(p, "fragment_exit");
        assertEquals(WordProvider.getWords(p).getStop_playback(), dialogText(exit, R.id.txt_quit));
        exit.getView().findViewById(R.id.btn_ok).performClick();
        assertTrue(p.isFinishing());
        assertNull(p.player);
    }
}
