/*
 * Plain mutable holder for one guide day, read and written only through its getters and setters,
 * with the day's programmes held as CatchUpEpg objects.
 */
package com.lanverex.player.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One day of a channel's programme guide: its date ("MMM d"), weekday and programmes.
 */
public class CatchupModel implements Serializable {

    private String name;
    private String dayofweek;
    /**
     * Starts empty, so a day never given programmes yields an empty list, not null; the setter
     * keeps the caller's list as is, null included.
     */
    private List<CatchUpEpg> epgEvents = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDayofweek() {
        return dayofweek;
    }

    public void setDayofweek(String dayofweek) {
        this.dayofweek = dayofweek;
    }

    public List<CatchUpEpg> getEpgEvents() {
        return epgEvents;
    }

    public void setEpgEvents(List<CatchUpEpg> epgEvents) {
        this.epgEvents = epgEvents;
    }
}
