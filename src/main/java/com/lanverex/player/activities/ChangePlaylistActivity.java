package com.lanverex.player.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanverex.player.R;
import com.lanverex.player.models.AppInfoModel;
import com.lanverex.player.models.WordModels;

import org.json.JSONObject;

import java.util.List;

import app.adapters.PortalAdapter;
import app.base.BaseActivity;
import app.data.AdultCategoryFilter;
import app.listeners.ChangePlaylistClickListener;
import app.listeners.MultiModeAdapter;
import app.listeners.PlaylistActionCallback;
import app.listeners.UrlClickListener;
import app.network.ResultCallback;
import app.prefs.AppSettings;
import app.ui.AddPlaylistFragment;
import app.ui.ExitFragment;
import app.util.WordProvider;

import metadata.library.MultiTypeHandler;

import utils.AppUtils;

/**
 * The playlists of the stored app info. A row opens the connect dialog (connect, check, edit);
 * connecting loads the playlist into the store and then opens the home screen. The buttons
 * re-authenticate with the backend (which refreshes the playlists), continue, add a playlist or
 * open the website where playlists are managed.
 */
public class ChangePlaylistActivity extends BaseActivity implements ResultCallback,
        MultiModeAdapter.PortalListener, View.OnClickListener {

    public View progressBar;
    public View infoLayout;
    public View errorView;
    public View loadingView;
    public TextView nameText;
    public TextView expirationText;
    public TextView statusText;
    public TextView titleText;
    public RecyclerView portalList;
    public Button reloadButton;
    public Button continueButton;
    public Button addButton;
    public Button websiteButton;
    public AppSettings settings;
    public WordModels words = new WordModels();
    public AppInfoModel appInfo;
    public PortalAdapter portalAdapter;
    public AppInfoModel.UrlModel selectedUrl;
    public AddPlaylistFragment addFragment;
    /**
     * True once the selected playlist is in the store: opened from the home screen, or loaded
     * here.
     */
    public boolean loaded;
    /**
     * Row of the playlist that is connected (loaded or being loaded).
     */
    public int selectedIndex;
    /**
     * Row that last had the focus; Continue connects it.
     */
    public int pendingPosition;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new AppSettings(this);
        setContentView(R.layout.activity_change_playlist);
        AppUtils.setup(this);
        words = WordProvider.getWords(this);
        // Opened from the home screen, the selected playlist is already loaded.
        loaded = getIntent().getBooleanExtra("is_home", false);
        selectedIndex = settings.preferences.getInt("playlist_position", 0);
        pendingPosition = selectedIndex;

        titleText = findViewById(R.id.txt_title);
        portalList = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progress_bar);
        infoLayout = findViewById(R.id.ly_info);
        loadingView = findViewById(R.id.progress_info);
        errorView = findViewById(R.id.txt_error);
        nameText = findViewById(R.id.txt_name);
        expirationText = findViewById(R.id.txt_expiration);
        statusText = findViewById(R.id.txt_status);
        reloadButton = findViewById(R.id.btn_reload);
        continueButton = findViewById(R.id.btn_continue);
        addButton = findViewById(R.id.btn_add);
        websiteButton = findViewById(R.id.btn_open_website);

        titleText.setText(words.getChange_playlist());
        addButton.setText(words.getAdd_playlist());
        reloadButton.setOnClickListener(new ChangePlaylistClickListener(this, 0));
        continueButton.setOnClickListener(new ChangePlaylistClickListener(this, 1));
        addButton.setOnClickListener(this);
        // The website where the playlists of this device are managed, as the activation screen
        // links it.
        String website = AdultCategoryFilter.baseUrls.get(settings.getServerIndex()).replace("api", "www")
                + "playlist?mac_address=" + settings.getMacAddress() + "&device_key=" + settings.getDeviceKey();
        websiteButton.setOnClickListener(new UrlClickListener(this, website, 0));

        portalAdapter = new PortalAdapter();
        portalAdapter.selectedPosition = selectedIndex;
        portalAdapter.listener = new PlaylistActionCallback(this, 0);
        portalList.setLayoutManager(new LinearLayoutManager(this));
        portalList.setAdapter(portalAdapter);
        showPlaylists();
        portalList.requestFocus();
    }

    /**
     * Shows the playlists of the stored app info.
     */
    public final void showPlaylists() {
        appInfo = settings.getAppInfo();
        portalAdapter.items = appInfo.getResult();
        portalAdapter.notifyDataSetChanged();
    }

    /**
     * The add/edit dialog stores the changed app info itself; once it has closed, the list is
     * read again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && addFragment != null && !addFragment.isAdded()) {
            addFragment = null;
            showPlaylists();
        }
    }

    /**
     * The entry with id "0" is connected at once, without the connect dialog.
     */
    public void applyUrl(AppInfoModel.UrlModel url) {
        selectedIndex = appInfo.getResult().indexOf(url);
        loadPlaylist(url);
    }

    /**
     * Continue while nothing is loaded: connects the row that last had the focus.
     */
    public void connectPlaylist() {
        List<AppInfoModel.UrlModel> playlists = appInfo.getResult();
        if (pendingPosition < 0 || pendingPosition >= playlists.size()) {
            return;
        }
        selectedIndex = pendingPosition;
        loadPlaylist(playlists.get(selectedIndex));
    }

    /**
     * Makes the playlist at selectedIndex the current one and loads it into the store;
     * onPortalLoaded follows.
     */
    public void loadPlaylist(AppInfoModel.UrlModel url) {
        // One request at a time: a load or a re-authentication is still running.
        if (progressBar.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, words.getPlaylist_is_loading(), Toast.LENGTH_SHORT).show();
            return;
        }
        loaded = false;
        settings.preferences.edit().putInt("playlist_position", selectedIndex).apply();
        portalAdapter.selectedPosition = selectedIndex;
        portalAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.VISIBLE);
        MultiModeAdapter.getInstance().loadPlaylist(this, url.getUrl(), this);
    }

    /**
     * A loaded playlist opens the home screen, which then finds the portal loaded.
     */
    @Override
    public void onPortalLoaded(boolean success) {
        progressBar.setVisibility(View.GONE);
        if (!success) {
            Toast.makeText(this, words.getNo_connection(), Toast.LENGTH_LONG).show();
            return;
        }
        loaded = true;
        settings.setLastReloadTime(System.currentTimeMillis() / 1000);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * Reply of api/authenticate (re-authentication): the device's app info, whose playlists are
     * stored and shown. A refusal or no reply leaves the list as it is.
     */
    @Override
    public void onResult(JSONObject result, int id) {
        progressBar.setVisibility(View.GONE);
        if (result == null || !result.has("result")) {
            Toast.makeText(this, words.getNo_connection(), Toast.LENGTH_LONG).show();
            return;
        }
        AppInfoModel info = new Gson().fromJson(result.toString(), AppInfoModel.class);
        settings.saveAppInfo(info);
        AppUtils.updateAppInfo(info);
        showPlaylists();
    }

    /**
     * The add button opens the playlist dialog with no playlist to edit.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.btn_add) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment existing = fragmentManager.findFragmentByTag("fragment_add");
        if (existing != null) {
            fragmentManager.beginTransaction().remove(existing).commit();
            return;
        }
        addFragment = new AddPlaylistFragment();
        addFragment.context = this;
        addFragment.show(fragmentManager, "fragment_add");
    }

    /**
     * Back opens the exit dialog (OK exits the app), or closes it when it is open.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment existing = fragmentManager.findFragmentByTag("fragment_exit");
            if (existing != null) {
                fragmentManager.beginTransaction().remove(existing).commit();
            } else {
                ExitFragment dialog = ExitFragment.newInstance(words.getExit(), words.getExit_description(), words.getStr_yes(), words.getNo());
                dialog.callback = new MultiTypeHandler(26, this);
                dialog.show(fragmentManager, "fragment_exit");
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
