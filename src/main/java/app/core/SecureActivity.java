package app.core;

import android.os.Bundle;

import app.base.BaseActivity;
import app.listeners.MultiModeAdapter;
import app.prefs.AppSettings;

/**
 * A screen that shows the loaded portal. Once the screen is created it reloads the portal when it
 * has never been loaded, or when the automatic update period of the settings has passed, and
 * onPortalLoaded reports the end of that load. Otherwise the portal is already loaded and
 * onPortalLoaded(true) is called at once.
 */
public class SecureActivity extends BaseActivity implements MultiModeAdapter.PortalListener {
    /**
     * Set before this screen starts another one it is left for.
     */
    public boolean isNavigating;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        AppSettings settings = new AppSettings(this);
        // Seconds since the last load. Update period 1 is daily and 2 every two days; with 0
        // (every time) the playlist screen loads the portal on each start of the app.
        long lastReload = settings.getLastReloadTime();
        long age = System.currentTimeMillis() / 1000 - lastReload;
        int period = settings.getAutoUpdateMode();
        if (lastReload == 0 || (period == 1 && age >= 86400) || (period == 2 && age >= 172800)) {
            MultiModeAdapter.getInstance().loadPortal(this, this);
        } else {
            onPortalLoaded(true);
            // No load took place, so the time of the last one stays.
            settings.setLastReloadTime(lastReload);
        }
    }

    /**
     * Called when the portal load this screen started has ended. Nothing is done here.
     */
    @Override
    public void onPortalLoaded(boolean success) {
    }
}
