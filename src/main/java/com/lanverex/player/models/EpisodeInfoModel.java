/*
 * Episode detail holder with getters for image, plot and duration, and setters for image, plot and
 * tmdb_id.
 */
package com.lanverex.player.models;

import java.io.Serializable;

/**
 * The "info" object of an episode of get_series_info.
 */
public class EpisodeInfoModel implements Serializable {

    private String movie_image;
    private String plot;
    /**
     * Has a getter but no setter, so it stays null unless deserialization fills it.
     */
    private String duration;
    private String tmdb_id;

    public String getMovie_image() {
        return movie_image;
    }

    public void setMovie_image(String movie_image) {
        this.movie_image = movie_image;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getDuration() {
        return duration;
    }

    public void setTmdb_id(String tmdb_id) {
        this.tmdb_id = tmdb_id;
    }
}
