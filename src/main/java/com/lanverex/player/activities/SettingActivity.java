/*
 * Settings screen driven by a remote or D-pad: it shows a four-column grid of fifteen setting
 * tiles labelled from the loaded word set, plus a line with the MAC address and device key.
 * onCreate finds the views, builds the items, works out whether the update tile should be selected
 * and hands everything to SettingsAdapter. dispatchKeyEvent moves focus between the grid and the
 * back button. The back key and the back button both return RESULT_OK with an empty "is_changed"
 * extra. The dialog helpers show the hide-category or clear-history fragment, reusing an existing
 * one found by tag, and onConnectionChecked resets the saved playlist position before opening the
 * home screen.
 */
package com.lanverex.player.activities;

import common.SettingsHideCategoriesListener;

import helpers.FragmentHelper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanverex.player.R;
import com.lanverex.player.models.AppInfoModel;
import com.lanverex.player.models.WordModels;

import app.util.WordProvider;

import app.listeners.PlaylistActionCallback;

import app.adapters.SettingsAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import app.base.BaseActivity;
import app.data.SettingItem;

import app.ui.ClearHistoryFragment;
import app.ui.HiddenCategoriesFragment;

import app.prefs.AppSettings;

import utils.AppUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public TextView txtSetting;
    public TextView txtMacAddress;
    public ImageButton btnBack;
    public RecyclerView recyclerSetting;
    /**
     * Items from buildSettingItems, in display order, which the adapter receives as its items
     * list.
     */
    public ArrayList settingItems;

    public WordModels wordModels = new WordModels();

    public AppSettings settingsHelper;
    public SettingsAdapter settingsAdapter;

    public AppInfoModel appInfoModel;

    /**
     * Version numbers compared as plain numbers made by joining the version's digits, so "3.4.2"
     * becomes 342.
     */
    public double appVersionCode;
    public double serverVersionCode;


    public static final int INITIAL_INDEX = 0;
    /**
     * Grid position read by dispatchKeyEvent: positions 0–3 are the first row and focusIndex % 4
     * == 0 is the left column.
     */
    public int focusIndex = 0;
    /**
     * Pattern used to parse the expiry date from the app info in onCreate.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    // Mostrar diálogo de ocultar categorías
    public final void showHideCategoryDialog(int mode) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The transaction is used only on the reuse path below; a new dialog is added through
        // show() instead.
        FragmentTransaction ft = FragmentHelper.beginTransaction(fragmentManager, fragmentManager);

        // Looking up by tag keeps a second dialog from being stacked on one that is already
        // attached.
        Fragment existingFragment = fragmentManager.findFragmentByTag("fragment_hide_category");
        if (null != existingFragment) {
            FragmentHelper.showFragment(ft, existingFragment, false);
            return;
        }

        // The context, mode and listener are set before show() so the fragment has them when it
        // builds its view.
        HiddenCategoriesFragment hideCategoriesFragment = new HiddenCategoriesFragment();
        hideCategoriesFragment.context = this;
        hideCategoriesFragment.mode = mode;
        hideCategoriesFragment.actionListener = new SettingsHideCategoriesListener(20);
        hideCategoriesFragment.show(fragmentManager, "fragment_hide_category");
    }

    // Mostrar diálogo de limpiar historial
    public final void showClearHistoryDialog(int mode) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = FragmentHelper.beginTransaction(fragmentManager, fragmentManager);

        Fragment existingFragment = fragmentManager.findFragmentByTag("fragment_clear_history");
        if (null != existingFragment) {
            FragmentHelper.showFragment(ft, existingFragment, false);
            return;
        }

        ClearHistoryFragment hideCategoriesFragment = new ClearHistoryFragment();
        hideCategoriesFragment.context = this;
        // The mode argument is stored as the fragment's categoryType.
        hideCategoriesFragment.categoryType = mode;
        hideCategoriesFragment.show(fragmentManager, "fragment_clear_history");
    }

    /**
     * Builds fifteen items whose ids 0–14 match their positions, so the update tile sits at index
     * 14, the value onCreate passes as selectedPosition. It also writes the screen title into
     * txtSetting, so that view must be found first. With four columns the rows hold positions 0–3,
     * 4–7, 8–11 and 12–14.
     */
    public final ArrayList buildSettingItems(WordModels wordModel) {
        this.txtSetting.setText(wordModel.getSettings());
        ArrayList items = new ArrayList();

        items.add(new SettingItem(wordModel.getParent_control(), 0, R.drawable.ic_lock));
        items.add(new SettingItem(wordModel.getHide_live_category(), 1, R.drawable.image_hiding));
        items.add(new SettingItem(wordModel.getHide_vod_category(), 2, R.drawable.image_hiding));
        items.add(new SettingItem(wordModel.getHide_series_category(), 3, R.drawable.image_hiding));
        items.add(new SettingItem(wordModel.getChange_language(), 4, R.drawable.image_languange));

        items.add(new SettingItem(wordModel.getClear_history_channels(), 5, R.drawable.image_bin));
        items.add(new SettingItem(wordModel.getClear_history_movies(), 6, R.drawable.image_bin));
        items.add(new SettingItem(wordModel.getClear_history_series(), 7, R.drawable.image_bin));

        items.add(new SettingItem(wordModel.getTime_format(), 8, R.drawable.image_clock));
        items.add(new SettingItem(wordModel.getLive_stream_format(), 9, R.drawable.icon_live));
        items.add(new SettingItem(wordModel.getLive_sort(), 10, R.drawable.image_sort));
        items.add(new SettingItem(wordModel.getAutomatic(), 11, R.drawable.image_auto));

        items.add(new SettingItem(wordModel.getSubtitle_settings(), 12, R.drawable.image_subtitle));
        items.add(new SettingItem(wordModel.getExternal_player(), 13, R.drawable.ic_external_player));

        // Update item
        items.add(new SettingItem(wordModel.getUpdate_now(), 14, R.drawable.ic_update));

        return items;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here; key-up and other actions go straight to the
        // default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Only positions 0–3, the first row, hand focus up to the back button; every
                    // other position falls through to normal grid navigation.
                    if (focusIndex < 4) {
                        btnBack.setFocusable(true);
                        btnBack.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // While the back button has focus, RIGHT is consumed so focus stays on it.
                    if (btnBack.hasFocus()) return true;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // DOWN from the back button makes it unfocusable again and returns focus to
                    // the grid, undoing the UP branch.
                    if (btnBack.hasFocus()) {
                        btnBack.setFocusable(false);
                        recyclerSetting.requestFocus();
                        return true;
                    }
                    break;
                // After finish() the break still lets the event reach the default dispatch below.
                case KeyEvent.KEYCODE_BACK:
                    Intent intent = new Intent();
                    intent.putExtra("is_changed", "");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left-column positions are 0, 4, 8 and 12; for example focusIndex 8 gives 8 %
                    // 4 == 0, so LEFT is consumed and focus does not leave the grid.
                    if (recyclerSetting.hasFocus() && focusIndex % 4 == 0) return true;
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // settingsHelper must exist before the app info, MAC address and device key are read from
        // it below.
        settingsHelper = new AppSettings(this);
        setContentView(R.layout.activity_setting);
        AppUtils.setupActivity(this);
        appInfoModel = settingsHelper.getAppInfoModel();
        wordModels = WordProvider.getWordModels(this);

        btnBack = findViewById(R.id.btn_back);
        // txtSetting has to be assigned before buildSettingItems runs, because that method sets
        // its text.
        txtSetting = findViewById(R.id.txt_setting);
        txtMacAddress = findViewById(R.id.txt_mac_address);
        btnBack.setOnClickListener(this);
        recyclerSetting = findViewById(R.id.recycler_setting);
        // Four columns match the < 4 and % 4 checks in dispatchKeyEvent.
        recyclerSetting.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerSetting.setHasFixedSize(true);


        txtMacAddress.setText(
                wordModels.getMac_address() + ": " + settingsHelper.getMacAddress() +
                        "     " + wordModels.getDevice_key() + ": " + settingsHelper.getDeviceKey()
        );

        // Build settings list using helper
        settingItems = buildSettingItems(wordModels);

        String version = "3.4.2";
        // Removing the dots turns "3.4.2" into "342", so appVersionCode is 342. A server code of
        // 343 is greater and selects index 14, the update tile; 342 or lower leaves -1, so no
        // position is selected.
        appVersionCode = Long.parseLong(version.replaceAll("\\.", ""));
        serverVersionCode = appInfoModel.getVersionCode();
        int updateIndex = -1;
        if (serverVersionCode > appVersionCode) {
            updateIndex = 14;
        } else {
            updateIndex = -1;
        }
        PlaylistActionCallback settingCallback = new PlaylistActionCallback(this, 5);
        settingsAdapter = new SettingsAdapter(3);
        settingsAdapter.items = settingItems;
        settingsAdapter.listener = settingCallback;
        settingsAdapter.selectedPosition = updateIndex;
        recyclerSetting.setAdapter(settingsAdapter);
        recyclerSetting.scrollToPosition(INITIAL_INDEX);

        // The back button starts unfocusable so the grid keeps focus; only DPAD_UP from the first
        // row makes it focusable.
        btnBack.setFocusable(false);

        // The parsed time is not stored; any exception, such as a null or unparsable date, is
        // swallowed so onCreate still completes.
        try {
            String expiredDateStr = appInfoModel.getExpiredDate();
            dateFormat.parse(expiredDateStr).getTime();
        } catch (Exception e) {
            // Ignored
        }

    }


    @Override
    public void onClick(View view) {

        // Returns the same result as the back key in dispatchKeyEvent.
        if (view.getId() == R.id.btn_back) {
            Intent intent = new Intent();
            intent.putExtra("is_changed", "");
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }


    @Override
    public final void onConnectionChecked(boolean isConnected) {
        // On success the saved playlist position is reset to 0 before HomeActivity starts, and
        // this screen is closed; otherwise only a toast in the loaded language is shown.
        if (isConnected) {
            SharedPreferences sharedPreferences = settingsHelper.preferences;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("playlist_position", 0);
            editor.apply();
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            Toast.makeText(this, wordModels.getNo_connection(), Toast.LENGTH_LONG).show();
        }
    }


}
