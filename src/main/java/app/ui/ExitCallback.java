package app.ui;

// Button callbacks of the exit dialog
public interface ExitCallback {
    /**
     * Called for any action other than 0, the OK button.
     */
    void onConfirm();

    /**
     * Called for action 0, the cancel button.
     */
    void onDecline();
}
