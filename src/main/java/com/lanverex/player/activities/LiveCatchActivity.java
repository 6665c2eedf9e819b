/*
 * Shows catch-up TV as four single-column grids (categories, channels, dates and programs) plus a
 * search field and a back button. onCreate keeps only the categories that have catch-up channels,
 * fills the channel grid from the first one, attaches empty date and program adapters, and
 * requests the first channel's EPG through loadEpg. Grid selections go to CatchUpEpgCallback and
 * ChannelSelectListener instances that are given this activity. dispatchKeyEvent moves focus
 * between the grids with the d-pad, and setSearchFocusable switches whether the search field and
 * back button can take focus.
 */
package com.lanverex.player.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lanverex.player.R;
import com.lanverex.player.models.CategoryModel;
import com.lanverex.player.models.EPGChannel;
import com.lanverex.player.models.WordModels;
import com.lanverex.player.view.LiveVerticalGridView;

import app.base.BaseActivity;

import app.util.WordProvider;

import app.listeners.MultiModeAdapter;
import app.listeners.SelectionHighlightListener;
import app.listeners.ChannelSelectListener;
import app.listeners.CatchUpEpgCallback;
import app.listeners.SearchTextWatcher;
import app.listeners.CatchUpClickListener;

import io.realm.RealmResults;

import app.adapters.SettingsAdapter;
import app.adapters.ProgramListAdapter;
import app.adapters.CategoryAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.prefs.AppSettings;

import app.network.RetrofitFactory;

import utils.AppUtils;

import app.epg.EpgCallback;

public class LiveCatchActivity extends BaseActivity {
    /**
     * Only key-down events are handled, and anything not consumed with return true still reaches
     * the default dispatch, including BACK after finish(). LEFT and RIGHT walk category, channel,
     * date and program in order. LEFT on the category grid is consumed so focus stays put, and
     * RIGHT on the program grid falls through.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN: {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        finish();
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // The search field and back button are made focusable before requestFocus,
                        // because a non-focusable view cannot take focus.
                        if (categoryGrid.hasFocus() && channelIndex == 0) {
                            setSearchFocusable(true);
                            searchField.requestFocus();
                            return true;
                        } else if (channelGrid.hasFocus() && dateIndex == 0) {
                            setSearchFocusable(true);
                            searchField.requestFocus();
                            return true;
                        } else if (dateGrid.hasFocus() && datePosition == 0) {
                            setSearchFocusable(true);
                            searchField.requestFocus();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Leaving search makes the search field and back button unfocusable again
                        // and puts focus on the channel grid, not the category grid.
                        if (searchField.hasFocus()) {
                            setSearchFocusable(false);
                            channelGrid.requestFocus();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (categoryGrid.hasFocus()) {
                            return true;
                        } else if (channelGrid.hasFocus()) {
                            categoryGrid.requestFocus();
                            return true;
                        } else if (dateGrid.hasFocus()) {
                            channelGrid.requestFocus();
                            return true;
                        } else if (epgGrid.hasFocus()) {
                            dateGrid.requestFocus();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (categoryGrid.hasFocus()) {
                            channelGrid.requestFocus();
                            return true;
                        } else if (channelGrid.hasFocus()) {
                            dateGrid.requestFocus();
                            return true;
                        } else if (dateGrid.hasFocus()) {
                            epgGrid.requestFocus();
                            return true;
                        }
                        break;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public ImageView progressBar;
    public LiveVerticalGridView categoryGrid;
    public LiveVerticalGridView channelGrid;
    public LiveVerticalGridView epgGrid;
    public LiveVerticalGridView dateGrid;
    public EditText searchField;
    public WordModels words;
    /**
     * Index of the category whose channels fill channelGrid; onCreate reads it once, at its
     * starting value of 0.
     */
    public int categoryIndex = 0;
    public int channelIndex = 0;
    public int dateIndex = 0;
    public int categoryPosition = -1;
    public int channelPosition = -1;
    public int datePosition = -1;
    /**
     * Set in onCreate to the stream id of the first catch-up channel, the same id passed to
     * loadEpg.
     */
    public String selectedStreamId;
    public List channelList;
    public List dateList;
    /**
     * Realm result holding the current category's catch-up channels; the channel adapter is built
     * over this same result.
     */
    public RealmResults catchUpList;
    public ArrayList categories;
    public ArrayList epgList;
    public ProgramListAdapter channelAdapter;
    public SettingsAdapter dateAdapter;
    public ProgramListAdapter epgAdapter;
    public ImageButton backButton;
    public AppSettings prefs;
    /**
     * Both formats use the default locale. dayFormat uses EEEE, the full day-of-week name.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d");
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_catch);
        AppUtils.setup(this);
        prefs = new AppSettings(this);
        words = WordProvider.getWords(this);
        TextView titleView = findViewById(R.id.txt_catch_up);
        titleView.setText(words.getCatch_up());
        categoryGrid = findViewById(R.id.recycler_category);
        channelGrid = findViewById(R.id.recycler_channel);
        dateGrid = findViewById(R.id.recycler_date);
        epgGrid = findViewById(R.id.recycler_epg);
        searchField = findViewById(R.id.et_search);
        progressBar = findViewById(R.id.progress_bar);
        Glide.with(this)
                .asGif()
                .load(R.drawable.loader_round)
                .into(progressBar);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new CatchUpClickListener(this, 2));

        // The category and channel grids keep focus across layout changes; the date and program
        // grids do not set this.
        categoryGrid.setNumColumns(1);
        categoryGrid.setLoop(false);
        categoryGrid.setPreserveFocusAfterLayout(true);
        // Each grid gets its own one-element array as a holder the listener can write to, so one
        // grid's selection is not shared with another.
        View[] selectedView = {null};
        categoryGrid.setOnChildViewHolderSelectedListener(new SelectionHighlightListener(5, selectedView));

        channelGrid.setNumColumns(1);
        channelGrid.setLoop(false);
        channelGrid.setPreserveFocusAfterLayout(true);
        View[] selectedView1 = {null};
        channelGrid.setOnChildViewHolderSelectedListener(new SelectionHighlightListener(6, selectedView1));

        dateGrid.setNumColumns(1);
        dateGrid.setLoop(false);
        View[] selectedView2 = {null};
        dateGrid.setOnChildViewHolderSelectedListener(new SelectionHighlightListener(7, selectedView2));

        epgGrid.setNumColumns(1);
        epgGrid.setLoop(false);
        View[] selectedView3 = {null};
        epgGrid.setOnChildViewHolderSelectedListener(new SelectionHighlightListener(8, selectedView3));
        searchField.addTextChangedListener(new SearchTextWatcher(0, this));
        List savedCategories = prefs.getCategories();
        ArrayList filterCategories = new ArrayList<>();

        // Keep only categories that have catch-up channels
        for (Object obj : savedCategories) {
            CategoryModel category = (CategoryModel) obj;
            // Each category is queried with an empty filter. A category with 12 catch-up channels
            // becomes a new CategoryModel with its id, name and a catch size of 12; a category
            // with 0 is dropped.
            int size = MultiModeAdapter.getInstance().getCatchUpChannels(category, "").size();
            if (size > 0) {
                CategoryModel categoryModel = new CategoryModel(category.getId(), category.getName());
                categoryModel.setCatch_size(size);
                filterCategories.add(categoryModel);
            }
        }
        this.categories = filterCategories;

        int categoryIndex = this.categoryIndex;
        final CatchUpEpgCallback categorySelectCallback = new CatchUpEpgCallback(this, 0);
        CategoryAdapter catAdapter = new CategoryAdapter();
        // The category adapter starts highlighted at categoryIndex and reports picks to
        // CatchUpEpgCallback in mode 0; the date and program adapters use modes 1 and 2.
        catAdapter.hasFocusedRow = true;
        catAdapter.categories = filterCategories;
        catAdapter.listener = categorySelectCallback;
        catAdapter.selectedPosition = categoryIndex;
        new com.google.gson.Gson();
        getSharedPreferences("PREF", 0);
        categoryGrid.setAdapter(catAdapter);
        categoryGrid.setSelectedPosition(this.categoryIndex);
        try {
            // If no category survived filtering, categories.get(0) throws here; if that category
            // has no channels, catchUpList.get(0) throws further down. Either way control lands in
            // the catch below.
            RealmResults res = MultiModeAdapter.getInstance().getCatchUpChannels((CategoryModel) this.categories.get(this.categoryIndex), "");
            this.catchUpList = res;
            final ChannelSelectListener channelSelectListener = new ChannelSelectListener(this, 1);
            ProgramListAdapter channelAdapter = new ProgramListAdapter(this, res, 0, channelSelectListener);
            this.channelAdapter = channelAdapter;
            channelGrid.setAdapter(channelAdapter);
            ArrayList dates = new ArrayList<>();
            final CatchUpEpgCallback daySelectCallback = new CatchUpEpgCallback(this, 1);
            SettingsAdapter dateAdapter = new SettingsAdapter(1);
            dateAdapter.selectedPosition = -1;
            dateAdapter.items = dates;
            dateAdapter.listener = daySelectCallback;
            this.dateAdapter = dateAdapter;
            dateGrid.setAdapter(dateAdapter);
            ArrayList programs = new ArrayList<>();
            final CatchUpEpgCallback programSelectCallback = new CatchUpEpgCallback(this, 2);
            ProgramListAdapter programAdapter = new ProgramListAdapter(0);
            programAdapter.selectedPosition = -1;
            programAdapter.context = this;
            programAdapter.items = programs;
            programAdapter.listener = programSelectCallback;
            this.epgAdapter = programAdapter;
            epgGrid.setAdapter(programAdapter);
            // The first channel is preselected and its EPG is requested at once.
            this.selectedStreamId = ((EPGChannel) this.catchUpList.get(0)).getStream_id();
            this.loadEpg(((EPGChannel) this.catchUpList.get(0)).getStream_id());
        } catch (Exception e) {
            // Any exception in the block ends the screen with a toast. finish() does not return
            // from onCreate, so the focus setup below still runs.
            Toast.makeText(this, "Oops! No catch-up videos found. Stay tuned for updates.", Toast.LENGTH_SHORT).show();
            this.finish();
            Log.d("catch error", "error");
        }

        // On TV, the search field and back button start unfocusable so d-pad navigation begins in
        // the grids; UP makes them focusable again.
        if (WordProvider.isTvDevice(this)) {
            setSearchFocusable(false);
        }
        categoryGrid.requestFocus();
    }

    /**
     * Builds the API for the saved base URL and enqueues an asynchronous request with the saved
     * username, password and the given stream id; EpgCallback handles the response with this
     * activity. The catch only sees exceptions thrown while building or enqueuing the call; those
     * show the no-EPG toast and reset channelList to an empty list.
     */
    public final void loadEpg(String streamId) {
        try {
            RetrofitFactory.createApi(prefs.getBaseUrl())
                    .getSimpleDataTable(
                            prefs.getUsername(),
                            prefs.getPassword(),
                            streamId
                    )
                    .enqueue(new EpgCallback(this));
        } catch (Exception e) {
            Toast.makeText(this, words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
            this.channelList = new ArrayList();
        }
    }
    /**
     * The search field and back button are always switched together.
     */
    public final void setSearchFocusable(boolean focusable) {
        this.searchField.setFocusable(focusable);
        this.backButton.setFocusable(focusable);
    }

}
