/*
 * Dialog offering three actions for one playlist entry: connect, check and edit. onCreateView
 * builds a SettingItem row for each action and gives the list to a ConnectEpgAdapter, together
 * with a PlaylistSelectHandler bound to this fragment, then lays the rows out vertically. When the
 * handler runs, it dismisses this dialog and reads pageState to find the calling activity, the
 * playlist position and the playlist itself.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanverex.player.R;
import com.lanverex.player.models.WordModels;

import app.adapters.ConnectEpgAdapter;
import app.data.SettingItem;
import app.listeners.PlaylistRequestHandler;
import app.util.WordProvider;

import java.util.ArrayList;

public class ConnectFragment extends androidx.fragment.app.DialogFragment {
    public ArrayList items;
    public RecyclerView recyclerView;
    public WordModels words = new WordModels();
    public ImageButton backButton;
    /**
     * Set by the caller before the view is created; onCreateView passes it to WordProvider to get
     * the labels.
     */
    public Context context;
    /**
     * Set by the caller before a row is chosen; PlaylistSelectHandler casts its owner to
     * ChangePlaylistActivity and its item to AppInfoModel.UrlModel.
     */
    public PlaylistRequestHandler pageState;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setStyle(STYLE_NORMAL, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_connect, viewGroup);

        this.words = WordProvider.getWords(this.context);

        this.items = new ArrayList<>();
        // The second SettingItem argument matches the action codes that PlaylistSelectHandler
        // switches on: 0, 1 and 2.
        this.items.add(new SettingItem(this.words.getConnect(), 0, 0));
        // Unlike the other two rows, this label is a fixed string rather than a word from the word
        // set.
        this.items.add(new SettingItem("Check", 1, 0));
        this.items.add(new SettingItem(this.words.getEdit(), 2, 0));

        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.backButton = (ImageButton) view.findViewById(R.id.image_back);
        ArrayList items = this.items;
        PlaylistSelectHandler actionHandler = new PlaylistSelectHandler(this);
        ConnectEpgAdapter connectEpgAdapter = new ConnectEpgAdapter(0);
        connectEpgAdapter.activity = items;
        connectEpgAdapter.data = actionHandler;
        this.recyclerView.setAdapter(connectEpgAdapter);
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        this.backButton.setOnClickListener(new MultiClickListener(1, this));
        return view;
    }
}
