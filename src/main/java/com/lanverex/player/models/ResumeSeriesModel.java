package com.lanverex.player.models;

import java.io.Serializable;

/**
 * The season and episode last watched of a series, kept as JSON in the settings.
 */
public class ResumeSeriesModel implements Serializable {

    private String name;
    private int season_pos;
    private int episode_pos;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
