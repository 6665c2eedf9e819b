/*
 * Confirm is required; onCancel defaults to doing nothing, so implementers may skip it.
 */
package app.ui;

public interface ExitListener {
    void onConfirm();

    default void onCancel() {}
}
