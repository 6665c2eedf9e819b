/*
 * Handles clicks on the playlist-change screen, with the position given at construction choosing
 * the action. Position 0 sends an authentication request. The device's android_id is
 * Base64-encoded and combined by JsonUtils.encode with the app key and the stored token. The
 * result is parsed into a JSON object and posted to the selected server's api/authenticate
 * endpoint, with the activity set as the sender's callback. Any other position connects the
 * playlist, opens the home screen or waits, depending on the activity's loaded flag and its
 * progress bar.
 */
package app.listeners;

import android.content.Intent;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.lanverex.player.activities.ChangePlaylistActivity;
import com.lanverex.player.activities.HomeActivity;
import com.lanverex.player.apps.TivimateApp;

import app.data.AdultCategoryFilter;
import app.network.JsonRequestSender;
import app.utils.JsonUtils;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class ChangePlaylistClickListener implements View.OnClickListener {
    public final ChangePlaylistActivity activity;
    public final int position;


    public ChangePlaylistClickListener(ChangePlaylistActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ChangePlaylistActivity changePlaylistActivity = this.activity;
        switch (position) {

            case 0: {
                // The progress bar is shown before the request. The default branch reads this same
                // visibility to tell that loading is still under way.
                changePlaylistActivity.progressBar.setVisibility(View.VISIBLE);
                // Flag 0 is Base64.DEFAULT, which ends the output with a newline; trim drops it.
                String encodeFromFile = Base64.encodeToString(Settings.Secure.getString(changePlaylistActivity.getContentResolver(),
                        "android_id").getBytes(StandardCharsets.UTF_8), 0).trim();
                String param = JsonUtils.encode(encodeFromFile, TivimateApp.appKey, changePlaylistActivity.settings.getToken()).trim().replaceAll("[\\n\\r]", "");
                JsonRequestSender sender = new JsonRequestSender(changePlaylistActivity, 1000);
                JSONObject object = JsonUtils.parseObject(param);
                // The endpoint path is joined to the base URL at the stored server index with no
                // separator added.
                sender.sendRequest(object, AdultCategoryFilter.baseUrls.get(changePlaylistActivity.settings.getServerIndex()) + "api/authenticate");
                sender.callback = changePlaylistActivity;
                break;
            }
            default: {
                // Once loaded, a visible progress bar means work is still running, so only a toast
                // appears. Otherwise the home screen opens, and finish removes this screen so back
                // does not return to it.
                if (changePlaylistActivity.loaded) {
                    if (changePlaylistActivity.progressBar.getVisibility() == View.VISIBLE) {
                        Toast.makeText(changePlaylistActivity, changePlaylistActivity.words.getPlaylist_is_loading(), Toast.LENGTH_SHORT).show();
                    } else {
                        changePlaylistActivity.startActivity(new Intent(changePlaylistActivity, HomeActivity.class));
                        changePlaylistActivity.finish();
                    }
                } else {
                    // A playlist that is not loaded yet is connected instead of opening the home
                    // screen.
                    changePlaylistActivity.connectPlaylist();
                }
                break;
            }
        }
    }
}
