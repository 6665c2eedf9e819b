/*
 * Category record filled either by name-mapped deserialization or by the two-argument constructor.
 */
package com.lanverex.player.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A live, VOD or series category of get_live_categories / get_vod_categories / get_series_categories.
 */
public class CategoryModel implements Serializable {

    /**
     * The JSON keys category_id and category_name land in id and name.
     */
    @SerializedName("category_id")
    private String id;
    @SerializedName("category_name")
    private String name;
    /**
     * No server key is mapped here by annotation, so it stays 0 until setCatch_size is called; the
     * two-argument constructor leaves it at 0 as well.
     */
    private int catch_size;

    public CategoryModel() {
    }

    public CategoryModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCatch_size() {
        return catch_size;
    }

    public void setCatch_size(int catch_size) {
        this.catch_size = catch_size;
    }
}
