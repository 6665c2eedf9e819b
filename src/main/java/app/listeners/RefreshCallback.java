/*
 * Refreshes the movie screen after a favourite change: it redraws one movie row, reloads favourite
 * names into settings and redraws category row 2. Both variants run the same steps, and
 * holder.target must be a MovieActivity or the cast throws.
 */
package app.listeners;

import com.lanverex.player.activities.MovieActivity;

import metadata.library.MultiTypeHandler;
import app.data.DataLoader;

public final class RefreshCallback implements DataLoader {
    public final int variant;
    public final MultiTypeHandler holder;
    /**
     * Movie row redrawn on load, fixed when the callback is built.
     */
    public final int position;

    public RefreshCallback(MultiTypeHandler holder, int position, int variant) {
        this.variant = variant;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void load() {
        switch (this.variant) {
            case 0:
                // Reads target at load time, so it sees whatever activity the holder points to
                // then, not when the callback was made.
                MovieActivity activity = (MovieActivity) this.holder.target;
                activity.movieAdapter.notifyItemChanged(this.position);
                activity.settings.setFavoriteMovies(MultiModeAdapter.getInstance().getFavoriteMovieNames());
                // Row 2 is redrawn on every load whatever position is.
                activity.categoryAdapter.notifyItemChanged(2);
                break;
            default:
                MovieActivity activity1 = (MovieActivity) this.holder.target;
                activity1.movieAdapter.notifyItemChanged(this.position);
                activity1.settings.setFavoriteMovies(MultiModeAdapter.getInstance().getFavoriteMovieNames());
                activity1.categoryAdapter.notifyItemChanged(2);
                break;
        }
    }
}
