package app.handlers;

import android.app.Activity;
import android.widget.Toast;

import com.lanverex.player.activities.LiveActivity;
import com.lanverex.player.activities.MovieActivity;
import com.lanverex.player.models.CategoryModel;

import app.listeners.MultiModeAdapter;
import app.ui.PinLockDialog;
import app.util.WordProvider;

/**
 * PIN dialog result for a locked row. On a match the row at position opens as an unlocked one
 * would: kind 4 a live category, 5 a movie category, 0 and 2 a live channel (clicked or typed).
 * Otherwise a toast tells what was wrong and nothing opens.
 */
public class PinCallback implements PinLockDialog.Listener {
    public final Activity activity;
    public final int position;
    public final int kind;

    public PinCallback(Activity activity, int position, int kind) {
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onEmpty() {
        Toast.makeText(activity, WordProvider.getWords(activity).getPut_password(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onMismatch() {
        Toast.makeText(activity, "Wrong PIN", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMatch() {
        if (kind == 5) {
            MovieActivity movieActivity = (MovieActivity) activity;
            CategoryModel categoryModel = (CategoryModel) movieActivity.categoryList.get(position);
            movieActivity.selectedCategory = position;
            movieActivity.searchEdt.setText("");
            movieActivity.movieList = MultiModeAdapter.getInstance().queryMoviesByCategory(categoryModel, "",
                    movieActivity.settings.isM3uPlaylist(), movieActivity.selectedSort);
            movieActivity.movieAdapter.updateData(movieActivity.movieList);
            int previousSelected = movieActivity.movieAdapter.selectedPosition;
            movieActivity.movieAdapter.selectedPosition = -1;
            movieActivity.movieAdapter.notifyItemChanged(previousSelected);
            movieActivity.movieGrid.setSelectedPosition(0);
        } else if (kind == 4) {
            ((LiveActivity) activity).openCategory(position);
        } else {
            ((LiveActivity) activity).playChannel(position);
        }
    }
}
