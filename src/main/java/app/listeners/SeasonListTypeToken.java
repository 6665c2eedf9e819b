package app.listeners;

import app.json.TypeReference;

import com.lanverex.player.models.Season;

import java.util.List;

/**
 * Declared as a subclass so List<Season> stays recorded in its generic superclass despite erasure.
 */
class SeasonListTypeToken extends TypeReference<List<Season>>{
    public SeasonListTypeToken() {}
}
