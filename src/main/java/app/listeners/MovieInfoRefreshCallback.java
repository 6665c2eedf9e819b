/*
 * Copies the current favourite movie names from MultiModeAdapter into the details screen's
 * settings; both variants run the same call.
 */
package app.listeners;

import com.lanverex.player.activities.MovieInfoActivity;

import app.data.DataLoader;

public final class MovieInfoRefreshCallback implements DataLoader {
    public final int variant;
    public final MovieInfoActivity activity;

    public MovieInfoRefreshCallback(MovieInfoActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    /**
     * Re-reads the whole favourite list on each call, so settings reflect every change made before
     * load runs.
     */
    @Override
    public final void load() {
        switch (this.variant) {
            case 0:
                this.activity.settings.setFavoriteMovies(MultiModeAdapter.getInstance().getFavoriteMovieNames());
                break;
            default:
                this.activity.settings.setFavoriteMovies(MultiModeAdapter.getInstance().getFavoriteMovieNames());
                break;
        }
    }
}
