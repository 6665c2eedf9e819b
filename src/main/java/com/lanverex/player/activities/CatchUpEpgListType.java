package com.lanverex.player.activities;

import com.lanverex.player.models.CatchUpEpg;

import d9.a_2;

import java.util.List;

/**
 * Tipo genérico de la lista de CatchUpEpg.
 */
class CatchUpEpgListType extends a_2<List<CatchUpEpg>> {
    public CatchUpEpgListType() {
    }
}
