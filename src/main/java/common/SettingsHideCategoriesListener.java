package common;

import app.ui.ActionListener;

/**
 * Hidden-categories callback of the settings screen, which shows no category list to refresh.
 */
public final class SettingsHideCategoriesListener implements ActionListener {
    public SettingsHideCategoriesListener(int kind) {
    }
}
