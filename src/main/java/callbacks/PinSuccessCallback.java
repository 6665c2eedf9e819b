package callbacks;

import android.content.Intent;
import android.widget.Toast;

import com.lanverex.player.activities.MovieActivity;
import com.lanverex.player.activities.MovieInfoActivity;
import com.lanverex.player.activities.MoviePlayerActivity;
import com.lanverex.player.models.CategoryModel;
import com.lanverex.player.models.MovieModel;

import app.ui.PinLockDialog;
import app.util.WordProvider;

/**
 * PIN dialog result for a movie of an adult category. On a match the movie opens as the click
 * would have opened it: played at once in the "resume_id" category, else its info screen.
 */
public final class PinSuccessCallback implements PinLockDialog.Listener {
    public final MovieActivity activity;
    public final int position;
    public final MovieModel movie;

    public PinSuccessCallback(MovieActivity activity, int position, MovieModel movie) {
        this.activity = activity;
        this.position = position;
        this.movie = movie;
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
    public final void onMatch() {
        MovieActivity movieActivity = this.activity;
        Intent intent;
        if (movieActivity.selectedCategory > -1 && ((CategoryModel) movieActivity.categoryList.get(movieActivity.selectedCategory)).getId().equalsIgnoreCase("resume_id")) {
            intent = new Intent(movieActivity, MoviePlayerActivity.class);
            intent.putExtra("description", "");
        } else {
            intent = new Intent(movieActivity, MovieInfoActivity.class);
        }
        intent.putExtra("name", movie.getName());
        intent.putExtra("stream_id", movie.getStream_id());
        intent.putExtra("category_name", movieActivity.settings.isXtreamMode() ? movie.getCategory_name()
                : MovieActivity.getCategoryName(movie.getCategory_id()));
        movieActivity.startActivity(intent);
    }
}
