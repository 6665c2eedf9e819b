package com.lanverex.player.models;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply of get_series_info: seasons, info, and episodes (an object keyed by season number,
 * or an array of arrays).
 */
public class InfoSerie {

    private List<Season> seasons = new ArrayList<>();
    private JsonElement info;
    private JsonElement episodes;
}
