package com.lanverex.player.models;

import java.io.Serializable;

/**
 * A programme of "epg_listings" (get_simple_data_table, get_short_epg). Title and description
 * stay as the server sends them (base64); the display helpers decode them.
 */
public class CatchUpEpg implements Serializable {

    private String title;
    private String description = "";
    /** Seconds since the epoch. */
    private long start_timestamp;
    private long stop_timestamp;
    private int now_playing;
    private int has_archive;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public long getStart_timestamp() {
        return start_timestamp;
    }

    public long getStop_timestamp() {
        return stop_timestamp;
    }

    public int getNow_playing() {
        return now_playing;
    }

    public int getHas_archive() {
        return has_archive;
    }
}
