/*
 * Dialog that lets the user pick entries to drop from the movie or series resume history of the
 * playlist in use. On opening, it reads the stored resume list and shows one unchecked row per
 * entry. selectedNames holds the names to keep, and the select-all button swaps it between every
 * name and none. On OK, only the entries still named in selectedNames are saved. Every old entry
 * is then sent to MultiModeAdapter as cleared, and every kept one is sent again with its position.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanverex.player.R;
import com.lanverex.player.models.ResumeModel;
import com.lanverex.player.models.ResumeSeriesModel;
import com.lanverex.player.models.WordModels;

import app.adapters.HideCategoryAdapter;
import app.callbacks.ResumeSyncCallback;
import app.listeners.MultiModeAdapter;
import app.util.WordProvider;
import app.prefs.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClearHistoryFragment extends DialogFragment implements
        View.OnClickListener {

    /**
     * True while the button offers "Select all". Pressing it then checks every row and flips this
     * to false.
     */
    public boolean allSelected = true;

    /**
     * 1 is movies and 2 is series. 0 only sets the channel header and loads no list.
     */
    public int categoryType;
    public HideCategoryAdapter adapter;
    public WordModels words = new WordModels();
    public Context context;
    public RecyclerView groupList;
    public Button cancelButton;
    public Button okButton;
    public TextView headerText;
    public String[] allNames;
    public AppSettings storage;

    /**
     * Same index as allNames, and every flag starts false, so rows open unchecked while
     * selectedNames starts with every name.
     */
    public boolean[] checkedStates;
    public List movies = new ArrayList<>();
    public List series = new ArrayList<>();
    /**
     * Names of the entries to keep on OK, matched ignoring case. Raw List, filled from allNames.
     */
    public List selectedNames = new ArrayList<>();
    public Button selectAllButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 0);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                              ViewGroup viewGroup, Bundle savedInstanceState) {
        View root = layoutInflater.inflate(R.layout.fragment_hide_categories, viewGroup, false);
        headerText = root.findViewById(R.id.txt_header);
        groupList = root.findViewById(R.id.recyclerGroups);
        okButton = root.findViewById(R.id.btn_ok);
        cancelButton = root.findViewById(R.id.btn_cancel);
        selectAllButton = root.findViewById(R.id.btn_all);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);

        // context is read here, so it has to be set before the view is created.
        storage = new AppSettings(context);
        words = WordProvider.getWords(context);
        switch(this.categoryType) {
            case 1:
                this.headerText.setText(this.words.getClear_movie_header());
                break;
            case 2:
                this.headerText.setText(this.words.getClear_series_header());
                break;
            case 0:
                this.headerText.setText(this.words.getClear_channel_header());
                break;
        }
        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());
        selectAllButton.setText(words.getSelect_all());

        switch(this.categoryType) {
            case 1:
                this.movies = new ArrayList();
                this.selectedNames = new ArrayList();
                this.movies = this.storage.getResumeMovies();
                // The name and flag arrays are sized from the list just read, so their indexes
                // follow the stored order.
                this.allNames = new String[this.movies.size()];
                this.checkedStates = new boolean[this.movies.size()];
                for(int i = 0; i < this.movies.size(); ++i) {
                    this.selectedNames.add(((ResumeModel)this.movies.get(i)).getName());
                    this.allNames[i] = ((ResumeModel)this.movies.get(i)).getName();
                }
                break;
            case 2:
                this.series = new ArrayList();
                this.selectedNames = new ArrayList();
                this.series = this.storage.getResumeSeries();
                this.allNames = new String[this.series.size()];
                this.checkedStates = new boolean[this.series.size()];
                for(int i = 0; i < this.series.size(); ++i) {
                    this.selectedNames.add(((ResumeSeriesModel)this.series.get(i)).getName());
                    this.allNames[i] = ((ResumeSeriesModel)this.series.get(i)).getName();
                }
                break;
        }
        adapter = new HideCategoryAdapter(allNames, checkedStates, new ListenerAdapter(this, 0));
        groupList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        groupList.setHasFixedSize(true);
        groupList.setAdapter(adapter);
        getDialog().setOnKeyListener(new KeyDispatchListener(this, 1));
        return root;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_all:
                // Checking every row empties selectedNames, so OK then saves an empty list.
                // Unchecking every row puts all names back, copied into an ArrayList so it can
                // still change size.
                if (allSelected) {
                    allSelected = false;
                    selectAllButton.setText(words.getClear_all());
                    selectedNames = new ArrayList();
                    adapter.setAllChecked(true);
                } else {
                    allSelected = true;
                    selectAllButton.setText(words.getSelect_all());
                    selectedNames = new ArrayList(Arrays.asList(allNames));
                    adapter.setAllChecked(false);
                }
                break;
            case R.id.btn_ok:
                // The dialog closes first. The fields stay readable, so the save below still runs.
                dismiss();
                switch(this.categoryType) {
                    case 1:
                        AppSettings storage = this.storage;
                        ArrayList list = new ArrayList();

                        // For each kept name, only the first entry with that name (ignoring case)
                        // is taken. Example: with movies [Up, UP, Cars] and selectedNames [up,
                        // Cars], the saved list is [Up, Cars]. A name that appears twice in
                        // selectedNames adds its entry twice.
                        for(String name: (List<String>) selectedNames) {
                            for(ResumeModel movie: (List<ResumeModel>) movies) {
                                if (name.equalsIgnoreCase(movie.getName())) {
                                    list.add(movie);
                                    break;
                                }
                            }
                        }
                        // The save uses the playlist-specific key from AppSettings, so other
                        // playlists' histories are untouched.
                        storage.saveResumeMovies(list);

                        // Every entry that was loaded, kept or not, is first sent with false and
                        // position 0.
                        for(ResumeModel nt: (List<ResumeModel>) movies) {
                            MultiModeAdapter.getInstance().enqueueMovieResume(nt.getName(), nt.getTmdb_id(),  false, 0L, 0, new ResumeSyncCallback(5));
                        }
                        // apply() updates the in-memory preferences at once, so this read returns
                        // the list just saved. Those entries are then sent again with true, their
                        // last position and their pro value.
                        List savedMovies = storage.getResumeMovies();
                        if (savedMovies.size() > 0)
                            for(ResumeModel movie: (List<ResumeModel>) savedMovies) {
                                MultiModeAdapter.getInstance().enqueueMovieResume(movie.getName(), movie.getTmdb_id(),  true, movie.getLast_position(), movie.getPro(), new ResumeSyncCallback(5));
                            }
                        break;
                    case 2:
                        storage = this.storage;
                        list = new ArrayList();
                        for(String name: (List<String>) selectedNames) {
                            for(ResumeSeriesModel serie: (List<ResumeSeriesModel>) series) {
                                if (name.equalsIgnoreCase(serie.getName())) {
                                    list.add(serie);
                                    break;
                                }
                            }
                        }
                        // Same filtering as for movies: for each kept name, only the first series
                        // entry with that name is saved.
                        storage.saveResumeSeries(list);

                        // Every loaded series is first sent as cleared, with season and episode 0.
                        // The reread saved list is then sent with each entry's season and episode
                        // position.
                        for(ResumeSeriesModel nt: (List<ResumeSeriesModel>) series) {
                            MultiModeAdapter.getInstance().enqueueSeriesResume(nt.getName(), false, 0,0, new ResumeSyncCallback(5));
                        }
                        for(ResumeSeriesModel serie: (List<ResumeSeriesModel>) storage.getResumeSeries()) {
                            MultiModeAdapter.getInstance().enqueueSeriesResume(serie.getName(),  true, serie.getSeason_pos(), serie.getEpisode_pos(), new ResumeSyncCallback(5));
                        }
                        break;
                    default:
                }
                break;
        }
    }
}
