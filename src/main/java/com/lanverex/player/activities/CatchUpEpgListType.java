package com.lanverex.player.activities;

import com.lanverex.player.models.CatchUpEpg;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Tipo genérico de la lista de CatchUpEpg.
 */
class CatchUpEpgListType extends TypeToken<List<CatchUpEpg>> {
    public CatchUpEpgListType() {
    }
}
