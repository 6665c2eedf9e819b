/*
 * Handles a click on a row from one of several adapters, choosing behaviour by an integer kind
 * fixed when the listener is built. Each kind casts the adapter and item to specific types, so the
 * pair passed in must match the kind or onClick throws ClassCastException. Most selection kinds
 * store the clicked position as the adapter's new selection, rebind the previous and new rows, and
 * then report to the adapter's listener. Kind 10 opens series details, and the default branch
 * opens movies, asking for the parental PIN or starting playback where needed.
 */
package app.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.listeners.AdapterCallback;
import app.listeners.CatchUpEpgCallback;
import app.listeners.ChannelSelectListener;
import app.listeners.PlaylistActionCallback;
import app.listeners.RequestHandler;
import app.ui.PinLockDialog;

import androidx.recyclerview.widget.RecyclerView.Adapter;

import callbacks.PinSuccessCallback;

import com.lanverex.player.activities.MovieActivity;
import com.lanverex.player.activities.MovieInfoActivity;
import com.lanverex.player.activities.MoviePlayerActivity;
import com.lanverex.player.activities.SeriesActivity;
import com.lanverex.player.activities.SeriesInfoActivity;
import com.lanverex.player.apps.TivimateApp;
import com.lanverex.player.models.CatchUpEpg;
import com.lanverex.player.models.CatchupModel;
import com.lanverex.player.models.CategoryModel;
import com.lanverex.player.models.EPGChannel;
import com.lanverex.player.models.EpisodeModel;
import com.lanverex.player.models.MovieModel;
import com.lanverex.player.models.SeriesModel;

import app.data.AdultCategoryFilter;
import helpers.FragmentHelper;
import metadata.library.MultiTypeHandler;
import players.ExternalPlayerInfo;
import app.util.WordProvider;
import utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

public final class ModelClickListener implements View.OnClickListener {
    /**
     * Picks the onClick branch and so fixes which adapter class and item class the casts there
     * expect; negative values also reach the default movie branch.
     */
    public final int kind;
    public final Adapter adapter;
    public final Serializable item;
    /**
     * Adapter position captured at bind time; onClick stores it as the new selection and passes it
     * to the callbacks.
     */
    public final int position;

    /**
     * Takes the position before the item; the other constructor takes them in reverse order and
     * fills the same four fields.
     */
    public ModelClickListener(Adapter vodAdapter2, int i, Serializable movieModel, int i2) {
        this.kind = i2;
        this.adapter = vodAdapter2;
        this.position = i;
        this.item = movieModel;
    }

    public ModelClickListener(Adapter positionObserver, Serializable serializable, int i, int i2) {
        this.kind = i2;
        this.adapter = positionObserver;
        this.item = serializable;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.position;
        Adapter positionObserver = this.adapter;
        Serializable serializable = this.item;
        // Every branch passes Boolean.TRUE to mark a click; ModelFocusListener passes false to the
        // same callbacks. Any kind above 10 falls into the movie branch.
        switch (this.kind) {
            case 0:
                CatchUpDateAdapter catchUpDateAdapter = (CatchUpDateAdapter) positionObserver;
                CatchupModel catchupModel = (CatchupModel) serializable;
                // The old position is read before it is overwritten. -1 means there was no
                // previous selection, so only the new row is refreshed.
                int i2 = catchUpDateAdapter.currentPosition;
                catchUpDateAdapter.currentPosition = i;
                if (i2 != -1) {
                    catchUpDateAdapter.notifyItemChanged(i2);
                }
                // Rebinding both rows lets onBindViewHolder restyle them, e.g. moving from row 2
                // to row 5 rebinds rows 2 and 5.
                catchUpDateAdapter.notifyItemChanged(catchUpDateAdapter.currentPosition);
                catchUpDateAdapter.listener.onItemSelected(catchupModel, i, Boolean.TRUE);
                return;
            case 1:
                // Episodes only report the click; no selection index is changed here.
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) positionObserver;
                EpisodeModel episodeModel = (EpisodeModel) serializable;
                episodeAdapter.callback.onItemSelected(episodeModel, i, Boolean.TRUE);
                return;
            case 2:
                CategoryAdapter categoryAdapter = (CategoryAdapter) positionObserver;
                CategoryModel categoryModel = (CategoryModel) serializable;
                // Here the old row is refreshed without a -1 check, unlike kinds 0 and 3.
                int i3 = categoryAdapter.selectedPosition;
                categoryAdapter.selectedPosition = i;
                categoryAdapter.notifyItemChanged(i3);
                categoryAdapter.notifyItemChanged(categoryAdapter.selectedPosition);
                categoryAdapter.listener.onItemSelected(categoryModel, i, Boolean.TRUE);
                return;
            case 3:
                SettingsAdapter settingsAdapter = (SettingsAdapter) positionObserver;
                CatchupModel catchupModel2 = (CatchupModel) serializable;
                int i4 = settingsAdapter.selectedPosition;
                settingsAdapter.selectedPosition = i;
                if (i4 != -1) {
                    settingsAdapter.notifyItemChanged(i4);
                }
                settingsAdapter.notifyItemChanged(settingsAdapter.selectedPosition);
                ((CatchUpEpgCallback) settingsAdapter.listener).onItemSelected(catchupModel2, i, Boolean.TRUE);
                return;
            case 4:
                ProgramListAdapter programListAdapter = (ProgramListAdapter) positionObserver;
                CatchUpEpg catchUpEpg = (CatchUpEpg) serializable;
                ((CatchUpEpgCallback) programListAdapter.listener).onItemSelected(catchUpEpg, i, Boolean.TRUE);
                return;
            // Kinds 4 and 5 take the same adapter and item types and differ only in the interface
            // the listener is cast to: CatchUpEpgCallback or AdapterCallback.
            case 5:
                ProgramListAdapter programListAdapter2 = (ProgramListAdapter) positionObserver;
                CatchUpEpg catchUpEpg2 = (CatchUpEpg) serializable;
                ((AdapterCallback) programListAdapter2.listener).onItemSelected(catchUpEpg2, i, Boolean.TRUE);
                return;
            case 6:
                LiveCategoryAdapter liveCategoryAdapter = (LiveCategoryAdapter) positionObserver;
                CategoryModel categoryModel2 = (CategoryModel) serializable;
                int i5 = liveCategoryAdapter.selectedIndex;
                liveCategoryAdapter.selectedIndex = i;
                liveCategoryAdapter.notifyItemChanged(i5);
                liveCategoryAdapter.notifyItemChanged(liveCategoryAdapter.selectedIndex);
                liveCategoryAdapter.callback.onItemSelected(categoryModel2, i, Boolean.TRUE);
                return;
            case 7:
                ProgramListAdapter programListAdapter3 = (ProgramListAdapter) positionObserver;
                EPGChannel ePGChannel = (EPGChannel) serializable;
                int i6 = programListAdapter3.selectedPosition;
                programListAdapter3.selectedPosition = i;
                programListAdapter3.notifyItemChanged(i6);
                programListAdapter3.notifyItemChanged(programListAdapter3.selectedPosition);
                ((ChannelSelectListener) programListAdapter3.listener).onChannelChanged(
                        ePGChannel, Integer.valueOf(i), Boolean.TRUE, Boolean.FALSE);
                return;
            case 8:
                VodCategoryAdapter liveCategoryAdapter2 = (VodCategoryAdapter) positionObserver;
                CategoryModel categoryModel3 = (CategoryModel) serializable;
                int i7 = liveCategoryAdapter2.selectedPosition;
                liveCategoryAdapter2.selectedPosition = i;
                liveCategoryAdapter2.notifyItemChanged(i7);
                liveCategoryAdapter2.notifyItemChanged(liveCategoryAdapter2.selectedPosition);
                liveCategoryAdapter2.listener.onItemSelected(categoryModel3, i, Boolean.TRUE);
                return;
            case 9:
                ProgramListAdapter programListAdapter4 = (ProgramListAdapter) positionObserver;
                EpisodeModel episodeModel2 = (EpisodeModel) serializable;
                // The selection change is delegated to setSelectedEpisode instead of being done
                // inline as in the other kinds.
                programListAdapter4.setSelectedEpisode(i);
                ((PlaylistActionCallback) programListAdapter4.listener).onItemSelected(episodeModel2, i, Boolean.TRUE);
                return;
            case 10:
                VodAdapter vodAdapter = (VodAdapter) positionObserver;
                SeriesModel seriesModel = (SeriesModel) serializable;
                int i8 = vodAdapter.selectedPosition;
                vodAdapter.selectedPosition = i;
                vodAdapter.notifyItemChanged(i8);
                vodAdapter.notifyItemChanged(i);
                // The adapter's host must be a RequestHandler whose target is the SeriesActivity
                // that starts the details screen.
                SeriesActivity seriesActivity = (SeriesActivity) ((RequestHandler) vodAdapter.host).target;
                Intent intent = new Intent(seriesActivity, SeriesInfoActivity.class);
                intent.putExtra("series_id", seriesModel.getSeries_id());
                intent.putExtra("name", seriesModel.getName());
                // Non-M3U playlists look up the category name by id; M3U playlists carry it on the
                // model itself.
                if (!seriesActivity.prefs.isM3uPlaylist()) {
                    String category_id = seriesModel.getCategory_id();
                    ArrayList<CategoryModel> arrayList = TivimateApp.seriesList;
                    int size = arrayList.size();
                    int i9 = 0;
                    // Scans TivimateApp.seriesList in order and takes the first entry whose id
                    // equals the series' category id, ignoring case, e.g. "12" matches an entry
                    // with id "12".
                    while (true) {
                        if (i9 < size) {
                            CategoryModel categoryModel4 = arrayList.get(i9);
                            i9++;
                            CategoryModel categoryModel5 = categoryModel4;
                            if (category_id.equalsIgnoreCase(categoryModel5.getId())) {
                                intent.putExtra("category_name", categoryModel5.getName());
                                break;
                            }
                        } else {
                            // Used once the list is exhausted, including when it is empty.
                            intent.putExtra("category_name", "UnNamed Category");
                            break;
                        }
                    }
                } else {
                    intent.putExtra("category_name", seriesModel.getCategory_name());
                }
                seriesActivity.startActivity(intent);
                return;
            default:
                VodAdapter vodAdapter2 = (VodAdapter) positionObserver;
                MovieModel movieModel = (MovieModel) serializable;
                int previousPosition = vodAdapter2.selectedPosition;
                vodAdapter2.selectedPosition = i;
                vodAdapter2.notifyItemChanged(previousPosition);
                vodAdapter2.notifyItemChanged(vodAdapter2.selectedPosition);
                // Here the host must be a MultiTypeHandler whose target is the MovieActivity that
                // owns settings, categories and the fragment manager.
                MovieActivity movieActivity = (MovieActivity) ((MultiTypeHandler) vodAdapter2.host).target;
                int i10 = movieActivity.selectedCategory;
                // The adult check runs only when the activity's selectedCategory is 1 or lower,
                // including -1; higher indices go straight to the opening logic below.
                if (i10 <= 1) {
                    String lowerCase = movieModel.getCategory_name().toLowerCase();
                    String category_id2 = movieModel.getCategory_id();
                    // Adult categories ask for the PIN before opening
                    if (movieActivity.settings.isM3uPlaylist() ? (lowerCase.contains("xxx") || lowerCase.contains("porn") || lowerCase.contains("adult"))
                            : AdultCategoryFilter.adultCategoryIds.contains(category_id2)) {
                        FragmentManager supportFragmentManager = movieActivity.getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction beginTransaction = FragmentHelper.beginTransaction(
                                supportFragmentManager, supportFragmentManager);
                        Fragment findFragmentByTag = supportFragmentManager.findFragmentByTag("fragment_lock");
                        // If a dialog already exists under this tag, it is handed to
                        // FragmentHelper.removeFragment and the click ends, so no second
                        // PinLockDialog is shown.
                        if (findFragmentByTag != null) {
                            FragmentHelper.removeFragment(beginTransaction, findFragmentByTag, false);
                            return;
                        }
                        String pin = movieActivity.settings.getParentControlPin();
                        PinLockDialog pinLockDialog = new PinLockDialog();
                        pinLockDialog.pin = pin;
                        // The dialog gets the stored parental PIN and a callback built from the
                        // activity, position and movie; this branch itself opens nothing.
                        pinLockDialog.callback = new PinSuccessCallback(movieActivity, i, movieModel);
                        pinLockDialog.show(supportFragmentManager, "fragment_lock");
                        return;
                    }
                }
                if (movieActivity.selectedCategory > -1) {
                    // Only the category whose id is "resume_id", ignoring case, plays the movie
                    // straight away; any other category opens the details screen.
                    if (((CategoryModel) movieActivity.categoryList.get(movieActivity.selectedCategory)).getId().equalsIgnoreCase("resume_id")) {
                        int i11 = 0;
                        // A failed read leaves 0, which selects the built-in player.
                        try {
                            i11 = movieActivity.settings.prefs.getInt("external_player", 0);
                        } catch (Exception unused) {
                        }

                        // For M3U the model's own URL is used; otherwise buildStreamUrl combines
                        // server, username, password, stream id and extension. Only the external
                        // players use it.
                        String url = movieActivity.settings.isM3uPlaylist() ? movieModel.getUrl()
                                : WordProvider.buildStreamUrl(movieActivity.settings.getServer(), movieActivity.settings.getUsername(), movieActivity.settings.getPassword(), movieModel.getStream_id(), movieModel.getExtension());
                        // Preference 0 opens the built-in player, 1 the VLC package and 2 the
                        // external player found by AppUtils; any other value opens nothing.
                        if (i11 == 0) {
                            // The built-in player gets the name, stream id and category name, with
                            // an empty description, but no URL.
                            Intent intent2 = new Intent(movieActivity, MoviePlayerActivity.class);
                            intent2.putExtra("name", movieModel.getName());
                            intent2.putExtra("stream_id", movieModel.getStream_id());
                            intent2.putExtra("description", "");
                            intent2.putExtra("category_name",
                                    movieActivity.settings.isM3uPlaylist() ? movieModel.getCategory_name()
                                            : MovieActivity.getCategoryName(movieModel.getCategory_id()));
                            movieActivity.startActivity(intent2);
                        } else if (i11 != 1) {
                            if (i11 == 2) {
                                ExternalPlayerInfo findExternalPlayerInfo = AppUtils.findExternalPlayerInfo(movieActivity);
                                if (findExternalPlayerInfo != null) {
                                    String str5 = findExternalPlayerInfo.packageName;
                                    try {
                                        Uri parse = Uri.parse(url);
                                        Intent intent3 = new Intent("android.intent.action.VIEW");
                                        intent3.setPackage(str5);
                                        // The data is typed as an HLS playlist, and an
                                        // ActivityNotFoundException from the start is caught, so
                                        // nothing opens.
                                        intent3.setDataAndType(parse, "application/x-mpegURL");
                                        movieActivity.startActivity(intent3);
                                    } catch (ActivityNotFoundException unused2) {
                                    }
                                } else {
                                    // With no external player found, the dialog is shown with 2,
                                    // the same number as the preference value.
                                    movieActivity.showExternalPlayerDialog(2);
                                }
                            }
                        } else if (AppUtils.findVlcInfo(movieActivity) != null) {
                            String name = movieModel.getName();
                            Uri parse2 = Uri.parse(url);
                            Intent intent4 = new Intent("android.intent.action.VIEW");
                            intent4.setPackage("org.videolan.vlc");
                            // The extras ask the player to start from the beginning at position 0
                            // and show the movie name as its title.
                            intent4.setDataAndTypeAndNormalize(parse2, "video/*");
                            intent4.putExtra("title", name);
                            intent4.putExtra("from_start", true);
                            intent4.putExtra("position", 0L);
                            movieActivity.startActivity(intent4);
                        } else {
                            // With no VLC install found, the dialog is shown with 1, matching the
                            // preference value.
                            movieActivity.showExternalPlayerDialog(1);
                        }
                    } else {
                        // Same details intent as the selectedCategory -1 branch below; the
                        // category name comes from the model for M3U, otherwise from
                        // MovieActivity.getCategoryName.
                        Intent intent5 = new Intent(movieActivity, MovieInfoActivity.class);
                        intent5.putExtra("name", movieModel.getName());
                        intent5.putExtra("stream_id", movieModel.getStream_id());
                        if (movieActivity.settings.isM3uPlaylist()) {
                            intent5.putExtra("category_name", movieModel.getCategory_name());
                        } else {
                            intent5.putExtra("category_name", MovieActivity.getCategoryName(movieModel.getCategory_id()));
                        }
                        movieActivity.startActivity(intent5);
                    }
                } else {
                    Intent intent6 = new Intent(movieActivity, MovieInfoActivity.class);
                    intent6.putExtra("name", movieModel.getName());
                    intent6.putExtra("stream_id", movieModel.getStream_id());
                    if (movieActivity.settings.isM3uPlaylist()) {
                        intent6.putExtra("category_name", movieModel.getCategory_name());
                    } else {
                        intent6.putExtra("category_name", MovieActivity.getCategoryName(movieModel.getCategory_id()));
                    }
                    movieActivity.startActivity(intent6);
                }
                return;
        }
    }
}
