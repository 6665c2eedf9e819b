/*
 * Builds the season and episode lists for SeriesInfoActivity from a JSON reply, and saves favorite
 * or recently watched series into app settings. The mode field picks the work: load() saves
 * favorites in modes 1 and 2 and resume entries in any other mode. In mode 0, onResponse expects a
 * "seasons" array plus an "episodes" array of arrays; in any other mode it expects an "episodes"
 * object keyed by season. Both parsers replace activity.seasons, and a shared tail then binds the
 * season and episode adapters and restores the saved season position. Failures move focus to the
 * back button and show a no-episode toast.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanverex.player.activities.SeriesInfoActivity;
import com.lanverex.player.models.EpisodeInfoModel;
import com.lanverex.player.models.EpisodeModel;
import com.lanverex.player.models.Info;
import com.lanverex.player.models.ResumeSeriesModel;
import com.lanverex.player.models.Season;
import com.lanverex.player.models.SeriesModel;

import app.prefs.AppSettings;
import app.data.DataLoader;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SeriesInfoResponseHandler implements Response.Listener, DataLoader, Response.ErrorListener {

    /**
     * Fixed at construction, so one instance serves only one branch of each callback.
     */
    public final int mode;
    public final SeriesInfoActivity activity;

    public SeriesInfoResponseHandler(SeriesInfoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void load() {
        switch(mode) {
            case 1:activity.prefs.saveFavoriteSeries(MultiModeAdapter.getInstance().getFavoriteSeriesNames());return;
            case 2:activity.prefs.saveFavoriteSeries(MultiModeAdapter.getInstance().getFavoriteSeriesNames());return;
            default:
                // stores the recently watched series as resume entries
                AppSettings appSettings = activity.prefs;
                MultiModeAdapter dbHelper = MultiModeAdapter.getInstance();
                ArrayList<ResumeSeriesModel> arrayList = new ArrayList<>();
                // Queries the Realm held by the MultiModeAdapter singleton. Matching rows are
                // copied into new ResumeSeriesModel objects that carry only the name, season_pos
                // and episode_pos.
                RealmQuery query = ((Realm) dbHelper.realm).where(SeriesModel.class);
                query.equalTo("is_recent", true);
                RealmResults results = query.findAll();
                Iterator iterator = results.iterator();
                while (iterator.hasNext()) {
                    SeriesModel seriesModel = (SeriesModel) iterator.next();
                    ResumeSeriesModel resumeSeriesModel = new ResumeSeriesModel();
                    resumeSeriesModel.setName(seriesModel.getName());
                    resumeSeriesModel.setSeason_pos(seriesModel.getSeason_pos());
                    resumeSeriesModel.setEpisode_pos(seriesModel.getEpisode_pos());
                    arrayList.add(resumeSeriesModel);
                }
                // Receives an empty list when no series is flagged recent.
                appSettings.saveResumeSeries(arrayList);
        }
    }

    @Override
    public void onResponse(Object response) {
        switch (mode) {
            case 0: {
                // seasons come as a list, episodes as one array per season
                String json = (String) response;
                // Hidden before parsing, so the bar disappears even when parsing fails; the other
                // parser never hides it here.
                activity.progressBar.setVisibility(View.GONE);
                try {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    JSONObject root = new JSONObject(json);
                    JSONArray seasonsJson = root.getJSONArray("seasons");
                    // Replaced before the loop. If a later step throws, the method returns before
                    // the adapter update, so the partly filled list is not shown.
                    activity.seasons = new ArrayList();
                    // Known seasons serve only as metadata to match against; how many seasons are
                    // built depends on the episodes array.
                    ArrayList knownSeasons = new ArrayList((Collection) gson.fromJson(seasonsJson.toString(), new SeasonListTypeToken().getType()));
                    JSONArray episodesJson = root.getJSONArray("episodes");
                    // Outer index i2 stands for season number i2 + 1, so episode arrays are
                    // assumed to be listed in season order starting at 1.
                    for (int i2 = 0; i2 < episodesJson.length(); i2++) {
                        ArrayList candidates = new ArrayList(knownSeasons);
                        String number = String.valueOf(i2 + 1);
                        Season season;
                        Iterator it = candidates.iterator();
                        // Linear search for a known season whose season_number, as a string,
                        // equals i2 + 1. If none matches, a placeholder is made. For example, i2 =
                        // 2 with known seasons 1 and 2 gives new Season("Season 3", 3, "").
                        while (true) {
                            if (!it.hasNext()) {
                                season = new Season("Season " + number, Integer.parseInt(number), "");
                                break;
                            }
                            season = (Season) it.next();
                            if (number.equals(String.valueOf(season.getSeason_number()))) {
                                break;
                            }
                        }
                        // A malformed inner array only skips this season's episode list. The
                        // season is still added below, keeping whatever episodes Gson gave it.
                        try {
                            JSONArray seasonEpisodes = episodesJson.getJSONArray(i2);
                            ArrayList<EpisodeModel> episodeModels = new ArrayList<>();
                            for (int i4 = 0; i4 < seasonEpisodes.length(); i4++) {
                                // Each episode is parsed on its own; a bad entry is logged and
                                // dropped, so the list may be shorter than the array.
                                try {
                                    JSONObject episodeJson = seasonEpisodes.getJSONObject(i4);
                                    // Gson failures are runtime exceptions rather than
                                    // JSONException, so they escape to the outer catch and end the
                                    // whole parse.
                                    EpisodeModel episodeModel = (EpisodeModel) gson.fromJson(episodeJson.toString(), EpisodeModel.class);
                                    // The nested info is copied into an EpisodeInfoModel holding
                                    // only image, plot and tmdb id. A bad info object leaves the
                                    // episode without info but keeps the episode.
                                    if (episodeJson.has("info")) {
                                        try {
                                            Info info = (Info) gson.fromJson(episodeJson.getJSONObject("info").toString(), Info.class);
                                            EpisodeInfoModel episodeInfoModel = new EpisodeInfoModel();
                                            episodeInfoModel.setMovie_image(info.getMovie_image());
                                            episodeInfoModel.setPlot(info.getPlot());
                                            episodeInfoModel.setTmdb_id(info.getTmdb_id());
                                            episodeModel.setInfo(episodeInfoModel);
                                        } catch (JSONException e) {
                                            Log.e("info error", "info _error");
                                        }
                                    }

                                    episodeModels.add(episodeModel);
                                } catch (JSONException e) {
                                    Log.e("episode error", "episode error");
                                }
                            }

                            season.setEpisodeModels(episodeModels);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        activity.seasons.add(season);
                    }
                } catch (Exception e) {
                    // Reached when the root or either top-level array can't be read, or Gson
                    // fails; the return skips the adapter update below.
                    activity.backButton.setFocusable(true);
                    activity.backButton.requestFocus();
                    Toast.makeText(activity, activity.words.getNo_episode(), Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            }
            default: {
                // episodes come as an object keyed by season
                String json = (String) response;
                com.google.gson.Gson gson;
                JSONObject episodesByKey;
                // Only the root is read here, so a malformed reply returns before activity.seasons
                // is replaced.
                try {
                    gson = new com.google.gson.Gson();
                    episodesByKey = new JSONObject(json).getJSONObject("episodes");
                    activity.seasons = new ArrayList<>();
                } catch (Exception e) {
                    activity.backButton.setFocusable(true);
                    activity.backButton.requestFocus();
                    Toast.makeText(activity, activity.words.getNo_episode(), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    Iterator<String> keys = episodesByKey.keys();
                    // Season numbers count 1, 2, 3 in key order and are not read from the key,
                    // while the name uses the key itself. For example, keys "2" and "5" give
                    // "Season 2" numbered 1 and "Season 5" numbered 2.
                    int seasonNumber = 1;
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Season season = new Season("Season " + key, seasonNumber, "");
                        // Throws if a key's value is not an array; the catch below then stops
                        // adding later seasons.
                        JSONArray seasonEpisodes = episodesByKey.getJSONArray(key);
                        ArrayList<EpisodeModel> episodeModels = new ArrayList<>();
                        for (int i4 = 0; i4 < seasonEpisodes.length(); i4++) {
                            try {
                                JSONObject episodeJson = seasonEpisodes.getJSONObject(i4);
                                EpisodeModel episodeModel = (EpisodeModel) gson.fromJson(episodeJson.toString(), EpisodeModel.class);
                                if (episodeJson.has("info")) {
                                    try {
                                        Info info = (Info) gson.fromJson(episodeJson.getJSONObject("info").toString(), Info.class);
                                        EpisodeInfoModel episodeInfoModel = new EpisodeInfoModel();
                                        episodeInfoModel.setMovie_image(info.getMovie_image());
                                        episodeInfoModel.setPlot(info.getPlot());
                                        episodeInfoModel.setTmdb_id(info.getTmdb_id());
                                        episodeModel.setInfo(episodeInfoModel);
                                    } catch (JSONException e) {
                                        Log.e("info error","info _error");
                                    }
                                }
                                episodeModels.add(episodeModel);
                            } catch (JSONException e) {
                                Log.e("episode error","episode error");
                            }
                        }
                        season.setEpisodeModels(episodeModels);
                        activity.seasons.add(season);
                        seasonNumber++;
                    }
                } catch (Exception e) {
                    // the seasons parsed so far are still shown below
                    activity.backButton.setFocusable(true);
                    activity.backButton.requestFocus();
                    Toast.makeText(activity, activity.words.getNo_episode(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
        // Runs after either parser unless it returned early, and changes nothing when no season
        // was built.
        SeriesInfoActivity seriesInfoActivity = this.activity;
        try {
            if (seriesInfoActivity.seasons.size() > 0) {
                // The adapter shares the same list object as the activity rather than a copy.
                seriesInfoActivity.seasonAdapter.items = seriesInfoActivity.seasons;
                seriesInfoActivity.seasonAdapter.notifyDataSetChanged();
                // Restores the season saved on the series. A position past the last season falls
                // back to 0; for example, a saved 4 with 3 seasons gives 0.
                seriesInfoActivity.selectedSeason = seriesInfoActivity.series.getSeason_pos();
                if (seriesInfoActivity.selectedSeason > seriesInfoActivity.seasons.size() - 1) {
                    seriesInfoActivity.selectedSeason = 0;
                }
                // The chosen season's list is shared by activity.episodes and the episode adapter,
                // and the adapter's seasonNum receives the season name, not its number.
                List<EpisodeModel> episodeModels = ((Season) seriesInfoActivity.seasons.get(seriesInfoActivity.selectedSeason)).getEpisodeModels();
                seriesInfoActivity.episodes = episodeModels;
                seriesInfoActivity.episodeAdapter.episodes = episodeModels;
                seriesInfoActivity.episodeAdapter.seasonNum = ((Season) seriesInfoActivity.seasons.get(seriesInfoActivity.selectedSeason)).getName();
                seriesInfoActivity.episodeAdapter.notifyDataSetChanged();
                // Episode selection and scroll reset to the first item on every reply.
                seriesInfoActivity.episodeIndex = 0;
                seriesInfoActivity.episodeList.scrollToPosition(0);
                seriesInfoActivity.seasonAdapter.setSelectedPosition(seriesInfoActivity.selectedSeason);
                seriesInfoActivity.seasonList.setSelectedPosition(seriesInfoActivity.selectedSeason);
                seriesInfoActivity.seasonList.requestFocus();
            }
        } catch (Exception e) {
            // Any failure while binding adapters or views gets the same back-button focus and
            // toast as the parsers.
            seriesInfoActivity.backButton.setFocusable(true);
            seriesInfoActivity.backButton.requestFocus();
            Toast.makeText(seriesInfoActivity, seriesInfoActivity.words.getNo_episode(), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        int currentMode=this.mode;
        switch (currentMode) {
            // Only mode 3 hides the progress bar; other modes leave it as it is.
            case 3: SeriesInfoActivity seriesInfoActivity = this.activity;
                seriesInfoActivity.progressBar.setVisibility(View.GONE);
                seriesInfoActivity.backButton.setFocusable(true);
                seriesInfoActivity.backButton.requestFocus();
                Toast.makeText(seriesInfoActivity, seriesInfoActivity.words.getNo_episode(), Toast.LENGTH_SHORT).show(); break;
            default:SeriesInfoActivity seriesInfoActivity1 = this.activity;
                seriesInfoActivity1.backButton.setFocusable(true);
                seriesInfoActivity1.backButton.requestFocus();
                Toast.makeText(seriesInfoActivity1, seriesInfoActivity1.words.getNo_episode(), Toast.LENGTH_SHORT).show(); }
    }

}
