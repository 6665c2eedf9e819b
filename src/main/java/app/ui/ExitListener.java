package app.ui;

/**
 * Receives the outcome of a confirm or cancel choice.
 */
public interface ExitListener extends ExitCallback {
    void onConfirm();

    default void onCancel() {
        onCancel2();
    }
}
