/*
 * Single-choice language list; the caller sets context, items, selected and listener. onCreateView
 * titles the dialog with the change-language word and builds a SettingsAdapter by assigning its
 * items, its selected position and a ListenerAdapter with code 3. It then jumps to the selected
 * row and focuses the list.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanverex.player.R;
import com.lanverex.player.models.WordModels;

import app.adapters.SettingsAdapter;
import app.settings.SettingsRef;
import app.util.WordProvider;

import java.util.List;

// Language select dialog
public class LanguageFragment extends androidx.fragment.app.DialogFragment {
    
    // Callback listener
    public SettingsRef listener;
    
    // Data
    public List items;
    /**
     * Index of the current language; it is both the adapter's marked row and the initial scroll
     * position.
     */
    public int selected = 0;
    public WordModels words = new WordModels();
    public Context context;
    
    // Widgets
    public RecyclerView recycler;
    public TextView headerText;
    public SettingsAdapter adapter;
    
    
    // View initialization
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setStyle(STYLE_NORMAL, 0);
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_language, container, false);
        
        this.words = WordProvider.getWords(this.context);
        
        this.headerText = root.findViewById(R.id.txt_header);
        this.recycler = root.findViewById(R.id.recyclerGroups);
        
        // Add list
        this.headerText.setText(this.words.getChange_language());
        ListenerAdapter languageListener = new ListenerAdapter(this, 3);
        // The adapter is made with the int constructor and its fields are filled afterwards,
        // rather than with the three-argument constructor used by ExternalPlayerFragment and
        // LiveSortFragment.
        SettingsAdapter settingsAdapter = new SettingsAdapter(0);
        settingsAdapter.items = this.items;
        settingsAdapter.selectedPosition = this.selected;
        settingsAdapter.listener = languageListener;
        this.adapter = settingsAdapter;
        
        this.recycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        this.recycler.setHasFixedSize(true);
        this.recycler.setAdapter(this.adapter);
        // scrollToPosition jumps straight to the row with no animation.
        this.recycler.scrollToPosition(this.selected);
        
        // Focus the list
        this.recycler.requestFocus();
        
        return root;
    }
}
