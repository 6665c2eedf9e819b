/*
 * Plays two unrelated roles, and payload decides which. As a DataLoader it refreshes the live
 * screen after a favorite flag changes and saves the names of every favorite channel to
 * preferences. As a ListenerSet event it reports a media item transition to a player listener.
 */
package app.listeners;

import android.content.SharedPreferences;

import app.prefs.AppSettings;
import app.data.DataLoader;

import com.lanverex.player.activities.LiveActivity;
import com.lanverex.player.models.CategoryModel;
import com.lanverex.player.models.EPGChannel;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.MediaItem;

import com.google.android.exoplayer2.util.ListenerSet;

/**
 * payload must be a LiveActivity for onDataChanged and a MediaItem for invoke; any other type throws
 * ClassCastException.
 */
public final class FavoritesListener implements DataLoader, ListenerSet.Event {
    public final Object payload;
    /**
     * In onDataChanged, mode is the channel row to redraw; in invoke, it is passed on as the
     * transition reason.
     */
    public final int mode;

    public FavoritesListener(int i, Object obj) {
        this.payload = obj;
        this.mode = i;
    }

    @Override
    public void onDataChanged() {
        LiveActivity liveActivity = (LiveActivity) this.payload;
        if (((CategoryModel) liveActivity.categories.get(liveActivity.categoryPosition)).getId().equalsIgnoreCase("fav_id")) {
            // While the favorites category is open, the list is queried again so the changed
            // channel appears in it or drops out, and the adapter is reset at position 0. In other
            // categories only that one row is redrawn.
            liveActivity.channels = MultiModeAdapter.getInstance().queryEpgChannels((CategoryModel) liveActivity.categories.get(liveActivity.categoryPosition), "", liveActivity.settings.isM3uPlaylist(), liveActivity.settings.getSortMode());
            liveActivity.channelAdapter.updateItems(0, liveActivity.channels);
        } else {
            liveActivity.channelAdapter.notifyItemChanged(this.mode);
        }
        // Save the names of all favorite channels in the settings.
        AppSettings appSettings = liveActivity.settings;
        MultiModeAdapter multiModeAdapter = MultiModeAdapter.getInstance();
        ArrayList list = new ArrayList<>();
        // The names come from every EPGChannel row whose is_favorite is true, not only from the
        // channels in the list on screen.
        RealmQuery query = ((Realm) multiModeAdapter.realm).where(EPGChannel.class);
        query.equalTo("is_favorite", true);
        RealmResults results = query.findAll();
        java.util.Iterator iterator = results.iterator();
        while (iterator.hasNext()) {
            list.add(((EPGChannel) iterator.next()).getName());
        }
        SharedPreferences.Editor editor = appSettings.preferences.edit();
        // The key carries the settings' key suffix, and the names are stored as a JSON array
        // through the settings' serializer.
        editor.putString("live_fav_names" + appSettings.getKeySuffix(), appSettings.serializer.toJson(list));
        editor.apply();
        // Category row 2 is redrawn as well.
        liveActivity.categoryAdapter.notifyItemChanged(2);
    }

    @Override
    public void invoke(Object obj) {
        ((Player.Listener) obj).onMediaItemTransition((MediaItem) this.payload, this.mode);
    }
}
