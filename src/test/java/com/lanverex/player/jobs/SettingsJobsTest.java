/*
 * Robolectric tests that drive the settings screen from the home activity on a landscape TV
 * configuration. Each test clicks a settings tile by its adapter position and finds the dialog
 * that tile opened by its fragment tag. It then checks what was saved through AppSettings and how
 * other screens (movies, live, home clock, external player) behave. The helpers share the fields
 * home, screen and settings, so openSettings, or a test that assigns them itself, must run before
 * tile() or openFromHome. Waiting is done by idling the main looper for fixed times or polling
 * with waitFor.
 */
package com.lanverex.player.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanverex.player.AppRun;
import com.lanverex.player.R;
import com.lanverex.player.activities.HomeActivity;
import com.lanverex.player.activities.LiveActivity;
import com.lanverex.player.activities.MovieActivity;
import com.lanverex.player.activities.MovieInfoActivity;
import com.lanverex.player.activities.SettingActivity;
import com.lanverex.player.apps.TivimateApp;
import com.lanverex.player.models.CategoryModel;
import com.lanverex.player.models.EPGChannel;
import com.lanverex.player.models.MovieModel;
import com.lanverex.player.models.ResumeModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.listeners.MultiModeAdapter;
import app.prefs.AppSettings;
import app.ui.ParentFragment;
import app.ui.PinLockDialog;

/** The settings screen (J29) and its tiles (J30–J41), started from the home screen's Settings tile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class SettingsJobsTest {
    /**
     * Home activity that openFromHome clicks tiles on and whose clock and reloads are checked; it
     * must be set before those helpers run.
     */
    private HomeActivity home;
    /**
     * Settings activity whose grid and fragment manager tile() uses; it stays null until
     * openSettings or the test assigns it.
     */
    private SettingActivity screen;
    /**
     * Preferences wrapper bound to home, used both to read what a dialog saved and to seed
     * preferences directly before a screen opens.
     */
    private AppSettings settings;

    @Before
    public void setUp() throws Exception {
        // The stored playlist's "demo"/"demo" values reappear later in the VLC stream URL check
        // for "/movie/demo/demo/".
        AppRun.setUp();
        AppRun.storePlaylist("1", "demo", "demo");
    }

    /**
     * Order matters: load home, bind settings to it, click its Settings tile, then wait up to 2000
     * for the started activity.
     */
    private SettingActivity openSettings() {
        home = AppRun.loadHome();
        settings = new AppSettings(home);
        home.findViewById(R.id.ly_setting).performClick();
        screen = AppRun.waitForNext(home, 2000);
        return screen;
    }

    /** Runs the main looper until done holds, for at most 10 s (server replies, async writes). */
    private static void waitFor(BooleanSupplier done) {
        // 100 rounds of 100 ms cap the wait at 10 s; if done never holds it returns quietly and
        // the caller's next assertion reports the failure.
        for (int t = 0; t < 100 && !done.getAsBoolean(); t++) {
            AppRun.idle(100);
        }
    }

    /** Clicks a row of a list (its position in the adapter). */
    private static void clickRow(RecyclerView list, int position) {
        // Scrolling first binds the row, since findViewHolderForAdapterPosition returns null for
        // an unbound position and the click would throw.
        list.scrollToPosition(position);
        AppRun.idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The pause lets click handlers and fragment transactions run before the caller looks up
        // the dialog.
        AppRun.idle(300);
    }

    /**
     * Linear scan that scrolls each position into view and compares txt_name exactly, so a missing
     * entry fails with its name rather than a null.
     */
    private static int rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppRun.idle(50);
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_name);
            if (name.getText().toString().equals(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    /** Clicks settings tile i and returns the dialog shown under tag, or null when none is. */
    private DialogFragment tile(int i, String tag) {
        // Tiles that only show a toast add no fragment, so this lookup yields null for them.
        clickRow((RecyclerView) screen.findViewById(R.id.recycler_setting), i);
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Generic so callers get the widget type they expect; a wrong type surfaces as a
     * ClassCastException at the call site.
     */
    private static <T extends View> T view(DialogFragment dialog, int id) {
        return dialog.getView().findViewById(id);
    }

    private static void click(DialogFragment dialog, int id) {
        view(dialog, id).performClick();
        AppRun.idle(300);
    }

    private static RecyclerView rows(DialogFragment dialog) {
        return view(dialog, R.id.recyclerGroups);
    }

    /**
     * Reads the checked state of a dialog row, so that row must already be bound, which holds for
     * the top rows used here.
     */
    private static boolean checked(DialogFragment dialog, int position) {
        return ((CheckedTextView) rows(dialog).findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.txt_name)).isChecked();
    }

    /**
     * The extra 500 ms lets the new screen load its lists before the test reads them.
     */
    private <T extends Activity> T openFromHome(int tile) {
        home.findViewById(tile).performClick();
        T next = AppRun.next(home);
        AppRun.idle(500);
        return next;
    }

    /** Opens the live screen on its "All" group (a Recent group of earlier tests may come first). */
    private LiveActivity openAllChannels() {
        // Selecting "All" by name avoids depending on row positions that a Recent group would
        // shift.
        LiveActivity live = openFromHome(R.id.ly_live);
        RecyclerView groups = live.findViewById(R.id.recycler_category);
        clickRow(groups, rowOf(groups, "All"));
        return live;
    }

    /**
     * Items must be CategoryModel or EPGChannel; anything else fails with a ClassCastException.
     */
    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(item instanceof CategoryModel ? ((CategoryModel) item).getName() : ((EPGChannel) item).getName());
        }
        return names;
    }

    @Test
    public void settingsScreenShowsTilesAndReturnsToHome() {
        openSettings();
        RecyclerView grid = screen.findViewById(R.id.recycler_setting);
        // Fifteen tiles, positions 0 to 14, which the tests below address directly.
        assertEquals(15, grid.getAdapter().getItemCount());
        assertEquals(screen.wordModels.getSettings(), ((TextView) screen.findViewById(R.id.txt_setting)).getText().toString());
        String ids = ((TextView) screen.findViewById(R.id.txt_mac_address)).getText().toString();
        // The identity line must carry both the MAC address and the device key.
        assertTrue(ids.contains(settings.getMacAddress()) && ids.contains(settings.getDeviceKey()));
        // DPAD_UP from the grid moves focus to the back button.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(screen.findViewById(R.id.btn_back).hasFocus());
        // Back finishes with RESULT_OK and an "is_changed" extra for the home screen to read.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra("is_changed"));
    }

    @Test
    public void parentalPinChangeIsStoredWhenTheBackendAccepts() {
        openSettings();
        // Tile 0 is the parental PIN dialog.
        DialogFragment dialog = tile(0, "fragment_parent");
        ((EditText) view(dialog, R.id.et_password)).setText("4321");
        click(dialog, R.id.btn_ok);
        // The dialog closes only after the backend reply arrives, so the test polls instead of
        // idling a fixed time.
        waitFor(() -> !dialog.isAdded());
        assertEquals(screen.wordModels.getParent_pass_changed(), ShadowToast.getTextOfLatestToast());
        assertEquals("4321", settings.getParentControlPin());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void pinPromptGuardsTheAdultMovieCategory() {
        openSettings();
        // The PIN is written straight to the "parent_control" preference before the movie screen
        // opens.
        settings.preferences.edit().putString("parent_control", "4321").apply();
        MovieActivity movies = openFromHome(R.id.ly_movie);
        RecyclerView categories = movies.findViewById(R.id.recycler_category);
        int adult = rowOf(categories, "XXX Adult Movies");
        // Records the current category so a wrong PIN can be shown not to change it.
        int before = movies.selectedCategory;
        clickRow(categories, adult);
        PinLockDialog dialog = (PinLockDialog) movies.getSupportFragmentManager().findFragmentByTag("fragment_lock");
        // Submitting an empty PIN only shows the put-password toast.
        click(dialog, R.id.btn_ok);
        assertEquals(movies.myWords.getPut_password(), ShadowToast.getTextOfLatestToast());
        dialog.pinInput.setText("1234");
        click(dialog, R.id.btn_ok);
        // A wrong PIN shows "Wrong PIN", clears the input and leaves the selection as before.
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertEquals("", dialog.pinInput.getText().toString());
        assertEquals(before, movies.selectedCategory);
        dialog.pinInput.setText("4321");
        // The matching PIN closes the prompt, selects the adult category and loads its movies.
        click(dialog, R.id.btn_ok);
        assertFalse(dialog.isAdded());
        assertEquals(adult, movies.selectedCategory);
        assertEquals("XXX Adult Movies", ((MovieModel) movies.movieList.get(0)).getCategory_name());
    }

    @Test
    public void hiddenVodCategoryLeavesTheMovieScreen() {
        openSettings();
        // Tile 2 hides VOD categories; tile 3 uses the same dialog tag for series.
        DialogFragment dialog = tile(2, "fragment_hide_category");
        assertEquals(screen.wordModels.getSelect_categories_you_want_to_hide(),
                ((TextView) view(dialog, R.id.txt_header)).getText().toString());
        clickRow(rows(dialog), rowOf(rows(dialog), "Comedy"));
        click(dialog, R.id.btn_ok);
        assertFalse(dialog.isAdded());
        // Finishing settings returns to home, whose Movies tile opens the screen whose categories
        // are checked.
        screen.finish();
        MovieActivity movies = openFromHome(R.id.ly_movie);
        List<String> shown = names(movies.categoryList);
        assertFalse(shown.contains("Comedy"));
        assertTrue(shown.contains("Action"));
    }

    @Test
    public void clearHistoryRemovesTheCheckedMovies() {
        openSettings();
        // Two resume entries are built from the first two movies of the playlist, each with a
        // nonzero last position.
        List<ResumeModel> resumes = new ArrayList<>();
        for (String name : Arrays.asList(movieName(0), movieName(1))) {
            ResumeModel resume = new ResumeModel();
            resume.setName(name);
            resume.setLast_position(150000L);
            resumes.add(resume);
        }
        settings.saveResumeMovies(resumes);
        DialogFragment dialog = tile(6, "fragment_clear_history");
        assertEquals(screen.wordModels.getClear_movie_header(), ((TextView) view(dialog, R.id.txt_header)).getText().toString());
        // Checking the first movie marks it for removal; after OK, only the second stays in both
        // the stored list and the adapter's recent list.
        clickRow(rows(dialog), rowOf(rows(dialog), movieName(0)));
        click(dialog, R.id.btn_ok);
        AppRun.idle(500);
        assertFalse(dialog.isAdded());
        List<ResumeModel> left = settings.getResumeMovies();
        assertEquals(1, left.size());
        assertEquals(movieName(1), left.get(0).getName());
        List<String> recent = new ArrayList<>();
        for (MovieModel movie : MultiModeAdapter.getInstance().getRecentResumes()) {
            recent.add(movie.getName());
        }
        assertEquals(Collections.singletonList(movieName(1)), recent);
    }

    /**
     * Takes the i-th movie of the "All" category query, so the names match the playlist data.
     */
    private static String movieName(int i) {
        return MultiModeAdapter.getInstance().queryMoviesByCategory(new CategoryModel("all_id", "All"), "", false, 1)
                .get(i).getName();
    }

    @Test
    public void languageFallsBackToEnglishAndIsSaved() {
        openSettings();
        // An unknown code is stored; opening the dialog resets it to "en" and shows English
        // checked in row 0.
        settings.setLanguageCode("xx");
        DialogFragment dialog = tile(4, "fragment_language");
        assertEquals("en", settings.getLanguageCode());
        assertTrue(checked(dialog, 0));
        assertEquals("English", ((TextView) rows(dialog).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.txt_name)).getText().toString());
        // Clicking the already-selected English closes the dialog and keeps "en".
        clickRow(rows(dialog), 0);
        assertFalse(dialog.isAdded());
        assertEquals("en", settings.getLanguageCode());
    }

    @Test
    public void twentyFourHourFormatShowsOnTheHomeClock() {
        openSettings();
        // Tile 8 opens with row 0 checked; clicking row 1 picks the 24-hour format and closes the
        // dialog.
        DialogFragment dialog = tile(8, "fragment_time_format");
        assertTrue(checked(dialog, 0));
        clickRow(rows(dialog), 1);
        assertFalse(dialog.isAdded());
        screen.finish();
        // Gives the home clock time to redraw; the regex then needs exactly two digits, a colon
        // and two digits, so any AM/PM suffix fails it.
        AppRun.idle(1100);
        assertTrue(home.timeText.getText().toString().matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void hlsFormatPlaysLiveChannelsAsM3u8() {
        openSettings();
        DialogFragment dialog = tile(9, "fragment_live_format");
        // Row 0 is the default; row 1 stores "m3u8" under "live_stream_format".
        assertTrue(checked(dialog, 0));
        clickRow(rows(dialog), 1);
        assertEquals("m3u8", settings.preferences.getString("live_stream_format", ""));
        screen.finish();
        LiveActivity live = openAllChannels();
        clickRow((RecyclerView) live.findViewById(R.id.recycler_channel), 0);
        // The URL is passed as the assertion message so a failure shows what was built.
        assertTrue(live.channelUrl, live.channelUrl.endsWith(".m3u8"));
    }

    @Test
    public void liveSortZtoAOrdersTheLiveChannels() {
        openSettings();
        DialogFragment dialog = tile(10, "fragment_live_sort");
        // Row 2 stores live sort value 2, which the live list shows as Z to A.
        clickRow(rows(dialog), 2);
        assertEquals(2, settings.getLiveSort());
        screen.finish();
        LiveActivity live = openAllChannels();
        List<String> shown = names(live.channels);
        List<String> expected = new ArrayList<>(shown);
        // The expected order is the shown list sorted in reverse case-insensitive order; requiring
        // more than one channel keeps the comparison from passing trivially.
        expected.sort(Collections.reverseOrder(String.CASE_INSENSITIVE_ORDER));
        assertTrue(shown.size() > 1);
        assertEquals(expected, shown);
    }

    @Test
    public void automaticUpdateChoiceIsKeptAndShownChecked() {
        openSettings();
        // Tile 11 selects the update mode; row 1 stores mode 1.
        DialogFragment dialog = tile(11, "fragment_automation");
        assertEquals(screen.wordModels.getAutomatic(), ((TextView) view(dialog, R.id.txt_header)).getText().toString());
        clickRow(rows(dialog), 1);
        assertFalse(dialog.isAdded());
        assertEquals(1, settings.getAutoUpdateMode());
        // Reopening shows only row 1 checked, so the dialog reflects the stored mode rather than a
        // default.
        dialog = tile(11, "fragment_automation");
        assertTrue(checked(dialog, 1));
        assertFalse(checked(dialog, 0));
    }

    @Test
    public void subtitleStyleIsSavedAndShownAgain() {
        openSettings();
        DialogFragment dialog = tile(12, "fragment_subtitle");
        // After this btn_cancel click and the two colour picks, the size label reads "18px";
        // btn_ok_button then saves all three values.
        click(dialog, R.id.btn_cancel);
        click(dialog, R.id.view_font_color_yellow);
        click(dialog, R.id.view_background_black);
        assertEquals("18px", ((TextView) view(dialog, R.id.txt_font_size_value)).getText().toString());
        click(dialog, R.id.btn_ok_button);
        assertFalse(dialog.isAdded());
        assertEquals(18, settings.getSubtitleSize());
        // Colours are stored as strings that Color.parseColor must turn back into the picked
        // resource colours.
        assertEquals(screen.getColor(R.color.yellow_soft), Color.parseColor(settings.getSubtitleColor()));
        assertEquals(screen.getColor(R.color.black_50), Color.parseColor(settings.getSubtitleBgColor()));
        // Reopening shows the saved colour in the preview and the saved size in the label.
        dialog = tile(12, "fragment_subtitle");
        TextView preview = view(dialog, R.id.preview_txt);
        assertEquals(screen.getColor(R.color.yellow_soft), preview.getCurrentTextColor());
        assertEquals("18px", ((TextView) view(dialog, R.id.txt_font_size_value)).getText().toString());
    }

    @Test
    public void vlcChoiceOpensMoviesInVlc() {
        openSettings();
        DialogFragment dialog = tile(13, "fragment_external_player");
        // Row 1 of tile 13 picks VLC; the VLC package is then installed in the shadow package
        // manager so the app can target it.
        clickRow(rows(dialog), 1);
        screen.finish();
        PackageInfo vlc = new PackageInfo();
        vlc.packageName = "org.videolan.vlc";
        shadowOf(home.getPackageManager()).installPackage(vlc);
        MovieActivity movies = openFromHome(R.id.ly_movie);
        clickRow((RecyclerView) movies.findViewById(R.id.recycler_movie), 0);
        MovieInfoActivity info = AppRun.next(movies);
        AppRun.idle(1000);
        info.findViewById(R.id.btn_play).performClick();
        // The play button should start a VIEW intent for VLC whose stream URL holds the playlist
        // credentials.
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals("org.videolan.vlc", intent.getPackage());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().contains("/movie/demo/demo/"));
        // The default of -1 tells a missing extra apart from the 0 expected when no resume
        // position is stored.
        assertEquals(0L, intent.getLongExtra("position", -1L));
    }

    @Test
    public void newerServerVersionOffersTheUpdate() {
        // Builds home by hand because app_info must be edited before the settings screen reads it.
        home = AppRun.loadHome();
        settings = new AppSettings(home);
        // Reads the stored app_info JSON ("{}" when absent), raises versionCode and writes it back
        // so the settings screen sees a newer version.
        JsonObject info = JsonParser.parseString(settings.preferences.getString("app_info", "{}")).getAsJsonObject();
        info.addProperty("versionCode", 343);
        settings.preferences.edit().putString("app_info", info.toString()).apply();
        home.findViewById(R.id.ly_setting).performClick();
        screen = AppRun.waitForNext(home, 2000);
        RecyclerView grid = screen.findViewById(R.id.recycler_setting);
        grid.scrollToPosition(14);
        AppRun.idle(100);
        // The last tile shows its alert icon once a newer version is stored.
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(14).itemView.findViewById(R.id.image_alert).getVisibility());
        // Tile 14 opens the update dialog with the update texts; Cancel dismisses it.
        DialogFragment dialog = tile(14, "fragment_exit");
        assertEquals(screen.wordModels.getUpdate_now(), ((TextView) view(dialog, R.id.txt_quit)).getText().toString());
        assertEquals(screen.wordModels.getNew_software_update_available(),
                ((TextView) view(dialog, R.id.txt_description)).getText().toString());
        click(dialog, R.id.btn_cancel);
        assertFalse(dialog.isAdded());
    }

    // ─── The rules the jobs rest on ─────────────────────────────────────────────────────────

    @Test
    public void parentalPinIsKeptUnlessTheBackendSaysTrue() throws Exception {
        openSettings();
        // An empty PIN only asks for a password.
        ParentFragment dialog = (ParentFragment) tile(0, "fragment_parent");
        click(dialog, R.id.btn_ok);
        assertEquals(screen.wordModels.getPut_password(), ShadowToast.getTextOfLatestToast());
        // newPin is set directly and onResult is called by hand: a false status shows the
        // no-connection toast, a null result changes nothing, and the PIN stays "0000" with the
        // dialog open.
        dialog.newPin = "9999";
        dialog.onResult(new JSONObject("{\"status\":false}"), 2000);
        assertEquals(screen.wordModels.getNo_connection(), ShadowToast.getTextOfLatestToast());
        dialog.onResult(null, 2000);
        assertEquals("0000", settings.getParentControlPin());
        assertTrue(dialog.isAdded());
    }

    @Test
    public void hideAllThenClearAllOfSeriesCategories() {
        openSettings();
        DialogFragment dialog = tile(3, "fragment_hide_category");
        // btn_all hides every series category; with the demo playlist this leaves 3 entries in
        // seriesList, against 6 once cleared.
        click(dialog, R.id.btn_all);
        click(dialog, R.id.btn_ok);
        assertEquals(3, TivimateApp.seriesList.size());
        dialog = tile(3, "fragment_hide_category");
        // With all categories hidden, the same button reads Clear all and row 0 is checked.
        assertEquals(screen.wordModels.getClear_all(), ((TextView) view(dialog, R.id.btn_all)).getText().toString());
        assertTrue(checked(dialog, 0));
        click(dialog, R.id.btn_all);
        // Clearing and then cancelling keeps the 3 hidden ids; clearing and then OK empties them.
        click(dialog, R.id.btn_cancel);
        assertEquals(3, settings.getHiddenSeriesIds().size());
        dialog = tile(3, "fragment_hide_category");
        click(dialog, R.id.btn_all);
        click(dialog, R.id.btn_ok);
        assertTrue(settings.getHiddenSeriesIds().isEmpty());
        assertEquals(6, TivimateApp.seriesList.size());
    }

    @Test
    public void subtitleColoursAreStoredAsParseableHexAndCancelStoresNothing() {
        openSettings();
        // Each pair is a background button and the colour expected back; the transparent choice
        // expects white with zero alpha.
        int[][] backgrounds = {{R.id.view_background_trans, 0x00FFFFFF}, {R.id.view_background_Charcoal,
                screen.getColor(R.color.Charcoal)}, {R.id.view_background_gray, screen.getColor(R.color.gray_dark)}};
        for (int[] background : backgrounds) {
            DialogFragment dialog = tile(12, "fragment_subtitle");
            click(dialog, background[0]);
            click(dialog, R.id.view_font_color_cyan);
            // Each round also clicks btn_ok once; after the three rounds the stored size is 10.
            click(dialog, R.id.btn_ok);
            click(dialog, R.id.btn_ok_button);
            assertEquals(background[1], Color.parseColor(settings.getSubtitleBgColor()));
            assertEquals(screen.getColor(R.color.light_cyan), Color.parseColor(settings.getSubtitleColor()));
        }
        assertEquals(10, settings.getSubtitleSize());
        DialogFragment dialog = tile(12, "fragment_subtitle");
        // Picking white and then cancelling both steps stores nothing, so cyan and size 10 remain.
        click(dialog, R.id.view_font_color_white);
        click(dialog, R.id.btn_cancel);
        click(dialog, R.id.btn_cancel_button);
        assertFalse(dialog.isAdded());
        assertEquals(10, settings.getSubtitleSize());
        assertEquals(screen.getColor(R.color.light_cyan), Color.parseColor(settings.getSubtitleColor()));
    }

    @Test
    public void recentChannelsAreClearedAtOnce() {
        // Skips openSettings; opening channel 1 first puts an entry into the recent channels.
        home = AppRun.loadHome();
        LiveActivity live = openAllChannels();
        clickRow((RecyclerView) live.findViewById(R.id.recycler_channel), 1);
        live.finish();
        assertFalse(MultiModeAdapter.getInstance().getRecentChannelNames().isEmpty());
        home.findViewById(R.id.ly_setting).performClick();
        screen = AppRun.waitForNext(home, 2000);
        // Tile 5 shows no dialog; it clears the recent channels at once and confirms with a toast.
        assertNull(tile(5, "fragment_clear_history"));
        assertEquals(screen.wordModels.getRecent_channels_removed(), ShadowToast.getTextOfLatestToast());
        assertTrue(MultiModeAdapter.getInstance().getRecentChannelNames().isEmpty());
    }

    @Test
    public void automaticUpdatePeriodDecidesWhetherHomeReloads() {
        home = AppRun.loadHome();
        settings = new AppSettings(home);
        // 129600 s is 36 hours before now, in seconds since the epoch.
        long dayAndHalfAgo = System.currentTimeMillis() / 1000 - 129600;
        // With period 2 a new HomeActivity leaves the 36-hour-old reload time alone; with period 1
        // the same age triggers a reload that moves the time forward.
        settings.preferences.edit().putInt("update_period", 2).putLong("last_reload_time", dayAndHalfAgo).apply();
        Robolectric.buildActivity(HomeActivity.class).setup();
        AppRun.idle(2000);
        assertEquals(dayAndHalfAgo, settings.getLastReloadTime());
        settings.preferences.edit().putInt("update_period", 1).apply();
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> settings.getLastReloadTime() != dayAndHalfAgo);
        assertTrue(settings.getLastReloadTime() > dayAndHalfAgo);
    }

    @Test
    public void emptyHistoriesOnlyTellSo() {
        openSettings();
        // With no movie history, no series history and no newer version, tiles 6, 7 and 14 each
        // show only a toast and no dialog.
        assertNull(tile(6, "fragment_clear_history"));
        assertEquals(screen.wordModels.getNo_recently_movies(), ShadowToast.getTextOfLatestToast());
        assertNull(tile(7, "fragment_clear_history"));
        assertEquals(screen.wordModels.getNo_recently_series(), ShadowToast.getTextOfLatestToast());
        assertNull(tile(14, "fragment_exit"));
        assertEquals(screen.wordModels.getApp_is_up_to_date(), ShadowToast.getTextOfLatestToast());
    }
}
