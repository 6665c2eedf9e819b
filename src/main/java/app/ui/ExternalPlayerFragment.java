/*
 * Single-choice list dialog. newInstance stores the context, the item list, a header, the selected
 * position and an AspectRatioListener. onCreateView sets the header and builds a SettingsAdapter
 * over the items with the selected position and a ListenerAdapter bound to this fragment with code
 * 1. It then lays the list out vertically, scrolls to the selection and focuses the list.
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
import app.util.WordProvider;

import java.util.ArrayList;

// External video player list dialog fragment
public class ExternalPlayerFragment extends androidx.fragment.app.DialogFragment {
    // Callback listener
    public AspectRatioListener listener;
    
    // Data
    public Context context;
    public ArrayList items;
    /**
     * Marks the current row in the adapter and is also the position the list scrolls to on open;
     * it stays 0 unless newInstance sets it.
     */
    public int selectedIndex = 0;
    public SettingsAdapter adapter;
    public String header;

    // Widgets
    public TextView headerText;
    public RecyclerView recycler;
    
    public ExternalPlayerFragment() {
        new WordModels();
        this.selectedIndex = 0;
    }

    public static ExternalPlayerFragment newInstance(Context context, ArrayList list, String header, int selectedIndex, AspectRatioListener externalPlayerListener) {
        ExternalPlayerFragment fragmentExternalPlayer = new ExternalPlayerFragment();
        fragmentExternalPlayer.context = context;
        fragmentExternalPlayer.items = list;
        fragmentExternalPlayer.selectedIndex = selectedIndex;
        fragmentExternalPlayer.listener = externalPlayerListener;
        fragmentExternalPlayer.header = header;
        return fragmentExternalPlayer;
    }
    
    
    // View initialization
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setStyle(STYLE_NORMAL, 0);
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_external_player, container, false);
        
        WordProvider.getWords(this.context);
        
        this.headerText = root.findViewById(R.id.txt_header);
        this.recycler = root.findViewById(R.id.recyclerGroups);
        
        // Add list
        this.headerText.setText(this.header);
        
        // Other dialogs here use the same ListenerAdapter class with other codes: 2 for
        // HiddenCategoriesFragment, 3 for LanguageFragment and 4 for LiveSortFragment.
        this.adapter = new SettingsAdapter(this.items, this.selectedIndex, new ListenerAdapter(this, 1));
        this.recycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        this.recycler.setAdapter(this.adapter);
        // Smooth scrolling animates toward the selected row so it is visible when the dialog
        // opens.
        this.recycler.smoothScrollToPosition(this.selectedIndex);
        
        // Focus the list
        this.recycler.requestFocus();
        
        return root;
    }
}
