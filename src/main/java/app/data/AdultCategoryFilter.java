package app.data;

import android.content.Context;

import app.prefs.AppSettings;

import com.lanverex.player.R;
import com.lanverex.player.apps.TivimateApp;
import com.lanverex.player.models.CategoryModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The vendor backend's base URLs, and the category lists the screens show: the playlist's
 * categories without the hidden ones, after "Recent", "All" and "Favorites", with the ids of the
 * adult categories (asked for the PIN).
 */
public final class AdultCategoryFilter {
    // From the resource setting vendor_base_urls; indexed by AppSettings.getServerIndex().
    public static final List<String> baseUrls = loadBaseUrls();
    public static final List<String> urls = baseUrls;
    public static final List<String> liveAdultIds = new ArrayList<>();
    public static final ArrayList<String> movieAdultIds = new ArrayList<>();
    public static final ArrayList<String> adultCategoryIds = movieAdultIds;
    public static final ArrayList<String> blockedIds = movieAdultIds;

    private static List<String> loadBaseUrls() {
        List<String> list = new ArrayList<>();
        if (TivimateApp.instance != null) {
            list.addAll(Arrays.asList(TivimateApp.instance.getResources().getStringArray(R.array.vendor_base_urls)));
        }
        return list;
    }

    public static void hideLive(Context context, List<String> hiddenIds) {
        rebuild(TivimateApp.channelList, new AppSettings(context).getLiveCategories(), hiddenIds, liveAdultIds);
    }

    public static void hideVod(Context context, List<String> hiddenIds) {
        rebuild(TivimateApp.movieList, new AppSettings(context).getVodCategories(), hiddenIds, movieAdultIds);
    }

    public static void hideSeries(Context context, List<String> hiddenIds) {
        rebuild(TivimateApp.seriesList, new AppSettings(context).getSeriesCategories(), hiddenIds, null);
    }

    /**
     * Rebuilds, before a screen reads it, the list (movies or series) whose stored hidden ids are
     * hiddenIds.
     */
    public static void apply(Context context, List<String> hiddenIds) {
        AppSettings settings = new AppSettings(context);
        if (hiddenIds.equals(settings.getHiddenVodIds())) {
            hideVod(context, hiddenIds);
        }
        if (hiddenIds.equals(settings.getHiddenSeriesIds())) {
            hideSeries(context, hiddenIds);
        }
    }

    private static void rebuild(List target, List<CategoryModel> categories, List<String> hiddenIds, List<String> adultIds) {
        List<CategoryModel> list = new ArrayList<>();
        // Rows the listeners redraw by index: 0 after a recent change (LiveActivityListener), 2 after
        // a favourite change (FavoritesListener, RefreshCallback).
        list.add(new CategoryModel("resume_id", "Recent"));
        list.add(new CategoryModel("all_id", "All"));
        list.add(new CategoryModel("fav_id", "Favorites"));
        if (adultIds != null) {
            adultIds.clear();
        }
        for (CategoryModel category : categories) {
            String name = category.getName() == null ? "" : category.getName().toLowerCase();
            if (adultIds != null && (name.contains("xxx") || name.contains("porn") || name.contains("adult"))) {
                adultIds.add(category.getId());
            }
            if (!hiddenIds.contains(category.getId())) {
                list.add(category);
            }
        }
        target.clear();
        target.addAll(list);
    }
}
