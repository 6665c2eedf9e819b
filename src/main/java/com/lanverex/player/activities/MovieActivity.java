/*
 * Shows movie categories in a one-column list beside a five-column grid of the selected category's
 * movies, with a search field for each, a sort spinner and buttons to hide categories, clear
 * history and go back. onCreate takes the shared category list from TivimateApp, picks the first
 * category that has movies, queries its movies in the saved sort order and wires adapters and
 * listeners that are handed this activity. dispatchKeyEvent moves D-pad focus between the grids
 * and the top controls, toggling the controls' focusability with setControlsFocusable.
 * filterCategories swaps categoryList for a copy filtered by name and resets the category
 * selection.
 */
package com.lanverex.player.activities;

import app.adapters.VodCategoryAdapter;
import app.adapters.SortAdapter;
import app.adapters.VodAdapter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanverex.player.R;
import com.lanverex.player.apps.TivimateApp;
import com.lanverex.player.models.CategoryModel;
import com.lanverex.player.models.WordModels;
import com.lanverex.player.view.CustomSpinner;
import com.lanverex.player.view.LiveVerticalGridView;

import app.util.WordProvider;

import app.base.BaseActivity;
import androidx.appcompat.app.AlertDialog;

import app.data.AdultCategoryFilter;

import metadata.library.MultiTypeHandler;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;

import app.listeners.DialogCancelListener;
import listeners.ExternalPlayerListener;
import app.listeners.SelectionHighlightListener;
import app.listeners.MovieClickListener;
import app.listeners.MovieSearchWatcher;
import app.listeners.MultiModeAdapter;
import app.listeners.PlaylistActionCallback;
import app.listeners.SpinnerSelectionListener;

import app.prefs.AppSettings;

import utils.AppUtils;

public class MovieActivity extends BaseActivity {
    public ImageButton btnBack;
    public EditText searchEdt;
    public EditText categorySearchEdt;
    public LiveVerticalGridView categoryGrid;
    public LiveVerticalGridView movieGrid;
    public TextView homeText;
    public Button hideCatButton;
    public Button clearHistoryButton;
    public CustomSpinner sortSpinner;
    public VodAdapter movieAdapter;
    public VodCategoryAdapter categoryAdapter;
    public AppSettings settings;
    /**
     * Points either at TivimateApp.categoryList itself or at the filtered copy built by
     * filterCategories; selectedCategory and the category adapter index into the same list.
     */
    public ArrayList categoryList;
    public RealmResults movieList;
    public WordModels myWords;
    /**
     * Sort option labels from WordProvider.getSortOptions shown by the spinner; the spinner
     * position is the same int passed as the sort argument to queryMoviesByCategory.
     */
    public ArrayList list = new ArrayList();
    /**
     * Index into categoryList of the category whose movies are shown; filterCategories sets it to
     * -1 so that no category counts as selected.
     */
    public int selectedCategory = 0;
    public int selectedSort = 0;
    /**
     * Focused positions read by dispatchKeyEvent: categoryIndex 0 is the top of the category list,
     * and movieIndex is a position in the five-column movie grid.
     */
    public int categoryIndex = 0;
    public int movieIndex = 0;
    public static final int DEFAULT_POSITION = 0;
    /**
     * Scans TivimateApp.categoryList in order and compares ids ignoring case, so on duplicate ids
     * the first match wins; an empty list or no match gives "UnNamed Category".
     */
    public static String getCategoryName(String str) {
        Iterator it = TivimateApp.categoryList.iterator();
        while (it.hasNext()) {
            CategoryModel categoryModel = (CategoryModel) it.next();
            if (str.equalsIgnoreCase(categoryModel.getId())) {
                return categoryModel.getName();
            }
        }
        return "UnNamed Category";
    }
    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only key-down events are inspected; key-up events and every case below that does not
        // return true fall through to super.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = keyEvent.getKeyCode();
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                // D-pad moves focus between the grids and the top controls
                switch (keyCode) {
                    // Going up from the first category or from the first movie row (movieIndex 0
                    // to 4) leaves the grid; the controls are made focusable first, because
                    // requestFocus has no effect on a view that cannot take focus.
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (categoryGrid.hasFocus() && categoryIndex == 0) {
                            setControlsFocusable(true);
                            categorySearchEdt.requestFocus();
                            return true;
                        } else if (movieGrid.hasFocus() && movieIndex < 5) {
                            setControlsFocusable(true);
                            searchEdt.requestFocus();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Down from the search field or the spinner returns to the movie grid and
                        // makes the controls unfocusable again, so D-pad moves inside the grids do
                        // not land on them.
                        if (searchEdt.hasFocus()) {
                            setControlsFocusable(false);
                            movieGrid.requestFocus();
                            return true;
                        } else if (sortSpinner.hasFocus()) {
                            setControlsFocusable(false);
                            movieGrid.requestFocus();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // Left switches between the category grid and the back button, turning
                        // control focusability on and off to match.
                        if (categoryGrid.hasFocus()) {
                            setControlsFocusable(true);
                            btnBack.requestFocus();
                            return true;
                        } else if (btnBack.hasFocus()) {
                            setControlsFocusable(false);
                            categoryGrid.requestFocus();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // Right from the category list goes into the movie grid and leaves control
                        // focusability unchanged.
                        if (categoryGrid.hasFocus()) {
                            movieGrid.requestFocus();
                            return true;
                        } else if (searchEdt.hasFocus()) {
                            sortSpinner.requestFocus();
                            return true;
                        } else if (movieGrid.hasFocus() && (movieIndex + 1) % 5 == 0) {
                            setControlsFocusable(true);
                            sortSpinner.requestFocus();
                            return true;
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // Back finishes the activity and the event is still passed to super below.
                finish();
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_movie);
        AppUtils.setupActivity(this);
        this.settings = new AppSettings(this);
        this.myWords = WordProvider.getWords(this);

        // Initialize UI components
        this.homeText = (TextView) findViewById(R.id.txt_home);
        this.searchEdt = (EditText) findViewById(R.id.et_search);
        this.categorySearchEdt = (EditText) findViewById(R.id.et_cate_search);
        this.movieGrid = (LiveVerticalGridView) findViewById(R.id.recycler_movie);
        this.categoryGrid = (LiveVerticalGridView) findViewById(R.id.recycler_category);
        this.sortSpinner = (CustomSpinner) findViewById(R.id.sort_spinner);
        this.btnBack = (ImageButton) findViewById(R.id.btn_back);
        this.hideCatButton = (Button) findViewById(R.id.btn_hide_cate);
        this.hideCatButton.setText(this.myWords.getHide_vod_category());
        this.hideCatButton.setOnClickListener(new MovieClickListener(this, 0));
        this.clearHistoryButton = (Button) findViewById(R.id.btn_remove_history);
        this.clearHistoryButton.setText(this.myWords.getClear_history_movies());
        this.clearHistoryButton.setOnClickListener(new MovieClickListener(this, 1));
        this.btnBack.setOnClickListener(new MovieClickListener(this, 2));

        // Initialize TV UI components
        if (AppUtils.useLeanbackGrid(this)) {
            this.categoryGrid.setNumColumns(1);
            this.categoryGrid.setLoop(false);
            this.categoryGrid.setPreserveFocusAfterLayout(true);
            this.categoryGrid.setOnChildViewHolderSelectedListener(new SelectionHighlightListener(9, new View[1]));
        } else {
            this.categoryGrid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            this.categoryGrid.setHasFixedSize(true);
        }

        if (AppUtils.useLeanbackGrid(this)) {
            // The five columns here and in the GridLayoutManager below match the % 5 and < 5
            // checks in dispatchKeyEvent; changing one means changing all of them.
            this.movieGrid.setNumColumns(5);
            this.movieGrid.setLoop(false);
            this.movieGrid.setPreserveFocusAfterLayout(true);
            this.movieGrid.setOnChildViewHolderSelectedListener(new SelectionHighlightListener(10, new View[1]));
        } else {
            this.movieGrid.setLayoutManager(new GridLayoutManager(this, 5));
            this.movieGrid.setHasFixedSize(true);
        }

        // Initialize data
        this.homeText.setText(this.myWords.getMovies());
        this.list = WordProvider.getSortOptions(this.myWords);
        // Called before categoryList is taken from TivimateApp, with the hidden VOD ids from the
        // settings.
        AdultCategoryFilter.apply(this, this.settings.getHiddenVodIds());
        this.categoryList = TivimateApp.categoryList;
        // Select the first category that has movies, else the first one
        int i = 0;
        // Queries each category with an empty search and sort 0 and stops at the first one that
        // returns movies; if none does, i falls back to 0. For example, result sizes 0, 0, 3 give
        // i = 2.
        while (true) {
            if (i >= this.categoryList.size()) {
                i = 0;
                break;
            }
            if (MultiModeAdapter.getInstance().queryMoviesByCategory((CategoryModel) this.categoryList.get(i), "", this.settings.isM3uPlaylist(), 0).size() > 0) {
                break;
            }
            i++;
        }
        this.selectedCategory = i;
        // The saved "vod_order" value, 1 when unset, is both the sort code for the query and the
        // spinner position set below.
        this.selectedSort = this.settings.preferences.getInt("vod_order", 1);
        this.movieList = MultiModeAdapter.getInstance().queryMoviesByCategory((CategoryModel) this.categoryList.get(this.selectedCategory), "", this.settings.isM3uPlaylist(), this.selectedSort);

        // Initialize adapters
        PlaylistActionCallback categoryCallback = new PlaylistActionCallback(this, 2);
        // The adapter gets the same list reference as categoryList, and the grid is scrolled to
        // the chosen category.
        this.categoryAdapter = new VodCategoryAdapter(this.categoryList, this.selectedCategory, this.settings.isM3uPlaylist(), true, categoryCallback);
        this.categoryGrid.setAdapter(this.categoryAdapter);
        this.categoryGrid.setSelectedPosition(this.selectedCategory);

        this.movieAdapter = new VodAdapter(this.movieList, 1);
        // -1 means no movie starts highlighted.
        this.movieAdapter.selectedPosition = -1;
        this.movieAdapter.activity = this;
        this.movieAdapter.host = new MultiTypeHandler(29, this);
        this.movieGrid.setAdapter(this.movieAdapter);


        // Configure sort spinner
        SortAdapter sortAdapter = new SortAdapter(this, this.list);
        this.sortSpinner.setAdapter(sortAdapter);
        this.sortSpinner.setSelection(this.selectedSort);
        SpinnerSelectionListener spinnerSelectionListener = new SpinnerSelectionListener(0, this);
        this.sortSpinner.setOnItemSelectedListener(spinnerSelectionListener);

        // Add text watchers
        this.searchEdt.addTextChangedListener(new MovieSearchWatcher(this, 0));
        this.categorySearchEdt.addTextChangedListener(new MovieSearchWatcher(this, 1));

        // Handle TV mode
        if (WordProvider.isTvBox(this)) {
            setControlsFocusable(false);
        }
        this.categoryGrid.requestFocus();
    }
    /**
     * Switches all six top controls together; dispatchKeyEvent relies on them changing as a group
     * when focus leaves or enters a grid.
     */
    public final void setControlsFocusable(boolean z) {
        this.searchEdt.setFocusable(z);
        this.categorySearchEdt.setFocusable(z);
        this.sortSpinner.setFocusable(z);
        this.btnBack.setFocusable(z);
        this.hideCatButton.setFocusable(z);
        this.clearHistoryButton.setFocusable(z);
    }
    /**
     * Non-cancelable prompt; i is passed through to ExternalPlayerListener for the OK button, and
     * Cancel goes to DialogCancelListener.
     */
    public final void showExternalPlayerDialog(int i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.myWords.getInstall_external_player());
        String want_external_player = this.myWords.getWant_external_player();
        builder.setMessage(want_external_player);
        builder.setCancelable(false);
        String ok = this.myWords.getOk();
        ExternalPlayerListener externalPlayerListener = new ExternalPlayerListener(this, i, 0);
        builder.setPositiveButton(ok, externalPlayerListener);
        String cancel = this.myWords.getCancel();
        DialogCancelListener dialogCancelListener = new DialogCancelListener(0);
        builder.setNegativeButton(cancel, dialogCancelListener);
        builder.create().show();
    }

    /**
     * Filters the full TivimateApp.categoryList rather than the current categoryList, so clearing
     * the text brings every category back. Names are matched as lowercased substrings, so an empty
     * query keeps every category with a non-null name, and categories with a null name are always
     * dropped.
     */
    public final void filterCategories() {
        ArrayList arrayList = new ArrayList();
        String lowerCase = this.categorySearchEdt.getText() != null ? this.categorySearchEdt.getText().toString().toLowerCase() : "";
        Iterator it = TivimateApp.categoryList.iterator();
        while (it.hasNext()) {
            CategoryModel categoryModel = (CategoryModel) it.next();
            if (categoryModel.getName() != null && categoryModel.getName().toLowerCase().contains(lowerCase)) {
                arrayList.add(categoryModel);
            }
        }
        this.categoryList = arrayList;
        // Activity and adapter share the new list, and notifyDataSetChanged redraws it.
        this.categoryAdapter.categories = arrayList;
        this.categoryAdapter.selectedPosition = -1;
        this.categoryAdapter.notifyDataSetChanged();
        int i = DEFAULT_POSITION;
        // After filtering nothing is selected and categoryIndex is reset to 0, matching the grid
        // selection, so Up from the top of the filtered list reaches the category search field.
        this.selectedCategory = -1;
        this.categoryIndex = i;
        this.categoryGrid.setSelectedPosition(i);
    }
}
