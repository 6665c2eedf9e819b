package app.listeners;

import android.content.SharedPreferences;

import app.helpers.AppSettings;
import app.helpers.DataLoader;

import com.lanverex.player.activities.LiveActivity;
import com.lanverex.player.models.CategoryModel;
import com.lanverex.player.models.EPGChannel;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;

import y2.k1_2;
import y2.u0_2;

import y4.j_2;

/**
 * payload must be a LiveActivity for onDataChanged and a u0_2 for invoke; any other type throws
 * ClassCastException.
 */
public final class FavoritesListener implements DataLoader, j_2 {
    public final Object payload;
    public final int mode;

    public FavoritesListener(int i, Object obj) {
        this.payload = obj;
        this.mode = i;
    }

    @Override
    public void onDataChanged() {
        LiveActivity liveActivity = (LiveActivity) this.payload;
        // In "fav_id" the list is rebuilt, so removed favorites disappear and the selection
        // returns to 0. Elsewhere only this.mode is passed to the channel adapter.
        if (((CategoryModel) liveActivity.categories.get(liveActivity.categoryPosition)).getId().equalsIgnoreCase("fav_id")) {
            liveActivity.channels = MultiModeAdapter.getInstance().queryEpgChannels((CategoryModel) liveActivity.categories.get(liveActivity.categoryPosition), "", liveActivity.settings.isPreviewDisabled(), liveActivity.settings.getSortMode());
            liveActivity.channelAdapter.updateItems(0, liveActivity.channels);
        } else {
            liveActivity.channelAdapter.d(this.mode);
        }
        // Save the names of all favorite channels in the settings.
        AppSettings appSettings = liveActivity.settings;
        MultiModeAdapter multiModeAdapter = MultiModeAdapter.getInstance();
        ArrayList list = new ArrayList<>();
        RealmQuery query = ((Realm) multiModeAdapter.realm).where(EPGChannel.class);
        query.b("is_favorite");
        RealmResults results = query.d();
        io.realm.internal.r_2 iterator = new io.realm.p_2(results);
        while (iterator.hasNext()) {
            list.add(((EPGChannel) iterator.next()).getName());
        }
        SharedPreferences.Editor editor = appSettings.preferences.edit();
        // The key includes getKeySuffix(), so each suffix keeps its own list of favorite names.
        editor.putString("live_fav_names" + appSettings.getKeySuffix(), appSettings.serializer.f(list));
        editor.apply();
        liveActivity.categoryAdapter.d(2);
    }

    @Override
    public void invoke(Object obj) {
        ((k1_2) obj).C((u0_2) this.payload, this.mode);
    }
}
