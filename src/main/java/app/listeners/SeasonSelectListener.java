package app.listeners;

import android.content.Intent;

import com.lanverex.player.activities.SeriesInfoActivity;
import com.lanverex.player.activities.SeriesPlayerActivity;
import com.lanverex.player.models.Season;

import java.io.Serializable;

import app.callbacks.CategorySelectListener;

/**
 * Row events of the series info screen: kind 0 the seasons, kind 1 the episodes. The position is
 * kept on every event. A click on a season shows its episodes; a click on an episode marks the
 * series as recently watched at that season and episode and plays it in SeriesPlayerActivity,
 * which reads the season's episodes from the settings unless the playlist is M3U.
 */
public final class SeasonSelectListener implements CategorySelectListener {
    public final SeriesInfoActivity activity;
    public final int kind;

    public SeasonSelectListener(SeriesInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object onSelect(Object item, Object index, Serializable state) {
        SeriesInfoActivity activity = this.activity;
        int position = (Integer) index;
        boolean clicked = (Boolean) state;
        if (kind == 0) {
            activity.seasonPosition = position;
            if (clicked) {
                Season season = (Season) item;
                activity.selectedSeason = position;
                activity.selectedSeasonName = season.getName();
                activity.episodes = season.getEpisodeModels();
                activity.episodeAdapter.episodes = activity.episodes;
                activity.episodeAdapter.seasonNum = season.getName();
                activity.episodeAdapter.notifyDataSetChanged();
                activity.episodeIndex = 0;
                activity.episodeList.scrollToPosition(0);
            }
        } else {
            activity.episodeIndex = position;
            if (clicked) {
                String seasonName = ((Season) activity.seasons.get(activity.selectedSeason)).getName();
                if (!activity.prefs.isLocalPlaylist()) {
                    activity.prefs.setEpisodes(activity.episodes);
                }
                MultiModeAdapter.getInstance().enqueueSeriesResume(activity.seriesName, true, activity.selectedSeason, position,
                        new SeriesInfoResponseHandler(activity, 0));
                Intent intent = new Intent(activity, SeriesPlayerActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("season_pos", activity.selectedSeason);
                intent.putExtra("series_name", activity.seriesName);
                intent.putExtra("season_name", seasonName);
                activity.startActivity(intent);
            }
        }
        return null;
    }
}
