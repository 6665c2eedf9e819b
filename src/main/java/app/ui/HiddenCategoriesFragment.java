/*
 * Lets the user mark live, VOD or series categories as hidden for the current playlist. mode picks
 * the category list and the stored hidden ids from AppSettings, and onCreateView turns them into
 * parallel name, id and checked-flag arrays for a HideCategoryAdapter. The select-all button
 * switches between checking and clearing every row. OK passes selectedIds to AdultCategoryFilter,
 * stores them as JSON under a per-playlist key and notifies actionListener; cancel only dismisses.
 * The caller sets context, mode and actionListener before the dialog is shown.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanverex.player.R;
import com.lanverex.player.models.CategoryModel;
import com.lanverex.player.models.WordModels;

import app.adapters.HideCategoryAdapter;
import app.data.AdultCategoryFilter;
import app.prefs.AppSettings;
import app.util.WordProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Dialog for choosing the categories to hide
public class HiddenCategoriesFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {

    // Data
    public Context context;
    public WordModels words = new WordModels();
    public AppSettings prefs;

    /**
     * 0 selects live, 1 VOD and 2 series; any other value leaves categories null, and the array
     * creation in onCreateView throws.
     */
    public int mode;
    /**
     * Index i of the names, ids and flags arrays always describes the same category.
     */
    public String[] presetCategoryNames;
    public String[] presetCategoryIds;
    public HideCategoryAdapter checkAdapter;
    public boolean[] presetSelectionFlags;
    /**
     * Ids of the categories to hide. onCreateView replaces it with the stored list, the select-all
     * button replaces it with a full or empty list, and OK writes it out.
     */
    public List selectedIds = new ArrayList<>();
    /**
     * True means the next press of the select-all button checks every row; false means it clears
     * them, and the button label shows which.
     */
    public boolean allSelected = true;

    // Widgets
    public Button selectAllButton;
    public TextView headerText;
    public Button okButton;
    public Button cancelButton;
    public RecyclerView recycler;
    public ArrayList categories;
    
    // Action callback
    public HiddenCategoriesListener actionListener;
    
    
    // View initialization
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setStyle(STYLE_NORMAL, 0);
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_hide_categories, container, false);
        
        // Widgets initialization
        this.headerText = root.findViewById(R.id.txt_header);
        this.recycler = root.findViewById(R.id.recyclerGroups);
        this.okButton = root.findViewById(R.id.btn_ok);
        this.cancelButton = root.findViewById(R.id.btn_cancel);
        this.selectAllButton = root.findViewById(R.id.btn_all);
        
        // Set button click listeners
        this.okButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.selectAllButton.setOnClickListener(this);
        
        this.prefs = new AppSettings(this.context);
        
        // Load string resources
        this.words = WordProvider.getWords(this.context);
        this.headerText.setText(this.words.getSelect_categories_you_want_to_hide());
        this.okButton.setText(this.words.getOk());
        this.cancelButton.setText(this.words.getCancel());
        this.selectAllButton.setText(this.words.getSelect_all());
        
        // Choose data source based on mode
        switch (this.mode) {
            case 0:
                this.categories = new ArrayList();
                // Copies each stored live category into a fresh list, casting each element to
                // CategoryModel.
                for (int i = 0; i < this.prefs.getLiveCategories().size(); i++) {
                    this.categories.add((CategoryModel) this.prefs.getLiveCategories().get(i));
                }

                this.selectedIds = this.prefs.getHiddenLiveIds();
                break;
            case 1:
                this.categories = new ArrayList();
                for (int i = 0; i < this.prefs.getVodCategories().size(); i++) {
                    this.categories.add((CategoryModel) this.prefs.getVodCategories().get(i));
                }
                
                this.selectedIds = this.prefs.getHiddenVodIds();
                break;
            case 2:
                this.categories = new ArrayList();
                for (int i = 0; i < this.prefs.getSeriesCategories().size(); i++) {
                    this.categories.add((CategoryModel) this.prefs.getSeriesCategories().get(i));
                }
                
                this.selectedIds = this.prefs.getHiddenSeriesIds();
                break;
        }
        
        // Create data arrays
        this.presetCategoryNames = new String[this.categories.size()];
        this.presetCategoryIds = new String[this.categories.size()];
        this.presetSelectionFlags = new boolean[this.presetCategoryNames.length];
        
        // Fill arrays
        for (int i = 0; i < this.categories.size(); i++) {
            CategoryModel category = (CategoryModel) this.categories.get(i);
            
            this.presetCategoryNames[i] = category.getName();
            this.presetCategoryIds[i] = category.getId();
            // A row starts checked when its id is among the stored hidden ids; for example, ids A,
            // B, C with stored [B] give flags false, true, false.
            this.presetSelectionFlags[i] = this.selectedIds.contains(category.getId());
        }

        // All categories already hidden: offer clearing instead
        if (this.selectedIds.size() == this.presetCategoryIds.length) {
            this.allSelected = false;
            this.selectAllButton.setText(this.words.getClear_all());
        }
        
        // Add list
        this.checkAdapter = new HideCategoryAdapter(this.presetCategoryNames, this.presetSelectionFlags, new ListenerAdapter(this, 2));
        this.recycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        this.recycler.setHasFixedSize(true);
        this.recycler.setAdapter(this.checkAdapter);
        
        // The dialog's key events go to KeyDispatchListener with code 3.
        this.getDialog().setOnKeyListener(new KeyDispatchListener(this, 3));
        
        return root;
    }
    
    // Action handlers
    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_all) {
            // Select/deselect all handler
            if (this.allSelected) {
                this.allSelected = false;
                this.selectAllButton.setText(this.words.getClear_all());
                // Wrapping Arrays.asList in a new ArrayList yields a resizable list holding every
                // id, separate from the ids array.
                this.selectedIds = new ArrayList(Arrays.asList(this.presetCategoryIds));
                
                // Keeps the adapter's check marks in step with the new selection.
                this.checkAdapter.setAllChecked(true);
            } else {
                this.allSelected = true;
                this.selectAllButton.setText(this.words.getSelect_all());
                this.selectedIds = new ArrayList();
                
                this.checkAdapter.setAllChecked(false);
            }
        } else if (id == R.id.btn_ok) {
            // Save data to settings by mode
            switch (this.mode) {
                case 0: {
                    // AdultCategoryFilter receives the ids first; the same ids are then saved as
                    // JSON under "invisible_live_categories" plus the playlist key, so each
                    // playlist keeps its own hidden set.
                    AdultCategoryFilter.hideLive(this.context, this.selectedIds);
                    SharedPreferences.Editor editor = this.prefs.preferences.edit();
                    editor.putString("invisible_live_categories" + this.prefs.getPlaylistKey(), this.prefs.serializer.toJson(this.selectedIds));
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.apply();
                    break;
                }
                case 1: {
                    AdultCategoryFilter.hideVod(this.context, this.selectedIds);
                    SharedPreferences.Editor editor = this.prefs.preferences.edit();
                    editor.putString("invisible_vod_categories" + this.prefs.getPlaylistKey(), this.prefs.serializer.toJson(this.selectedIds));
                    editor.apply();
                    break;
                }
                case 2: {
                    AdultCategoryFilter.hideSeries(this.context, this.selectedIds);
                    SharedPreferences.Editor editor = this.prefs.preferences.edit();
                    editor.putString("invisible_series_categories" + this.prefs.getPlaylistKey(), this.prefs.serializer.toJson(this.selectedIds));
                    editor.apply();
                    break;
                }
            }
            
            // The listener hears only about saved changes; cancel dismisses without calling it.
            this.actionListener.onCategoriesChanged();
            this.dismiss();
        } else if (id == R.id.btn_cancel) {
            // Cancel button click handler
            this.dismiss();
        }
    }
}
