/*
 * Robolectric tests for browsing, opening, describing and playing movies, and for favourites of
 * movies and series, with playlist "1" and demo credentials. openMovies loads the home screen once
 * per test and keeps it in home. It also fills words, whose labels the assertions compare against.
 * A grid click leads through openInfo to MovieInfoActivity, whose play click only records an
 * intent. openPlayer then builds MoviePlayerActivity from that intent by hand. waitFor polls a
 * condition with short idles, and key and enterPin idle after each action so that reads see its
 * effect.
 */
package com.lanverex.player.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.lanverex.player.AppRun;
import com.lanverex.player.R;
import com.lanverex.player.activities.HomeActivity;
import com.lanverex.player.activities.MovieActivity;
import com.lanverex.player.activities.MovieInfoActivity;
import com.lanverex.player.activities.MoviePlayerActivity;
import com.lanverex.player.activities.SeriesActivity;
import com.lanverex.player.activities.SeriesInfoActivity;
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
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.prefs.AppSettings;
import app.ui.PinLockDialog;
import app.util.WordProvider;

/** J18–J21 (movies: browse, open, info, player) and J42 (favourites of movies and series). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class MovieJobsTest {
    /** Category rows: Recent, All, Favorites, then the server's VOD categories. */
    private static final int RECENT = 0, ALL = 1, FAVORITES = 2, COMEDY = 4, ADULT = 5;
    /**
     * The All grid in its default order, A to Z, as browseMovies asserts. sortOrdersAreKept
     * reverses a copy for Z to A.
     */
    private static final List<String> A_Z = Arrays.asList("Iron Harbour", "Midnight Desire", "Second Helping",
            "The Long Road", "Wedding Crashers Club");
    /**
     * Set by openMovies or seriesFavourite and null before either runs.
     */
    private WordModels words;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppRun.setUp();
        AppRun.storePlaylist("1", "demo", "demo");
    }

    /** Loads the playlist into the home screen (first call), then clicks its Movies tile. */
    private MovieActivity openMovies() {
        // Later calls click the tile on the same home screen, so each call opens a new
        // MovieActivity.
        if (home == null) {
            home = AppRun.loadHome();
            words = WordProvider.getWords(home);
        }
        home.findViewById(R.id.ly_movie).performClick();
        MovieActivity movies = AppRun.next(home);
        AppRun.idle(300);
        return movies;
    }

    /** Opens the movie named name from the All grid and waits for its get_vod_info reply. */
    private MovieInfoActivity openInfo(MovieActivity movies, String name) {
        // The position is read from the grid as it stands. A missing name gives -1, and row then
        // throws.
        row(movies.movieGrid, names(movies.movieGrid).indexOf(name)).performClick();
        final MovieInfoActivity info = AppRun.next(movies);
        // The rating text is empty until the reply is handled. It is then filled, with "N/A" when
        // no info came, so a non-empty rating marks the end of loading.
        waitFor(() -> info.ratingText.getText().length() > 0);
        return info;
    }

    /**
     * Opens the movie, which starts playing, and pauses it at once: under Robolectric the audio runs far ahead of
     * real time, and a movie that ended meanwhile would start again.
     */
    private static ActivityController<MoviePlayerActivity> openPlayer(Activity from) {
        // getNextStartedActivity consumes the recorded intent, so each play click can be opened
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MoviePlayerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MoviePlayerActivity> c = Robolectric.buildActivity(MoviePlayerActivity.class, intent).setup();
        // The player starts with playWhenReady set. Clearing it at once keeps the movie from
        // running to its end.
        assertTrue(c.get().player.getPlayWhenReady());
        c.get().player.setPlayWhenReady(false);
        waitReady(c.get());
        return c;
    }

    private static void waitFor(BooleanSupplier done) {
        // Up to 1000 polls of 50 ms, that is 50 s. It returns quietly on timeout, and callers
        // assert afterwards.
        for (int t = 0; t < 1000 && !done.getAsBoolean(); t++) {
            AppRun.idle(50);
        }
    }

    private static void waitReady(MoviePlayerActivity p) {
        waitFor(() -> p.player != null && p.player.getPlaybackState() == Player.STATE_READY);
    }

    private static View row(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        AppRun.idle(100);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.add(text(row(grid, i), R.id.txt_name));
        }
        return names;
    }

    private static void key(Activity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        // Unlike the live tests, each key press is followed by a short idle, so the seek from each
        // press is done before the next one.
        AppRun.idle(50);
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        // Returns null when no fragment has the tag, which several tests assert directly.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void enterPin(FragmentActivity activity, String pin) {
        AppRun.idle(100);
        PinLockDialog lock = (PinLockDialog) dialog(activity, "fragment_lock");
        // Writes straight into the dialog's pinInput field, then presses its OK button.
        lock.pinInput.setText(pin);
        lock.getView().findViewById(R.id.btn_ok).performClick();
        AppRun.idle(100);
    }

    // ---- J18 Movies: browse, search, sort ----

    @Test
    public void browseMovies() {
        MovieActivity movies = openMovies();
        assertEquals(words.getMovies(), movies.homeText.getText().toString());
        assertEquals(Arrays.asList("Recent", "All", "Favorites", "Action", "Comedy", "XXX Adult Movies"),
                names(movies.categoryGrid));
        // Five movies, so All's count reads "(5)".
        assertEquals("(5)", text(row(movies.categoryGrid, ALL), R.id.txt_count));
        // With no resume entries stored, the screen opens on All.
        assertEquals(ALL, movies.selectedCategory);
        assertEquals(A_Z, names(movies.movieGrid));
        row(movies.categoryGrid, COMEDY).performClick();
        assertEquals(Arrays.asList("Second Helping", "Wedding Crashers Club"), names(movies.movieGrid));
    }

    @Test
    public void sortOrdersAreKept() {
        MovieActivity movies = openMovies();
        movies.sortSpinner.setSelection(2);
        AppRun.idle(200);
        List<String> zToA = new ArrayList<>(A_Z);
        Collections.reverse(zToA);
        assertEquals(zToA, names(movies.movieGrid));
        // The default 1 is returned only when nothing is stored, so reading 2 proves the choice
        // was written.
        assertEquals(2, new AppSettings(movies).preferences.getInt("vod_order", 1));
        // Selection 0 gives neither A to Z nor Z to A but the order asserted next.
        movies.sortSpinner.setSelection(0);
        AppRun.idle(200);
        assertEquals(Arrays.asList("The Long Road", "Iron Harbour", "Second Helping", "Wedding Crashers Club",
                "Midnight Desire"), names(movies.movieGrid));
        // A new visit starts in the stored order.
        movies.sortSpinner.setSelection(2);
        AppRun.idle(200);
        // A new MovieActivity reads the stored order, so its grid opens in Z to A.
        assertEquals(zToA, names(openMovies().movieGrid));
    }

    @Test
    public void searchMoviesAndCategories() {
        MovieActivity movies = openMovies();
        // The search ignores case: "ROAD" finds "The Long Road".
        movies.searchEdt.setText("ROAD");
        AppRun.idle(100);
        assertEquals(Arrays.asList("The Long Road"), names(movies.movieGrid));
        // Clearing the box keeps the last result.
        movies.searchEdt.setText("");
        AppRun.idle(100);
        assertEquals(Arrays.asList("The Long Road"), names(movies.movieGrid));
        // The category search leaves only Comedy and clears the selection to -1.
        movies.categorySearchEdt.setText("com");
        AppRun.idle(100);
        assertEquals(Arrays.asList("Comedy"), names(movies.categoryGrid));
        assertEquals(-1, movies.selectedCategory);
        // With no category chosen the movie search does nothing.
        movies.searchEdt.setText("iron");
        AppRun.idle(100);
        assertEquals(Arrays.asList("The Long Road"), names(movies.movieGrid));
        // Position 0 is now Comedy, the only category left.
        row(movies.categoryGrid, 0).performClick();
        assertEquals(Arrays.asList("Second Helping", "Wedding Crashers Club"), names(movies.movieGrid));
    }

    @Test
    public void adultCategoryAndMovieAskForPin() {
        MovieActivity movies = openMovies();
        // The adult category asks for a PIN before showing its movies.
        row(movies.categoryGrid, ADULT).performClick();
        AppRun.idle(100);
        assertNotNull(dialog(movies, "fragment_lock"));
        enterPin(movies, "1234");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        // A wrong PIN leaves the selection on All.
        assertEquals(ALL, movies.selectedCategory);
        enterPin(movies, "0000");
        assertNull(dialog(movies, "fragment_lock"));
        assertEquals(Arrays.asList("Midnight Desire"), names(movies.movieGrid));
        // In All, an adult movie asks again before its info screen opens.
        row(movies.categoryGrid, ALL).performClick();
        row(movies.movieGrid, A_Z.indexOf("Midnight Desire")).performClick();
        AppRun.idle(100);
        // The click started nothing, because the PIN dialog opens first.
        assertNull(shadowOf(movies).getNextStartedActivity());
        enterPin(movies, "0000");
        // After the PIN the info screen starts with the movie's stream id as an extra.
        assertEquals("209", shadowOf(movies).getNextStartedActivity().getStringExtra("stream_id"));
    }

    // ---- J19 Open a movie, J20 Movie info ----

    @Test
    public void openMovieShowsItsInfo() {
        MovieActivity movies = openMovies();
        MovieInfoActivity info = openInfo(movies, "The Long Road");
        assertEquals("Action", info.getIntent().getStringExtra("category_name"));
        assertEquals("The Long Road", info.titleText.getText().toString());
        assertEquals("7.4/10", info.ratingText.getText().toString());
        // The rating of 7.4 out of 10 is halved for the star bar: 7.4 / 2 = 3.7.
        assertEquals(3.7f, info.ratingBar.getRating(), 0.01f);
        assertEquals("2015", info.yearText.getText().toString());
        // The duration is shown as hours, minutes and seconds: 01:45:00.
        assertEquals("01:45:00", info.durationText.getText().toString());
        assertEquals("Action", info.genreText.getText().toString());
        assertEquals("Ann Smith", info.directorText.getText().toString());
        assertEquals("12", info.ageText.getText().toString());
        assertTrue(info.descriptionText.getText().toString().startsWith("A courier crosses"));
        assertEquals(View.VISIBLE, info.trailerButton.getVisibility());
        // A movie the server gives no release date has no year.
        info = openInfo(movies, "Wedding Crashers Club");
        assertEquals("", info.yearText.getText().toString());
    }

    @Test
    public void movieInfoWithoutDetailsShowsEmptyInfo() {
        MovieActivity movies = openMovies();
        AppSettings settings = new AppSettings(movies);
        // The server refuses the account: a reply without info.
        settings.setPassword("wrong");
        MovieInfoActivity info = openInfo(movies, "The Long Road");
        assertEquals(words.getNo_information(), info.descriptionText.getText().toString());
        assertEquals("N/A", info.yearText.getText().toString());
        assertEquals(View.GONE, info.trailerButton.getVisibility());
        // No server answers at all.
        settings.setPassword("demo");
        settings.setServerUrl("http://127.0.0.1:9");
        info = openInfo(movies, "Iron Harbour");
        assertEquals(words.getNo_information(), info.descriptionText.getText().toString());
        assertEquals("N/A", info.ratingText.getText().toString());
    }

    @Test
    public void trailerButton() {
        MovieActivity movies = openMovies();
        // Before the details arrive there is no trailer to play.
        row(movies.movieGrid, A_Z.indexOf("Iron Harbour")).performClick();
        MovieInfoActivity info = AppRun.next(movies);
        info.trailerButton.performClick();
        assertEquals(words.getNo_trailer(), ShadowToast.getTextOfLatestToast());
        final MovieInfoActivity loaded = info;
        waitFor(() -> loaded.ratingText.getText().length() > 0);
        // Iron Harbour has no trailer, so once loaded its button hides.
        assertEquals(View.GONE, info.trailerButton.getVisibility());
        info = openInfo(movies, "The Long Road");
        info.trailerButton.performClick();
        // A TV box without a YouTube app.
        assertEquals("Please install youtube App.", ShadowToast.getTextOfLatestToast());
    }

    // ---- J21 Movie player ----

    @Test
    public void playMovie() {
        MovieInfoActivity info = openInfo(openMovies(), "The Long Road");
        info.playButton.performClick();
        MoviePlayerActivity player = openPlayer(info).get();
        assertEquals(Player.STATE_READY, player.player.getPlaybackState());
        assertTrue(player.movieUrl.endsWith("/movie/demo/demo/201.mp4"));
        assertEquals("The Long Road", player.nameText.getText().toString());
        assertEquals(View.GONE, player.progressBar.getVisibility());
    }

    /**
     * Hides the controls (back), goes to the start (left, -10 s each) and on to seconds (right, +10 s each), then
     * leaves (back, Yes).
     */
    private static void watchUntil(ActivityController<MoviePlayerActivity> c, int seconds) {
        MoviePlayerActivity p = c.get();
        key(p, KeyEvent.KEYCODE_BACK);
        // Eighteen left presses of 10 s each go back up to 180 s, more than either target needs,
        // so playback starts from 0. Integer division then gives the right presses: 150 makes 15
        // and 60 makes 6.
        for (int i = 0; i < 18; i++) {
            key(p, KeyEvent.KEYCODE_DPAD_LEFT);
        }
        for (int i = 0; i < seconds / 10; i++) {
            key(p, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        AppRun.idle(300);
        key(p, KeyEvent.KEYCODE_BACK);
        dialog(p, "fragment_exit").getView().findViewById(R.id.btn_ok).performClick();
        assertTrue(p.isFinishing());
        // Drives the finished activity through pause, stop and destroy. Under Robolectric these
        // steps run only when a test calls them, and the resume entry is read afterwards.
        c.pause().stop().destroy();
        AppRun.idle(300);
    }

    @Test
    public void resumeIsSavedOnlyPastTwoMinutes() {
        MovieActivity movies = openMovies();
        MovieInfoActivity info = openInfo(movies, "Iron Harbour");
        info.playButton.performClick();
        // Sixty seconds in, no resume entry is stored.
        watchUntil(openPlayer(info), 60);
        AppSettings settings = new AppSettings(info);
        assertTrue(settings.getResumeMovies().isEmpty());
        info.playButton.performClick();
        ActivityController<MoviePlayerActivity> c = openPlayer(info);
        // With no entry, the player opens without a resume prompt.
        assertNull(dialog(c.get(), "fragment_resume"));
        watchUntil(c, 150);
        assertEquals("Iron Harbour", settings.getResumeMovies().get(0).getName());
        // Positions are stored in milliseconds, so 150000 reads as 150.
        assertEquals(150, settings.getResumeMovies().get(0).getLast_position() / 1000);
        // The next visit opens in Recent, whose movies play at once after the resume prompt.
        movies = openMovies();
        // A stored resume entry makes the next visit open on Recent, whose row shows a progress
        // bar.
        assertEquals(RECENT, movies.selectedCategory);
        assertEquals(View.VISIBLE, row(movies.movieGrid, 0).findViewById(R.id.movie_seekBar).getVisibility());
        row(movies.movieGrid, 0).performClick();
        Intent intent = shadowOf(movies).getNextStartedActivity();
        MoviePlayerActivity p = Robolectric.buildActivity(MoviePlayerActivity.class, intent).setup().get();
        DialogFragment resume = dialog(p, "fragment_resume");
        assertNotNull(resume);
        // Accepting the prompt seeks to the stored 150 s.
        resume.getView().findViewById(R.id.btn_ok).performClick();
        assertEquals(150, p.player.getCurrentPosition() / 1000);
    }

    @Test
    public void fifthErrorInARowShowsErrorDialog() {
        MovieActivity movies = openMovies();
        MovieInfoActivity info = openInfo(movies, "Second Helping");
        // The server refuses the stream (HTTP 401) from now on.
        new AppSettings(info).setPassword("wrong");
        info.playButton.performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        final MoviePlayerActivity player = Robolectric.buildActivity(MoviePlayerActivity.class, intent).setup().get();
        // Polls until the error dialog appears, which happens after the retries run out.
        waitFor(() -> dialog(player, "fragment_error") != null);
        DialogFragment error = dialog(player, "fragment_error");
        assertNotNull(error);
        // The fifth failure in a row follows four retries. The player is then released and left
        // null.
        assertEquals(4, player.retryCount);
        assertNull(player.player);
        assertEquals(player.words.getPlay_back_error(), text(error.getView(), R.id.txt_quit));
        // OK in the error dialog closes the player screen.
        error.getView().findViewById(R.id.btn_ok).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void endedMovieRestarts() {
        MovieInfoActivity info = openInfo(openMovies(), "Second Helping");
        info.playButton.performClick();
        final MoviePlayerActivity p = openPlayer(info).get();
        // Played on: the audio runs ahead under Robolectric, so the movie soon ends.
        p.playButton.performClick();
        final Player first = p.player;
        // The ended movie is restarted with a new player object. The wait lasts until that object
        // replaces the first one.
        waitFor(() -> p.player != first);
        assertTrue(p.player.getPlayWhenReady());
        // The new player plays the same URL and starts on its own.
        assertEquals(p.movieUrl, p.player.getCurrentMediaItem().localConfiguration.uri.toString());
        waitReady(p);
        assertEquals(Player.STATE_READY, p.player.getPlaybackState());
    }

    // ---- J42 Favourites ----

    @Test
    public void movieFavouriteFromGrid() {
        MovieActivity movies = openMovies();
        View poster = row(movies.movieGrid, 0);
        // A long press toggles the favourite: the first adds it and the second removes it, and
        // both change the count.
        poster.performLongClick();
        AppRun.idle(300);
        assertEquals(View.VISIBLE, row(movies.movieGrid, 0).findViewById(R.id.image_fav).getVisibility());
        assertEquals("(1)", text(row(movies.categoryGrid, FAVORITES), R.id.txt_count));
        assertEquals(Arrays.asList("Iron Harbour"), new AppSettings(movies).getFavoriteMovies());
        row(movies.movieGrid, 0).performLongClick();
        AppRun.idle(300);
        assertEquals(View.GONE, row(movies.movieGrid, 0).findViewById(R.id.image_fav).getVisibility());
        assertEquals("(0)", text(row(movies.categoryGrid, FAVORITES), R.id.txt_count));
        // In an adult category nothing is added.
        row(movies.categoryGrid, ADULT).performClick();
        enterPin(movies, "0000");
        row(movies.movieGrid, 0).performLongClick();
        AppRun.idle(300);
        assertEquals(View.GONE, row(movies.movieGrid, 0).findViewById(R.id.image_fav).getVisibility());
    }

    @Test
    public void movieFavouriteFromInfo() {
        MovieActivity movies = openMovies();
        MovieInfoActivity info = openInfo(movies, "The Long Road");
        // The button toggles both the favourite and its label between remove and add.
        info.favButton.performClick();
        AppRun.idle(300);
        assertEquals(words.getRemove_favorites(), info.favText.getText().toString());
        assertEquals(Arrays.asList("The Long Road"), new AppSettings(info).getFavoriteMovies());
        info.favButton.performClick();
        AppRun.idle(300);
        assertEquals(words.getAdd_to_favorite(), info.favText.getText().toString());
        assertTrue(new AppSettings(info).getFavoriteMovies().isEmpty());
        // An adult movie can't be added.
        row(movies.movieGrid, A_Z.indexOf("Midnight Desire")).performClick();
        // The adult movie asks for the PIN before its info screen starts. Its favourite button
        // then only shows a refusal toast.
        enterPin(movies, "0000");
        info = AppRun.next(movies);
        AppRun.idle(500);
        info.favButton.performClick();
        assertEquals(words.getCant_add_this_movie(), ShadowToast.getTextOfLatestToast());
        assertEquals(words.getAdd_to_favorite(), info.favText.getText().toString());
    }

    @Test
    public void seriesFavourite() {
        // Loads its own home screen, since no movie screen is needed. It sets words directly for
        // the same reason.
        home = AppRun.loadHome();
        words = WordProvider.getWords(home);
        home.findViewById(R.id.ly_series).performClick();
        SeriesActivity series = AppRun.next(home);
        AppSettings settings = new AppSettings(home);
        // A long press on the first series stores its name in the series favourites.
        row(series.seriesGrid, 0).performLongClick();
        AppRun.idle(300);
        assertEquals(View.VISIBLE, row(series.seriesGrid, 0).findViewById(R.id.image_fav).getVisibility());
        assertEquals(Arrays.asList("Harbour Lights"), settings.getSeriesNames());
        row(series.seriesGrid, 0).performClick();
        final SeriesInfoActivity info = AppRun.next(series);
        // Waits until the progress bar hides before the favourite label is read.
        waitFor(() -> info.progressBar.getVisibility() != View.VISIBLE);
        assertEquals(words.getRemove_favorites(), info.favText.getText().toString());
        // The info screen's button removes the series again, and the stored list becomes empty.
        info.findViewById(R.id.btn_fav).performClick();
        AppRun.idle(300);
        assertEquals(words.getAdd_to_favorite(), info.favText.getText().toString());
        assertTrue(settings.getSeriesNames().isEmpty());
    }
}
