/*
 * Writes a single integer choice from the settings screen to shared preferences, and mode picks
 * the key: 0 update period, 1 live stream format, 2 time format, 3 external player, and any other
 * mode live order. Each write goes through its own editor and apply, which updates the preferences
 * in memory at once and writes to disk in the background.
 */
package app.listeners;

import android.content.SharedPreferences;

import app.prefs.AppSettings;
import app.ui.AspectRatioListener;

import com.lanverex.player.activities.SettingActivity;

public final class SettingsChangeListener implements AspectRatioListener {
    public final int mode;
    public final SettingActivity activity;

    public SettingsChangeListener(SettingActivity settingActivity, int i) {
        this.mode = i;
        this.activity = settingActivity;
    }

    @Override
    public final void onIntSettingChanged(int value) {
        AppSettings appSettings;
        SharedPreferences.Editor editor;
        switch (this.mode) {
            case 0:
                appSettings = this.activity.settingsHelper;
                editor = appSettings.preferences.edit();
                editor.putInt("update_period", value);
                editor.apply();
                return;
            case 1:
                appSettings = this.activity.settingsHelper;
                editor = appSettings.preferences.edit();
                // Live stream format is the only setting stored as a string: choice 0 saves ts,
                // and any other value saves m3u8.
                editor.putString("live_stream_format", value == 0 ? "ts" : "m3u8");
                editor.apply();
                return;
            case 2:
                appSettings = this.activity.settingsHelper;
                editor = appSettings.preferences.edit();
                editor.putInt("time_format", value);
                editor.apply();
                return;
            case 3:
                appSettings = this.activity.settingsHelper;
                editor = appSettings.preferences.edit();
                editor.putInt("external_player", value);
                editor.apply();
                return;
            // Any mode other than 0 to 3, negative ones included, writes live_order.
            default:
                appSettings = this.activity.settingsHelper;
                editor = appSettings.preferences.edit();
                editor.putInt("live_order", value);
                editor.apply();
                return;
        }
    }
}
