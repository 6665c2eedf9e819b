/*
 * Dispatches selection and click events from several screens, with mode picking both the activity
 * type and the meaning of the three untyped arguments: the item, its Integer position, and a
 * Boolean that is true for a click and false for a focus change. Mode 0 serves the playlist-change
 * screen, 1 live categories, 2 movie categories, 3 series categories and 4 episodes in the series
 * player; any other mode serves the settings list. Each branch casts without checks, so a mode
 * paired with the wrong activity or argument types throws ClassCastException. Dialogs follow one
 * pattern: find a fragment by tag, re-show it through FragmentHelper if it is attached, or else
 * create, configure and show a new one under that tag.
 */
package app.listeners;

import android.util.Log;
import android.widget.Toast;

import com.lanverex.player.activities.ChangePlaylistActivity;
import com.lanverex.player.activities.LiveActivity;
import com.lanverex.player.activities.MovieActivity;
import com.lanverex.player.activities.SeriesActivity;
import com.lanverex.player.activities.SeriesPlayerActivity;
import com.lanverex.player.activities.SettingActivity;
import com.lanverex.player.models.AppInfoModel;
import com.lanverex.player.models.CategoryModel;
import com.lanverex.player.models.EpisodeModel;
import com.lanverex.player.models.LanguageModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.callbacks.RecentChannelClearCallback;
import app.settings.SettingsRef;
import app.data.AdultCategoryFilter;
import app.data.SettingItem;
import app.handlers.PinCallback;
import helpers.FragmentHelper;
import app.callbacks.CategorySelectListener;
import app.prefs.AppSettings;
import app.ui.ConnectFragment;
import app.ui.UpdateDialogFragment;
import app.ui.ExternalPlayerFragment;
import app.ui.LanguageFragment;
import app.ui.LiveSortFragment;
import app.ui.ParentFragment;
import app.ui.PinLockDialog;
import app.ui.SubtitleFragment;

public final class PlaylistActionCallback implements CategorySelectListener {
    /**
     * Any value other than 0 to 4 falls through to the settings branch.
     */
    public final int mode;
    /**
     * Held as BaseActivity and cast in each branch to the concrete activity that mode expects.
     */
    public final BaseActivity activity;

    public PlaylistActionCallback(BaseActivity player, int mode) {
        this.mode = mode;
        this.activity = player;
    }


    @Override
    public Object handle(Object arg0, Object arg1, Serializable arg2) {
        BaseActivity activity = this.activity;
        switch (mode) {
            case 0: {
                ChangePlaylistActivity changePlaylistActivity=(ChangePlaylistActivity)activity;
                AppInfoModel.UrlModel urlModel=(AppInfoModel.UrlModel) arg0;
                int position=(Integer) arg1;
                boolean is_click=(boolean) arg2;
                // A click acts on the URL; a focus change only records pendingPosition.
                if (is_click) {
                    changePlaylistActivity.selectedUrl = urlModel;
                    // A URL whose id equals "0", ignoring case, is applied at once. Any other id
                    // goes through the connect dialog first.
                    if (urlModel.getId().equalsIgnoreCase("0")) {
                        changePlaylistActivity.applyUrl(changePlaylistActivity.selectedUrl);
                    } else {
                        AppInfoModel.UrlModel selectedUrl = changePlaylistActivity.selectedUrl;
                        FragmentManager fm = changePlaylistActivity.getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        // An already attached connect dialog is only re-shown. It keeps the
                        // handler it got when it was created, because only a new ConnectFragment
                        // receives a PlaylistRequestHandler.
                        Fragment prev = fm.findFragmentByTag("fragment_connect");
                        if (prev != null) {
                            FragmentHelper.showFragment(ft, prev, false);
                        } else {
                            selectedUrl.getName();
                            ConnectFragment connectFragment = new ConnectFragment();
                            connectFragment.context = changePlaylistActivity;
                            // The handler stores the activity as owner, the URL as item and the
                            // list position.
                            connectFragment.pageState = new PlaylistRequestHandler(changePlaylistActivity,position,selectedUrl);
                            connectFragment.show(fm, "fragment_connect");
                        }
                    }
                } else {
                    changePlaylistActivity.pendingPosition = position;
                }
                break;
            }
            case 1: {
                LiveActivity liveActivity=(LiveActivity) activity;
                CategoryModel categoryModel = (CategoryModel) arg0;
                int position = (Integer) arg1;
                boolean is_click = (boolean) arg2;
                // position follows every event, focus and click alike, while categoryPosition
                // changes only when an unlocked, different group is clicked.
                liveActivity.position = position;

                if (is_click) {
                    // Clicking the group that is already shown does nothing, so the channel list
                    // is not rebuilt.
                    if(liveActivity.categoryPosition !=position) {
                        // locked categories ask for the PIN first
                        if (AdultCategoryFilter.liveAdultIds.contains(categoryModel.getId())) {
                            FragmentManager fm = liveActivity.getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            Fragment prev = fm.findFragmentByTag("fragment_lock");
                            if (prev != null) {
                                FragmentHelper.showFragment(ft, prev, false);
                            } else {
                                PinLockDialog lockFragment=new PinLockDialog();
                                // The dialog is given the stored parental PIN.
                                lockFragment.pin = liveActivity.settings.getParentControlPin();
                                // PinCallback receives the activity, the target position and code
                                // 4; the movie branch passes 5 for the same purpose.
                                lockFragment.callback = new PinCallback(liveActivity,position,4);
                                lockFragment.show(fm, "fragment_lock");
                            }
                            // A locked group stops here: categoryPosition keeps the old group and
                            // nothing below runs.
                            break;
                        }
                        // categoryPosition must be set before groupText is built, because the label
                        // reads categories at that index. The label is 1-based: position 0 gives "1 •
                        // Group : " plus the name.
                        liveActivity.categoryPosition = position;
                        // The search box is cleared and the query below uses an empty filter, so
                        // the new group lists all its channels in the stored live sort order.
                        liveActivity.editTextSearch.setText("");
                        liveActivity.groupText = liveActivity.categoryPosition + 1 + " \u2022 Group : " + liveActivity.categories.get(liveActivity.categoryPosition).getName();
                        liveActivity.channels = MultiModeAdapter.getInstance().queryEpgChannels( categoryModel, "",
                                liveActivity.settings.isM3uPlaylist(),liveActivity.settings.getLiveSort());
                        liveActivity.channelAdapter.updateItems(-1,liveActivity.channels);
                        // Focus moves to the first channel of the new list.
                        liveActivity.channelGrid.setSelectedPosition(0);
                    }
                }
                break;
            }
            case 2: {
                MovieActivity movieActivity=(MovieActivity) activity;
                CategoryModel categoryModel = (CategoryModel) arg0;
                int position = (Integer) arg1;
                boolean is_click = (boolean) arg2;
                // As on the live screen, categoryIndex is stored on every event, not only on
                // clicks.
                movieActivity.categoryIndex = position;
                if (is_click) {
                    if(movieActivity.selectedCategory !=position){
                        // Movie categories are checked against their own locked list,
                        // movieAdultIds, separate from the live one.
                        if (AdultCategoryFilter.movieAdultIds.contains(categoryModel.getId())) {
                            FragmentManager fm = movieActivity.getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            Fragment prev = fm.findFragmentByTag("fragment_lock");
                            if (prev != null) {
                                FragmentHelper.showFragment(ft, prev, false);
                            } else {
                                PinLockDialog lockFragment=new PinLockDialog();
                                lockFragment.pin = movieActivity.settings.getParentControlPin();
                                lockFragment.callback = new PinCallback(movieActivity,position,5);
                                lockFragment.show(fm, "fragment_lock");
                            }
                            break;
                        }
                        // selectedCategory is set only after the lock check, so a locked click
                        // leaves the previous category selected.
                        movieActivity.selectedCategory = position;
                        movieActivity.searchEdt.setText("");
                        // The new list uses an empty search text and the sort currently chosen on
                        // the movie screen.
                        movieActivity.movieList=  MultiModeAdapter.getInstance().queryMoviesByCategory(categoryModel,"",
                                movieActivity.settings.isM3uPlaylist(),movieActivity.selectedSort);
                        movieActivity.movieAdapter.updateData(movieActivity.movieList);
                        // clear the highlighted item
                        int previousSelected = movieActivity.movieAdapter.selectedPosition;
                        movieActivity.movieAdapter.selectedPosition = -1;
                        // The old index is read before the reset, so the row that was highlighted
                        // gets redrawn without the highlight.
                        movieActivity.movieAdapter.notifyItemChanged(previousSelected);
                        movieActivity.movieAdapter.notifyItemChanged(movieActivity.movieAdapter.selectedPosition);
                        // Focus returns to the first movie of the new list.
                        movieActivity.movieGrid.setSelectedPosition(0);
                    }
                }
                break;
            }
            case 3: {
                SeriesActivity seriesActivity=(SeriesActivity)activity;
                CategoryModel categoryModel = (CategoryModel) arg0;
                int position = (Integer) arg1;
                boolean is_click = (boolean) arg2;
                // Series categories have no PIN check. A click on a new category clears the
                // search, reloads the list with an empty query and resets the highlight the same
                // way as the movie branch.
                if (is_click) {
                    if(seriesActivity.selectedCategory !=position){
                        seriesActivity.searchEdit.setText("");
                        seriesActivity.selectedCategory = position;
                        seriesActivity.series=  MultiModeAdapter.getInstance().querySeriesByCategory(categoryModel,"",
                                seriesActivity.prefs.isM3uPlaylist(),seriesActivity.sortOrder);
                        seriesActivity.seriesAdapter.updateData(seriesActivity.series);
                        // clear the highlighted item
                        int previousSelected = seriesActivity.seriesAdapter.selectedPosition;
                        seriesActivity.seriesAdapter.selectedPosition = -1;
                        seriesActivity.seriesAdapter.notifyItemChanged(previousSelected);
                        seriesActivity.seriesAdapter.notifyItemChanged(seriesActivity.seriesAdapter.selectedPosition);
                        seriesActivity.seriesGrid.setSelectedPosition(0);
                    }
                } else {
                    // Here categoryPosition follows only focus changes, while clicks update
                    // selectedCategory. The live and movie branches instead store their index on
                    // every event.
                    seriesActivity.categoryPosition = position;
                }
                break;
            }
            case 4: {
                SeriesPlayerActivity seriesPlayerActivity=(SeriesPlayerActivity)activity;
                EpisodeModel episodeModel=(EpisodeModel)arg0;
                int position=(Integer) arg1;
                boolean is_click=(boolean) arg2;
                // Both focus and click events are logged; only a click changes playback.
                Log.d("position:", String.valueOf(position));
                Log.d("is_clicked:", String.valueOf(is_click));
                if (is_click) {
                    // currentPosition is updated before playback so it matches the episode that
                    // playEpisode starts. releasePlayer runs first, so the old player is gone
                    // before the new episode begins.
                    seriesPlayerActivity.currentPosition=position;
                    seriesPlayerActivity.releasePlayer();
                    seriesPlayerActivity.playEpisode(position);
                }
                break;
            }
            default: {
                Fragment prev;
                FragmentTransaction ft;
                SettingActivity settingActivity=(SettingActivity)activity;
                SettingItem item=(SettingItem) arg0;
                int position=(Integer) arg1;
                boolean is_click=(boolean) arg2;
                // focusIndex records every event, so the settings list knows the last focused row
                // even without a click.
                settingActivity.focusIndex=position;
                if (is_click) {
                    // item.type picks the setting. Types 1 to 3 call showHideCategoryDialog with 0
                    // to 2, and any type without a case here does nothing.
                    switch (item.type) {
                        case 0:
                            FragmentManager fm1 = settingActivity.getSupportFragmentManager();
                            ft = fm1.beginTransaction();
                            // Type 0 only shows a ParentFragment, with no context or listener set
                            // from here.
                            prev = fm1.findFragmentByTag("fragment_parent");
                            if (prev != null) {
                                FragmentHelper.showFragment(ft, prev, false);
                            } else {
                                ParentFragment instance=new ParentFragment();
                                instance.show(fm1, "fragment_parent");
                            }
                            break;
                        case 1:
                            settingActivity.showHideCategoryDialog(0);
                            break;
                        case 2:
                            settingActivity.showHideCategoryDialog(1);
                            break;
                        case 3:
                            settingActivity.showHideCategoryDialog(2);
                            break;
                        case 4:
                            AppSettings appSettings = new AppSettings(settingActivity);
                            String code = appSettings.getLanguageCode();
                            List<LanguageModel> all = appSettings.getLanguages();
                            int pos = 0;
                            // current language, else English (which then gets saved), else the first entry
                            outerloop:
                            {
                                // Worked example: with languages [fr, en, de] and saved code "de",
                                // the first loop sets pos to 2. With saved code "it", the second
                                // loop finds en, sets pos to 1 and stores "en".
                                for (int i = 0; i < all.size(); i++) {
                                    if (code.equalsIgnoreCase(all.get(i).getCode())) {
                                        pos = i;
                                        break outerloop;
                                    }
                                }
                                for (int i = 0; i < all.size(); i++) {
                                    if ("en".equalsIgnoreCase(all.get(i).getCode())) {
                                        pos = i;
                                        appSettings.setLanguage("en");
                                        break outerloop;
                                    }
                                }
                            }

                            List<LanguageModel> items = settingActivity.settingsHelper.getLanguages();
                            FragmentManager fm6 = settingActivity.getSupportFragmentManager();
                            FragmentTransaction ft6 = fm6.beginTransaction();
                            Fragment prev5 = fm6.findFragmentByTag("fragment_language");
                            if (prev5 != null) {
                                FragmentHelper.showFragment(ft6, prev5, false);
                                break;
                            } else {
                                // SettingsRef is built with mode 2, the activity and the same
                                // items the dialog shows, and it serves as the dialog's listener.
                                SettingsRef listener = new SettingsRef(2, settingActivity, items);
                                LanguageFragment instance=new LanguageFragment();
                                instance.context = settingActivity;
                                instance.items = items;
                                instance.selected = pos;
                                instance.listener = listener;
                                instance.show(fm6, "fragment_language");
                            }
                            break;
                        case 5:
                            // Recent channels are cleared at once, one queued request per name,
                            // while recent movies and series (types 6 and 7) go through
                            // showClearHistoryDialog first. The toast is shown right after the
                            // loop, without waiting for any RecentChannelClearCallback.
                            if (MultiModeAdapter.getInstance().getRecentChannelNames().size() > 0) {
                                for (String name : MultiModeAdapter.getInstance().getRecentChannelNames()) {
                                    // Each name gets its own RecentChannelClearCallback built with
                                    // 21, and false is passed as the second argument.
                                    MultiModeAdapter.getInstance().enqueueChannelRecent(name, false, new RecentChannelClearCallback(21));
                                }
                                Toast.makeText(settingActivity, settingActivity.wordModels.getRecent_channels_removed(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(settingActivity, settingActivity.wordModels.getNo_recently_channels(), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 6:
                            // The confirmation dialog opens only when there is movie history;
                            // showClearHistoryDialog takes 1 here and 2 for series.
                            if (settingActivity.settingsHelper.getRecentMovies().size() > 0) {
                                settingActivity.showClearHistoryDialog(1);
                            } else {
                                Toast.makeText(settingActivity, settingActivity.wordModels.getNo_recently_movies(), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 7:
                            if (settingActivity.settingsHelper.getRecentSeries().size() > 0) {
                                settingActivity.showClearHistoryDialog(2);
                            } else {
                                Toast.makeText(settingActivity, settingActivity.wordModels.getNo_recently_series(), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 8:

                            // time_format is read as an index into the list built below, so the
                            // default 0 selects the 12-hour entry and 1 the 24-hour entry.
                            int selected = settingActivity.settingsHelper.preferences.getInt("time_format", 0);
                            ArrayList<String> items1 = new ArrayList<>();
                            items1.add(settingActivity.wordModels.get_12_hour_format());
                            items1.add(settingActivity.wordModels.get_24_hour_format());
                            FragmentManager fm3 =settingActivity. getSupportFragmentManager();
                            FragmentTransaction ft3 = fm3.beginTransaction();
                            Fragment prev3 = fm3.findFragmentByTag("fragment_time_format");
                            if (prev3 != null) {
                                FragmentHelper.showFragment(ft3, prev3, false);
                                break;
                            } else {
                                // SettingsChangeListener modes used here: 0 auto update, 1 live
                                // stream format, 2 time format, 3 external player, 4 live sort.
                                SettingsChangeListener listener = new SettingsChangeListener(settingActivity, 2);
                                // LiveSortFragment serves as a single-choice dialog here and for
                                // types 9 and 10. Items, the preselected index, the listener and
                                // the title are all set before show.
                                LiveSortFragment instance=new LiveSortFragment();
                                instance.context = settingActivity;
                                instance.items = items1;
                                instance.selectedIndex = selected;
                                instance.listener = listener;
                                instance.title = settingActivity.wordModels.getTime_format();
                                instance.show(fm3, "fragment_time_format");
                            }

                            break;
                        case 9:
                            String value;
                            // A missing or empty live_stream_format falls back to ts.
                            // SharedPreferences.getString throws ClassCastException when the key
                            // holds a non-string value, and the catch turns that into ts as well.
                            try {
                                value = settingActivity.settingsHelper.preferences.getString("live_stream_format", "");
                                if (value == null || value.isEmpty()) {
                                    value = "ts";
                                }
                            } catch (Exception e) {
                                value = "ts";
                            }
                            // Only ts, ignoring case, maps to index 0; any other stored value,
                            // m3u8 for example, preselects the HLS entry at index 1.
                            int position1 =value.equalsIgnoreCase("ts") ? 0 : 1;
                            ArrayList<String> items2 = new ArrayList<>();
                            items2.add("MPEG(ts)");
                            items2.add("HLS(m3u8)");
                            FragmentManager fm = settingActivity.getSupportFragmentManager();
                            FragmentTransaction ft1 = fm.beginTransaction();
                            Fragment prev1 = fm.findFragmentByTag("fragment_live_format");
                            if (prev1 != null) {
                                FragmentHelper.showFragment(ft1, prev1, false);
                            } else {
                                SettingsChangeListener listener = new SettingsChangeListener(settingActivity, 1);
                                LiveSortFragment instance=new LiveSortFragment();
                                instance.context = settingActivity;
                                instance.items = items2;
                                instance.selectedIndex = position1;
                                instance.listener = listener;
                                instance.title = settingActivity.wordModels.getLive_stream_format();
                                instance.show(fm, "fragment_live_format");
                            }

                            break;
                        case 10:
                            // The stored live sort is used directly as the index into default, A-Z
                            // and Z-A, so 0 preselects default and 2 preselects Z-A.
                            int selected1 = settingActivity.settingsHelper.getLiveSort();
                            ArrayList<String> items3 = new ArrayList<>();
                            items3.add(settingActivity.wordModels.getString_default());
                            items3.add(settingActivity.wordModels.getSort_a_z());

                            items3.add(settingActivity.wordModels.getSort_z_a());
                            FragmentManager fm5 = settingActivity.getSupportFragmentManager();
                            FragmentTransaction ft5 = fm5.beginTransaction();
                            Fragment prev6 = fm5.findFragmentByTag("fragment_live_sort");
                            if (prev6 != null) {
                                FragmentHelper.showFragment(ft5, prev6, false);
                            } else {
                                SettingsChangeListener listener = new SettingsChangeListener(settingActivity, 4);
                                LiveSortFragment instance=new LiveSortFragment();
                                instance.context = settingActivity;
                                instance.items = items3;
                                instance.selectedIndex = selected1;
                                instance.listener = listener;
                                instance.title = settingActivity.wordModels.getLive_sort();
                                instance.show(fm5, "fragment_live_sort");
                            }

                            break;
                        case 11:
                            // The stored auto-update mode indexes the three labels in order: every
                            // time, every day and every two days.
                            int selected2 = settingActivity.settingsHelper.getAutoUpdateMode();
                            ArrayList<String> items4 = new ArrayList<>();
                            items4.add(settingActivity.wordModels.getAuto_update_everytime());
                            items4.add(settingActivity.wordModels.getAuto_update_everyday());
                            items4.add(settingActivity.wordModels.getAuto_update_2day());
                            FragmentManager fm2 = settingActivity.getSupportFragmentManager();
                            FragmentTransaction ft2 = fm2.beginTransaction();
                            Fragment prev2 = fm2.findFragmentByTag("fragment_automation");
                            if (prev2 != null) {
                                FragmentHelper.showFragment(ft2, prev2, false);
                            } else {
                                SettingsChangeListener listener = new SettingsChangeListener(settingActivity, 0);
                                // ExternalPlayerFragment.newInstance builds the choice dialog from
                                // the items, the title, the preselected index and a listener with
                                // mode 0.
                                ExternalPlayerFragment externalPlayerFragment = ExternalPlayerFragment.newInstance(settingActivity, items4,
                                        settingActivity.wordModels.getAutomatic(),selected2, listener);
                                externalPlayerFragment.show(fm2, "fragment_automation");
                            }

                            break;
                        case 12:
                            FragmentManager fm4 = settingActivity.getSupportFragmentManager();
                            FragmentTransaction ft4 = fm4.beginTransaction();
                            Fragment prev4 = fm4.findFragmentByTag("fragment_subtitle");
                            if (prev4 != null) {
                                FragmentHelper.showFragment(ft4, prev4, false);
                            } else {
                                // SubtitleFragment is shown with no context or listener set from
                                // here.
                                SubtitleFragment instance=new SubtitleFragment();
                                instance.show(fm4, "fragment_subtitle");
                            }

                            break;
                        case 13:
                            int value1 = 0;
                            try {
                                // A stored value of another type makes getInt throw
                                // ClassCastException, so value1 stays 0, the first entry in the
                                // list below.
                                value1 = settingActivity.settingsHelper.preferences.getInt("external_player", 0);
                            } catch (Exception e) {
                                // keep the default player
                            }
                            ArrayList<String> items5 = new ArrayList<>();
                            items5.add(settingActivity.wordModels.getString_default());
                            items5.add(settingActivity.wordModels.getVlc_player());
                            items5.add(settingActivity.wordModels.getMx_player());
                            FragmentManager fm9 = settingActivity.getSupportFragmentManager();
                            FragmentTransaction ft9 = fm9.beginTransaction();
                            Fragment prev9 = fm9.findFragmentByTag("fragment_external_player");
                            if (prev9 != null) {
                                FragmentHelper.showFragment(ft9, prev9, false);
                            } else {
                                // The same dialog class as type 11 is used, with listener mode 3
                                // and the external player title.
                                SettingsChangeListener listener = new SettingsChangeListener(settingActivity, 3);
                                ExternalPlayerFragment externalPlayerFragment = ExternalPlayerFragment.newInstance(settingActivity, items5,
                                        settingActivity.wordModels.getExternal_player(),value1, listener);
                                externalPlayerFragment.show(fm9, "fragment_external_player");
                            }
                            break;
                        case 14: {
                            // The update dialog appears only when the server's version code is
                            // strictly greater than the app's. Equal or lower codes show the
                            // up-to-date toast.
                            if (settingActivity.serverVersionCode > settingActivity.appVersionCode) {
                                FragmentManager fm7 = settingActivity.getSupportFragmentManager();
                                FragmentTransaction ft7 = fm7.beginTransaction();
                                // The update dialog is stored under the tag fragment_exit, so it
                                // is found and re-shown by that tag. Its title, description and
                                // yes/no labels come from wordModels.
                                Fragment prev7 = fm7.findFragmentByTag("fragment_exit");
                                if (prev7 != null) {
                                    FragmentHelper.showFragment(ft7, prev7, false);
                                } else {
                                    String title = settingActivity.wordModels.getUpdate_now();
                                    String description = settingActivity.wordModels.getNew_software_update_available();
                                    String ok = settingActivity.wordModels.getStr_yes();
                                    String cancel = settingActivity.wordModels.getNo();
                                    UpdateDialogFragment exitFragment = new UpdateDialogFragment();
                                    exitFragment.titleValue = title;
                                    exitFragment.descriptionValue = description;
                                    exitFragment.okLabel = ok;
                                    exitFragment.cancelLabel = cancel;
                                    exitFragment.show(fm7, "fragment_exit");
                                }
                            } else {
                                Toast.makeText(settingActivity, settingActivity.wordModels.getApp_is_up_to_date(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
        return null;
    }
}
