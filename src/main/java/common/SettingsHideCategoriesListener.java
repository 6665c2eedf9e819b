package common;

import app.ui.HiddenCategoriesListener;

/**
 * Hidden-categories callback of the settings screen, which shows no category list to refresh.
 */
public final class SettingsHideCategoriesListener implements HiddenCategoriesListener {
    public SettingsHideCategoriesListener(int kind) {
    }
}
