/*
 * Season holder built either by deserialization or by the three-argument constructor, which fills
 * name, number and cover and leaves category_name null.
 */
package com.lanverex.player.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A season of "seasons" in get_series_info, with its episodes.
 */
public class Season implements Serializable {

    private String name;
    private int season_number;
    private String cover;
    private String category_name;
    /**
     * Starts empty, so getEpisodeModels returns no null until setEpisodeModels stores one; the
     * getter hands out this list itself, so adding to it changes the season.
     */
    private List<EpisodeModel> episodeModels = new ArrayList<>();

    public Season() {
    }

    public Season(String name, int season_number, String cover) {
        this.name = name;
        this.season_number = season_number;
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSeason_number() {
        return season_number;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public List<EpisodeModel> getEpisodeModels() {
        return episodeModels;
    }

    public void setEpisodeModels(List<EpisodeModel> episodeModels) {
        this.episodeModels = episodeModels;
    }
}
