/*
 * Updates the series screen after a change to one item. refresh redraws the grid row at position
 * and then saves MultiModeAdapter's current favorite series names into the activity's prefs. The
 * flag 0 branch and the default branch run the same steps, and each casts holder.activity to
 * SeriesActivity.
 */
package app.listeners;

import com.lanverex.player.activities.SeriesActivity;

import app.data.DataLoader;

public final class SeriesRefreshCallback implements DataLoader {
    public final RequestHandler holder;
    public final int position;
    public final int flag ;

    public SeriesRefreshCallback(RequestHandler holder, int position, int flag) {
        this.flag = flag;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void refresh() {
        switch (flag) {
            case 0:
                SeriesActivity seriesActivity1 = (SeriesActivity) this.holder.activity;
                seriesActivity1.seriesAdapter.notifyItemChanged(position);
                seriesActivity1.prefs.setSeriesNames(MultiModeAdapter.getInstance().getFavoriteSeriesNames());
                break;
            default:
                SeriesActivity seriesActivity = (SeriesActivity) this.holder.activity;
                seriesActivity.seriesAdapter.notifyItemChanged(position);
                seriesActivity.prefs.setSeriesNames(MultiModeAdapter.getInstance().getFavoriteSeriesNames());
                break;
        }
    }
}
