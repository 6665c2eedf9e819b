/*
 * Episode record persisted by Realm. Server episodes arrive by deserialization, while the setters
 * cover every field except container_extension, including the series, season and category names
 * kept with playlist episodes.
 */
package com.lanverex.player.models;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * An episode inside the "episodes" of get_series_info (or of an M3U playlist, stored with its
 * series and season names).
 */
public class EpisodeModel extends RealmObject implements Serializable {

    private String id;
    /**
     * Both id and episode_num are strings as sent, so numeric order needs a parse: as text, "10"
     * sorts before "2".
     */
    private String episode_num;
    private String title;
    /**
     * Has no setter, so only deserialization fills it; an episode built through the setters keeps
     * it null.
     */
    private String container_extension;
    private EpisodeInfoModel info;
    private String url;
    /**
     * Write-only here: setSeries_name stores it, but no getter reads it back.
     */
    private String series_name;
    private String season_name;
    private String category_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEpisode_num() {
        return episode_num;
    }

    public void setEpisode_num(String episode_num) {
        this.episode_num = episode_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public EpisodeInfoModel getInfo() {
        return info;
    }

    public void setInfo(EpisodeInfoModel info) {
        this.info = info;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public String getSeason_name() {
        return season_name;
    }

    public void setSeason_name(String season_name) {
        this.season_name = season_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
