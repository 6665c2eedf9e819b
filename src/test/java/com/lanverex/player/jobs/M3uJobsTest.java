/*
 * Robolectric tests of the screens when playlist "1" is stored as an M3U link built by
 * AppRun.m3uUrl rather than as credentials. open loads the home screen once per test and then
 * clicks the given tile, returning the activity that click started. The tests check several
 * things: the link fills channels, movies and series; streams play at URLs derived by replacing
 * the link's "/playlist/" part with a live or movie path; movie info falls back to placeholders;
 * seasons come from stored episodes; catch-up closes; and a refused link starts nothing.
 */
package com.lanverex.player.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.lanverex.player.AppRun;
import com.lanverex.player.R;
import com.lanverex.player.activities.ChangePlaylistActivity;
import com.lanverex.player.activities.HomeActivity;
import com.lanverex.player.activities.LiveActivity;
import com.lanverex.player.activities.MovieActivity;
import com.lanverex.player.activities.MovieInfoActivity;
import com.lanverex.player.activities.MoviePlayerActivity;
import com.lanverex.player.activities.SeriesActivity;
import com.lanverex.player.activities.SeriesInfoActivity;
import com.lanverex.player.models.EPGChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.util.WordProvider;

/** J3, J14, J20, J24, J26 for a playlist given as an M3U link (no username/password query values). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class M3uJobsTest {
    /**
     * Loaded on the first open call. JUnit creates a new instance for each test, so every test
     * loads its own home screen.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppRun.setUp();
        AppRun.storePlaylist("1", AppRun.m3uUrl("demo", "demo"));
    }

    /** Loads the playlist into the home screen (first call), clicks the tile and shows the screen it opens. */
    private <T extends Activity> T open(int tile) {
        if (home == null) {
            // Later calls reuse this home screen, so one test can open several tiles from it.
            home = AppRun.loadHome();
        }
        home.findViewById(tile).performClick();
        T screen = AppRun.next(home);
        AppRun.idle(300);
        return screen;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the holder exist. findViewHolderForAdapterPosition gives null for
        // an unbound position, and reading its itemView would then throw.
        list.scrollToPosition(position);
        AppRun.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of view id in the rows of the list, in order. */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Scrolls to each item in turn, so lists longer than the screen are read in full.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void m3uLoadFillsChannelsMoviesAndSeries() {
        LiveActivity live = open(R.id.ly_live);
        List<String> groups = texts(live.categoryGrid, R.id.txt_name);
        // containsAll rather than equality, because the order of the groups and any extra groups
        // from the list are not fixed here.
        assertTrue(groups.toString(), groups.containsAll(Arrays.asList("News", "Sports", "Movie Channels")));
        row(live.categoryGrid, groups.indexOf("Sports")).performClick();
        AppRun.idle(200);
        assertEquals(Arrays.asList("Sport Live", "Racing Channel"), texts(live.channelGrid, R.id.txt_name));

        MovieActivity movies = open(R.id.ly_movie);
        assertEquals(Arrays.asList("Iron Harbour", "Midnight Desire", "Second Helping", "The Long Road",
                "Wedding Crashers Club"), texts(movies.movieGrid, R.id.txt_name));
        SeriesActivity series = open(R.id.ly_series);
        assertEquals(Arrays.asList("Harbour Lights", "Orbit Station", "Private Nights"),
                texts(series.seriesGrid, R.id.txt_name));
    }

    @Test
    public void typedChannelNumberPlaysThatChannelsOwnUrl() {
        LiveActivity live = open(R.id.ly_live);
        row(live.channelGrid, 0).requestFocus();
        AppRun.idle(1000);
        // The second channel's own number is typed digit by digit. KEYCODE_0 to KEYCODE_9 are
        // consecutive, so "12" sends KEYCODE_1 and then KEYCODE_2. Only down events are sent.
        EPGChannel typed = (EPGChannel) live.channels.get(1);
        for (char digit : typed.getNum().toCharArray()) {
            live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit - '0'));
        }
        AppRun.idle(3500);
        assertEquals(typed.getName(), text(live.channelNameText));
        // replaceAll cuts the link from "/playlist/" to its end and puts the live path in its
        // place. The same host and credentials then lead to the channel's .ts stream.
        assertEquals(AppRun.m3uUrl("demo", "demo").replaceAll("/playlist/.*", "/live/demo/demo/" + typed.getStream_id() + ".ts"),
                live.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void movieInfoHasNoDetailsAndPlaysTheMoviesOwnUrl() {
        MovieActivity movies = open(R.id.ly_movie);
        row(movies.movieGrid, texts(movies.movieGrid, R.id.txt_name).indexOf("The Long Road")).performClick();
        MovieInfoActivity info = AppRun.next(movies);
        AppRun.idle(200);
        assertEquals("The Long Road", text(info.titleText));
        // The M3U entry carries no details, so rating, year and director show "N/A" and there is
        // no trailer.
        assertEquals("N/A", text(info.ratingText));
        assertEquals("N/A", text(info.yearText));
        assertEquals("N/A", text(info.directorText));
        assertEquals(WordProvider.getWords(info).getNo_information(), text(info.descriptionText));
        assertEquals(View.GONE, info.trailerButton.getVisibility());

        info.playButton.performClick();
        MoviePlayerActivity player = AppRun.next(info);
        // Polls at most 200 times 50 ms, that is 10 s.
        for (int t = 0; t < 200 && player.player.getPlaybackState() != Player.STATE_READY; t++) {
            AppRun.idle(50);
        }
        assertEquals(Player.STATE_READY, player.player.getPlaybackState());
        assertEquals(AppRun.m3uUrl("demo", "demo").replaceAll("/playlist/.*", "/movie/demo/demo/201.mp4"),
                player.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void seriesSeasonsComeFromTheStoredEpisodes() {
        SeriesActivity series = open(R.id.ly_series);
        row(series.seriesGrid, 0).performClick();
        SeriesInfoActivity info = AppRun.next(series);
        AppRun.idle(300);
        assertEquals("Harbour Lights", text(info.nameText));
        // Seasons are built from the stored episodes, each labelled with its episode count. The
        // first season's episodes are listed until another season row is clicked.
        assertEquals(Arrays.asList("Season 1 (3)", "Season 2 (2)"), texts(info.seasonList, R.id.txt_name));
        assertEquals(Arrays.asList("Harbour Lights S01 E01", "Harbour Lights S01 E02", "Harbour Lights S01 E03"),
                texts(info.episodeList, R.id.txt_name));
        row(info.seasonList, 1).performClick();
        AppRun.idle(100);
        assertEquals(Arrays.asList("Harbour Lights S02 E01", "Harbour Lights S02 E02"),
                texts(info.episodeList, R.id.txt_name));
    }

    @Test
    public void catchUpOfAnM3uPlaylistHasNothingAndCloses() {
        Activity browser = open(R.id.ly_catch);
        // With nothing to show, the catch-up screen shows this toast and finishes itself at once.
        assertEquals("Oops! No catch-up videos found. Stay tuned for updates.", ShadowToast.getTextOfLatestToast());
        assertTrue(browser.isFinishing());
    }

    @Test
    public void refusedM3uLinkLoadsNothing() {
        // Playlist "2" is the same link with a wrong password.
        AppRun.storePlaylist("2", AppRun.m3uUrl("demo", "wrong"));
        ChangePlaylistActivity playlists = Robolectric.buildActivity(ChangePlaylistActivity.class).setup().get();
        playlists.connectPlaylist();
        // Polls at most 100 times 100 ms while the progress bar shows, that is until the
        // connection attempt ends.
        for (int t = 0; t < 100 && playlists.progressBar.getVisibility() == View.VISIBLE; t++) {
            AppRun.idle(100);
        }
        assertEquals(playlists.words.getNo_connection(), ShadowToast.getTextOfLatestToast());
        // next gives null here because the failed connection started no activity.
        assertNull(AppRun.next(playlists));
    }
}
