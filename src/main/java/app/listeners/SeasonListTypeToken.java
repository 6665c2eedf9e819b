/*
 * Captures the generic type List<Season> so Gson can turn a JSON array into seasons.
 */
package app.listeners;

import com.google.gson.reflect.TypeToken;

import com.lanverex.player.models.Season;

import java.util.List;

class SeasonListTypeToken extends TypeToken<List<Season>>{
    public SeasonListTypeToken() {}
}
