/*
 * Series record persisted by Realm, mixing server data with per-user state: favourite and recent
 * flags, plus the saved season and episode positions, which are the same field names
 * ResumeSeriesModel holds.
 */
package com.lanverex.player.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * A series of get_series (or of an M3U playlist).
 */
public class SeriesModel extends RealmObject implements Serializable {

    private String name;
    private String series_id;
    /**
     * Filled from the JSON key cover; it starts as "", and getStream_icon turns a stored null into
     * "", so callers never see null.
     */
    @SerializedName("cover")
    private String stream_icon = "";
    private String plot;
    private String cast;
    private String director;
    /** "8.2" or "" as the server sends it; getRating parses it. */
    private String rating;
    /**
     * Filled from youtube_trailer, with the same "" default and the same null-to-"" getter as
     * stream_icon.
     */
    @SerializedName("youtube_trailer")
    private String youtube = "";
    private String category_id;
    private String category_name;
    private boolean is_favorite;
    /**
     * is_recent has a setter but no getter here.
     */
    private boolean is_recent;
    /**
     * Both positions start at 0, and the setters store them without any range check against the
     * seasons or episodes.
     */
    private int season_pos;
    private int episode_pos;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getStream_icon() {
        return stream_icon == null ? "" : stream_icon;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public String getPlot() {
        return plot;
    }

    public String getCast() {
        return cast;
    }

    public String getDirector() {
        return director;
    }

    /**
     * Parses on every call: "8.2" gives 8.2f, while "" throws NumberFormatException and a null
     * field throws NullPointerException, so callers must guard against both.
     */
    public float getRating() {
        return Float.parseFloat(rating);
    }

    public String getYoutube() {
        return youtube == null ? "" : youtube;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_recent(boolean is_recent) {
        this.is_recent = is_recent;
    }

    public int getSeason_pos() {
        return season_pos;
    }

    public void setSeason_pos(int season_pos) {
        this.season_pos = season_pos;
    }

    public int getEpisode_pos() {
        return episode_pos;
    }

    public void setEpisode_pos(int episode_pos) {
        this.episode_pos = episode_pos;
    }
}
