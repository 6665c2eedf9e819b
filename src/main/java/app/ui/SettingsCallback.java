/*
 * Callback contract with three no-argument hooks: save, reset and dismiss.
 */
package app.ui;

public interface SettingsCallback {
    void onSave();

    void onReset();

    void onDismiss();
}
