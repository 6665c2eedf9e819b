package com.lanverex.player;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.lanverex.player.activities.ChangePlaylistActivity;
import com.lanverex.player.apps.TivimateApp;
import com.lanverex.player.models.AppInfoModel;
import com.lanverex.player.models.WordModels;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import app.base.BaseActivity;
import app.common.ActivityHolder;
import app.data.AdultCategoryFilter;
import app.network.GenericHolder;
import app.network.JsonRequestSender;
import app.network.ResultCallback;
import app.prefs.AppSettings;
import app.ui.DescriptionFragment;
import app.ui.ExitCallback;
import app.ui.ExitFragment;
import app.util.WordProvider;
import app.utils.JsonUtils;

import metadata.library.MultiTypeHandler;

import utils.AppUtils;

/**
 * The launcher. It asks the vendor backend to activate this device (api/authenticate). An
 * accepted device goes on to the playlists; otherwise the activation screen shows the MAC address,
 * the device key and the website where playlists are added, with Reload and Exit.
 */
public class MainActivity extends BaseActivity implements ResultCallback {

    public AppSettings settings;
    public WordModels words = new WordModels();
    public View progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new AppSettings(this);
        setContentView(R.layout.activity_main);
        AppUtils.setup(this);
        settings.load();
        words = WordProvider.getWords(this);
        progressBar = findViewById(R.id.progress_bar);
        // Without a network the backend can't be asked: OK restarts the app, Cancel exits.
        if (!WordProvider.isConnected(this)) {
            progressBar.setVisibility(View.GONE);
            showDialog(words.getNo_connection(), "Check the network connection and try again.", "Reload", words.getExit(), new GenericHolder(23, this));
            return;
        }
        authenticate();
    }

    /**
     * Sends the device id, the app key and the stored token to api/authenticate, the same request
     * as the playlist screen's re-authentication. The reply comes to onResult.
     */
    public final void authenticate() {
        String deviceId = Base64.encodeToString(Settings.Secure.getString(getContentResolver(),
                "android_id").getBytes(StandardCharsets.UTF_8), 0).trim();
        String param = JsonUtils.encode(deviceId, TivimateApp.appKey, settings.getToken()).trim().replaceAll("[\\n\\r]", "");
        JsonRequestSender sender = new JsonRequestSender(this, 1000);
        sender.callback = this;
        sender.sendRequest(JsonUtils.parseObject(param), AdultCategoryFilter.baseUrls.get(settings.getServerIndex()) + "api/authenticate");
    }

    /**
     * An accepted device gets its app info (with the playlists), which is stored before the
     * launch goes on. A refusal, or no reply, shows the activation screen.
     */
    @Override
    public final void onResult(JSONObject result, int id) {
        progressBar.setVisibility(View.GONE);
        if (result != null && result.has("result")) {
            AppInfoModel appInfo = new Gson().fromJson(result.toString(), AppInfoModel.class);
            settings.saveAppInfo(appInfo);
            AppUtils.updateAppInfo(appInfo);
            AppUtils.setLicensed(true);
            continueLaunch();
            return;
        }
        DescriptionFragment description = new DescriptionFragment();
        description.context = this;
        // -1: the first button reloads the app, which asks the backend again.
        description.mode = -1;
        description.activityHolder = new ActivityHolder(this, -1);
        description.subscriptionInfo = "This device is not activated.";
        description.descriptionInfo = "Add your playlists on the website with this MAC address and device key, then press Reload.";
        // Back does not close the activation screen; its Exit button does.
        description.setCancelable(false);
        description.show(getSupportFragmentManager(), "fragment_description");
    }

    /**
     * Goes on to the playlists.
     */
    public void continueLaunch() {
        startActivity(new Intent(this, ChangePlaylistActivity.class));
        finish();
    }

    /**
     * Back opens the exit dialog (OK exits), or closes it when it is open.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showDialog(words.getExit(), words.getExit_description(), words.getStr_yes(), words.getNo(), new MultiTypeHandler(21, this));
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Shows an ExitFragment tagged "fragment_exit" with the given callback; one already shown is
     * removed instead.
     */
    public final void showDialog(String title, String message, String ok, String cancel, ExitCallback callback) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment existing = fragmentManager.findFragmentByTag("fragment_exit");
        if (existing != null) {
            fragmentManager.beginTransaction().remove(existing).commit();
            return;
        }
        ExitFragment dialog = ExitFragment.newInstance(title, message, ok, cancel);
        dialog.callback = callback;
        dialog.show(fragmentManager, "fragment_exit");
    }
}
