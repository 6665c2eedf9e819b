/*
 * Read-only view of detail fields. It has no setters or constructor, so values come only from
 * deserialization, and any key absent from the reply leaves its field null.
 */
package com.lanverex.player.models;

import java.io.Serializable;

/**
 * The "info" object of get_vod_info and of an episode of get_series_info.
 */
public class Info implements Serializable {

    private String movie_image;
    /**
     * Plot and description are separate fields with separate getters; neither falls back to the
     * other when null.
     */
    private String plot;
    /**
     * tmdb_id, age, releasedate and duration are all held as strings, exactly as sent.
     */
    private String tmdb_id;
    private String age;
    private String director;
    private String description;
    private String releasedate;
    private String duration;
    private String genre;
    private String youtube_trailer;

    public String getMovie_image() {
        return movie_image;
    }

    public String getPlot() {
        return plot;
    }

    public String getTmdb_id() {
        return tmdb_id;
    }

    public String getAge() {
        return age;
    }

    public String getDirector() {
        return director;
    }

    public String getDescription() {
        return description;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public String getDuration() {
        return duration;
    }

    public String getGenre() {
        return genre;
    }

    public String getYoutube_trailer() {
        return youtube_trailer;
    }
}
