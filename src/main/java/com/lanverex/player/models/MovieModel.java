/*
 * Movie record persisted by Realm that also carries per-user state: favourite and recent flags,
 * plus a resume point in last_position and pro, which are the same field names ResumeModel uses.
 */
package com.lanverex.player.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * A movie of get_vod_streams (or of an M3U playlist).
 */
public class MovieModel extends RealmObject implements Serializable {

    private String name;
    private String stream_id;
    private String stream_icon;
    /**
     * Rating has only a getter, so only deserialization sets it, and it stays the raw string.
     */
    private String rating;
    /**
     * Maps the JSON key container_extension onto extension; changing the annotation's value would
     * leave the field null after parsing.
     */
    @SerializedName("container_extension")
    private String extension;
    private String category_id;
    private String category_name;
    private String url;
    /**
     * Like every field of a RealmObject, these may only be changed through setters on a managed
     * instance while a Realm write transaction is open.
     */
    private boolean is_favorite;
    /**
     * Write-only flag here: setIs_recent stores it, and no getter reads it.
     */
    private boolean is_recent;
    /**
     * Stored unchanged by its setter, with no range check; a new record starts at 0, as does pro.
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

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public String getRating() {
        return rating;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    /**
     * Returns "" rather than null, so callers can compare or concatenate without a null check; the
     * stored field itself may still be null.
     */
    public String getCategory_name() {
        return category_name == null ? "" : category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
