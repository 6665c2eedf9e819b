/*
 * Shows a series browser with a one-column category list, a five-column series grid, and search
 * fields, a sort spinner and buttons above them. onCreate builds the views, picks the first
 * category whose unfiltered query returns any series, and loads that category's series in the
 * saved sort order. It then wires adapters and listeners, each of which is given this activity.
 * dispatchKeyEvent moves D-pad focus between the grids and the top controls, calling
 * setButtonsFocusable so the controls are only reachable when the handler moves focus to them.
 * filterCategories rebuilds the category list from TivimateApp.seriesList by a case-insensitive
 * name match.
 */
package com.lanverex.player.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.base.BaseActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanverex.player.R;
import com.lanverex.player.apps.TivimateApp;
import com.lanverex.player.models.CategoryModel;
import com.lanverex.player.models.SeriesModel;
import com.lanverex.player.models.WordModels;
import com.lanverex.player.view.CustomSpinner;
import com.lanverex.player.view.LiveVerticalGridView;

import app.util.WordProvider;

import app.listeners.MultiModeAdapter;
import app.listeners.SelectionHighlightListener;
import app.listeners.RequestHandler;
import app.listeners.PlaylistActionCallback;
import app.listeners.SeriesClickListener;
import app.listeners.SeriesSearchWatcher;
import app.listeners.SpinnerSelectionListener;

import io.realm.RealmResults;

import app.adapters.VodCategoryAdapter;
import app.adapters.VodAdapter;
import app.adapters.SortAdapter;

import java.util.ArrayList;

import app.data.AdultCategoryFilter;

import app.prefs.AppSettings;

import utils.AppUtils;

public class SeriesActivity extends BaseActivity {
    public static final int NO_POSITION = 0;
    public ImageButton backButton;
    public Button hideCategoryButton, clearHistoryButton;
    /**
     * Index into categories of the open category; filterCategories sets it to -1 because an old
     * index would point at a different entry in the filtered list.
     */
    public int selectedCategory = 0;
    /**
     * Index into sortItems, used as the spinner selection and as the last argument of
     * querySeriesByCategory; loaded from the "series_order" preference.
     */
    public int sortOrder = 0;
    /**
     * Read by dispatchKeyEvent to find grid edges, so these must follow the focused item in each
     * grid.
     */
    public int categoryPosition = 0, seriesPosition = 0;
    public EditText searchEdit, categorySearchEdit;
    public TextView homeText;
    public VodAdapter seriesAdapter;
    public RealmResults<SeriesModel> series;
    public VodCategoryAdapter categoryAdapter;
    /**
     * Raw list of CategoryModel; it starts as the shared TivimateApp.seriesList and is replaced by
     * a new filtered list in filterCategories.
     */
    public ArrayList categories;
    public WordModels words;
    public LiveVerticalGridView seriesGrid, categoryGrid;
    public AppSettings prefs;

    public ArrayList sortItems = new ArrayList();
    public CustomSpinner sortSpinner;

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are routed; key-up and unhandled keys reach super.dispatchKeyEvent.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                // After finish() the break still passes the event to super.dispatchKeyEvent.
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // The controls are made focusable before requestFocus, because a view that is
                    // not focusable refuses focus.
                    if (categoryGrid.hasFocus()) {
                        setButtonsFocusable(true);
                        backButton.requestFocus();
                        return true;
                    }
                    // Going back to the category list locks the top controls again, so later D-pad
                    // moves stay inside the grids.
                    if (backButton.hasFocus()) {
                        setButtonsFocusable(false);
                        categoryGrid.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (categoryGrid.hasFocus()) {
                        seriesGrid.requestFocus();
                        return true;
                    }
                    if (searchEdit.hasFocus()) {
                        sortSpinner.requestFocus();
                        return true;
                    }
                    // With five columns, the rightmost items are positions 4, 9, 14 and so on. For
                    // 4, (4+1)%5 is 0, so Right jumps to the sort spinner instead of leaving the
                    // grid edge.
                    if (seriesGrid.hasFocus() && (seriesPosition + 1) % 5 == 0) {
                        setButtonsFocusable(true);
                        sortSpinner.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up from the first category goes to the category search field.
                    if (categoryGrid.hasFocus() && categoryPosition == 0) {
                        setButtonsFocusable(true);
                        categorySearchEdit.requestFocus();
                        return true;
                    }
                    // Positions 0 to 4 form the top row of the five-column grid, so Up from any of
                    // them goes to the series search field.
                    if (seriesGrid.hasFocus() && seriesPosition < 5) {
                        setButtonsFocusable(true);
                        searchEdit.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Down from the search field or the spinner returns to the grid and locks the
                    // top controls again.
                    if (searchEdit.hasFocus()) {
                        setButtonsFocusable(false);
                        seriesGrid.requestFocus();
                        return true;
                    }
                    if (sortSpinner.hasFocus()) {
                        setButtonsFocusable(false);
                        seriesGrid.requestFocus();
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);

        AppUtils.prepareActivity(this);
        prefs = new AppSettings(this);
        words = WordProvider.getWords(this);

        homeText = findViewById(R.id.txt_home);
        searchEdit = findViewById(R.id.et_search);
        categorySearchEdit = findViewById(R.id.et_cate_search);
        seriesGrid = findViewById(R.id.recycler_series);
        categoryGrid = findViewById(R.id.recycler_category);
        sortSpinner = findViewById(R.id.sort_spinner);

        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new SeriesClickListener(this,0));

        hideCategoryButton = findViewById(R.id.btn_hide_cate);
        hideCategoryButton.setText(words.getHide_series_category());
        hideCategoryButton.setOnClickListener(new SeriesClickListener(this,1));

        clearHistoryButton = findViewById(R.id.btn_remove_history);
        clearHistoryButton.setText(words.getClear_history_series());
        clearHistoryButton.setOnClickListener(new SeriesClickListener(this,2));


        // On Leanback devices the custom grid is set up directly, with a one-element array as the
        // holder passed to the highlight listener. Other devices get a standard vertical
        // LinearLayoutManager.
        if (AppUtils.isLeanback(this)) {
            categoryGrid.setNumColumns(1);
            categoryGrid.setLoop(false);
            categoryGrid.setPreserveFocusAfterLayout(true);
            View catSelectedView[] = {null};
            categoryGrid.setOnChildViewHolderSelectedListener(new SelectionHighlightListener(11,catSelectedView));
        } else {
            categoryGrid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            categoryGrid.setHasFixedSize(true);
        }

        if (AppUtils.isLeanback(this)) {
            // The column count of 5 matches the %5 and <5 edge checks in dispatchKeyEvent; both
            // must change together.
            seriesGrid.setNumColumns(5);
            seriesGrid.setLoop(false);
            seriesGrid.setPreserveFocusAfterLayout(true);
            View seriesSelectedView[] = {null};
            seriesGrid.setOnChildViewHolderSelectedListener(new SelectionHighlightListener(12,seriesSelectedView));
        } else {
            seriesGrid.setLayoutManager(new GridLayoutManager(this, 5));
            seriesGrid.setHasFixedSize(true);
        }

        homeText.setText(words.getSeries());
        sortItems = WordProvider.getSortOptions(words);
        AdultCategoryFilter.apply(this, prefs.getHiddenSeriesIds());

        categories = TivimateApp.seriesList;

        // Start on the first category that has any series
        int firstCat = 0;
        // Each category is queried with an empty search and sort 0, and the loop stops at the
        // first non-empty result. If no category has series, index 0 is kept.
        for (int i = 0; i < categories.size(); i++) {
            RealmResults<SeriesModel> seriesModels = MultiModeAdapter.getInstance().querySeriesByCategory((CategoryModel) categories.get(i), "", prefs.isLocalPlaylist(), 0);

            if (seriesModels.size() > 0) {
                firstCat = i;
                break;
            }

        }
        selectedCategory = firstCat;

        // When no order has been saved, the default is 1.
        sortOrder = prefs.preferences.getInt("series_order", 1);


        series = MultiModeAdapter.getInstance().querySeriesByCategory((CategoryModel) categories.get(selectedCategory), "", prefs.isLocalPlaylist(), sortOrder);

        categoryAdapter = new VodCategoryAdapter(categories, selectedCategory, prefs.isLocalPlaylist(), false, new PlaylistActionCallback(this,3));
        categoryGrid.setAdapter(categoryAdapter);
        categoryGrid.setSelectedPosition(selectedCategory);

        seriesAdapter = new VodAdapter(series, NO_POSITION);
        // -1 means no series starts marked as selected.
        seriesAdapter.selectedPosition = -1;
        seriesAdapter.activity = this;

        seriesAdapter.host = new RequestHandler(1,this);
        seriesGrid.setAdapter(seriesAdapter);

        SortAdapter sortAdapter = new SortAdapter(this, sortItems);
        sortSpinner.setAdapter(sortAdapter);
        sortSpinner.setSelection(sortOrder);
        sortSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(1,this));



        // The second argument tells the watcher which field it watches: 0 for the series search, 1
        // for the category search.
        searchEdit.addTextChangedListener(new SeriesSearchWatcher(this,0));
        categorySearchEdit.addTextChangedListener(new SeriesSearchWatcher(this,1));

        // On TV devices the top controls start unfocusable, so initial D-pad focus stays in the
        // category grid.
        if (WordProvider.isTvDevice(this)) {
            setButtonsFocusable(false);
        }
        categoryGrid.requestFocus();
    }

    /**
     * All six top controls are switched together, so they are either all reachable by D-pad or
     * none are.
     */
    public final void setButtonsFocusable(boolean b) {
        sortSpinner.setFocusable(b);
        categorySearchEdit.setFocusable(b);
        searchEdit.setFocusable(b);
        backButton.setFocusable(b);
        hideCategoryButton.setFocusable(b);
        clearHistoryButton.setFocusable(b);
    }

    /**
     * Keeps every category whose lowercased name contains the lowercased search text, and skips
     * null names. For example, "dra" keeps "Drama" and "KDrama". An empty search keeps every named
     * category, because contains("") is true. Selection is cleared and the grid returns to row 0,
     * because indexes from the old list no longer match.
     */
    public final void filterCategories() {

        ArrayList filteredPlaylists = new ArrayList();
        // A null Editable is treated as an empty search.
        String search1 = categorySearchEdit.getText() != null ? categorySearchEdit.getText().toString().toLowerCase() : "";

        ArrayList playlistModels = TivimateApp.seriesList;
        for (Object obj : playlistModels) {
            CategoryModel playlistModel = (CategoryModel) obj;
            if (playlistModel.getName() != null && playlistModel.getName().toLowerCase().contains(search1)) {
                filteredPlaylists.add(playlistModel);
            }
        }

        categories = filteredPlaylists;
        categoryAdapter.categories = categories;
        categoryAdapter.selectedPosition = -1;
        categoryAdapter.notifyDataSetChanged();
        selectedCategory = -1;
        categoryPosition = 0;
        categoryGrid.setSelectedPosition(0);

    }
}
