package callbacks;

import android.content.Intent;

import com.lanverex.player.activities.MovieActivity;
import com.lanverex.player.activities.MovieInfoActivity;
import com.lanverex.player.activities.MoviePlayerActivity;
import com.lanverex.player.models.CategoryModel;
import com.lanverex.player.models.MovieModel;

import app.handlers.PinCallback;

/**
 * PIN dialog result for a movie of an adult category. On a match the movie opens as the click
 * would have opened it: played at once in the "resume_id" category, else its info screen. An empty
 * or wrong PIN is told as PinCallback tells it.
 */
public final class PinSuccessCallback extends PinCallback {
    public final MovieModel movie;

    public PinSuccessCallback(MovieActivity activity, int position, MovieModel movie) {
        super(activity, position, -1);
        this.movie = movie;
    }

    @Override
    public final void onMatch() {
        MovieActivity movieActivity = (MovieActivity) this.activity;
        Intent intent;
        if (movieActivity.selectedCategory > -1 && ((CategoryModel) movieActivity.categoryList.get(movieActivity.selectedCategory)).getId().equalsIgnoreCase("resume_id")) {
            intent = new Intent(movieActivity, MoviePlayerActivity.class);
            intent.putExtra("description", "");
        } else {
            intent = new Intent(movieActivity, MovieInfoActivity.class);
        }
        intent.putExtra("name", movie.getName());
        intent.putExtra("stream_id", movie.getStream_id());
        intent.putExtra("category_name", movieActivity.settings.isM3uPlaylist() ? movie.getCategory_name()
                : MovieActivity.getCategoryName(movie.getCategory_id()));
        movieActivity.startActivity(intent);
    }
}
