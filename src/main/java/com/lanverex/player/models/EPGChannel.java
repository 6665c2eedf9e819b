/*
 * Channel record persisted by Realm and passable between screens as Serializable. Every field is a
 * bare property with a getter and a setter, except that tv_archive has only a getter and is_recent
 * only a setter.
 */
package com.lanverex.player.models;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * A live channel of get_live_streams (or of an M3U playlist).
 */
public class EPGChannel extends RealmObject implements Serializable {

    /**
     * The channel number is kept as text, so ordering on the raw value is by string: "10" sorts
     * before "9" unless a caller parses it.
     */
    private String num;
    private String name;
    private String stream_id;
    private String stream_icon;
    private String category_id;
    private String category_name;
    /**
     * Defaults to "0", and getTv_archive maps a stored null back to "0", so callers always get a
     * non-null flag string to compare.
     */
    private String tv_archive = "0";
    private String url;
    /**
     * Both flags default to false; as fields of a RealmObject, changing them on a managed instance
     * has to happen inside a Realm write transaction.
     */
    private boolean is_favorite;
    private boolean is_recent;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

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

    public String getTv_archive() {
        return tv_archive == null ? "0" : tv_archive;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean is_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_recent(boolean is_recent) {
        this.is_recent = is_recent;
    }
}
