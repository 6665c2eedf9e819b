/*
 * Single-choice sort list. It has no factory method, so the caller assigns context, items,
 * selectedIndex, title and listener directly before showing it. onCreateView sets the header from
 * title and builds a SettingsAdapter over items with the selected index and a ListenerAdapter
 * bound to this fragment with code 4. It then scrolls to the selection and focuses the list.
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
import app.listeners.SettingsChangeListener;
import app.util.WordProvider;

import java.util.ArrayList;

// Live tv sort select dialog fragment
public class LiveSortFragment extends androidx.fragment.app.DialogFragment {
    
    // Callback listener
    public SettingsChangeListener listener;
    
    // Data
    public Context context;
    public ArrayList items;
    public int selectedIndex = 0;
    /**
     * Empty by default, so the header is blank unless the caller supplies a title.
     */
    public String title = "";
    public SettingsAdapter adapter;
    
    // Widgets
    public TextView headerText;
    public RecyclerView recycler;
    
    public LiveSortFragment() {
        new WordModels();
    }
    
    
    // View initialization
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setStyle(STYLE_NORMAL, 0);
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_live_sort, container, false);
        
        WordProvider.getWords(this.context);
        
        this.headerText = root.findViewById(R.id.txt_header);
        this.recycler = root.findViewById(R.id.recyclerGroups);
        
        // Add list
        this.headerText.setText(this.title);
        this.adapter = new SettingsAdapter(this.items, this.selectedIndex, new ListenerAdapter(this, 4));
        
        this.recycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        this.recycler.setAdapter(this.adapter);
        // Smooth scrolling animates toward the selected row; selectedIndex stays 0 if the caller
        // never sets it.
        this.recycler.smoothScrollToPosition(this.selectedIndex);
        
        // Focus the list
        this.recycler.requestFocus();
        
        return root;
    }
}
