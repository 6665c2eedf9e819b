/*
 * Resume entry with the same four fields, under the same names, as the resume part of MovieModel,
 * so values copy across one to one.
 */
package com.lanverex.player.models;

import java.io.Serializable;

/**
 * A resume point of a movie or episode, kept as JSON in the settings.
 */
public class ResumeModel implements Serializable {

    private String name;
    /**
     * Starts at 0, as does pro, and both setters store values without checks.
     */
    private long last_position;
    private int pro;
    private String tmdb_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLast_position() {
        return last_position;
    }

    public void setLast_position(long last_position) {
        this.last_position = last_position;
    }

    public int getPro() {
        return pro;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }

    public String getTmdb_id() {
        return tmdb_id;
    }

    public void setTmdb_id(String tmdb_id) {
        this.tmdb_id = tmdb_id;
    }
}
