package app.ui;

/**
 * Receives the index chosen in a list dialog. Implementers override onAspectRatioChanged or
 * onIntSettingChanged; the dialogs call onSelected.
 */
public interface AspectRatioListener {
    default void onAspectRatioChanged(int value) {
    }

    default void onIntSettingChanged(int value) {
    }

    default void onSelected(int value) {
        onAspectRatioChanged(value);
        onIntSettingChanged(value);
    }
}
