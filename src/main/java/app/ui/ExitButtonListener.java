package app.ui;

import android.view.View;

/**
 * The buttons of ExitDialogFragment: kind 0 "Play Next", kind 1 "Exit". The dialog closes, then
 * its listener is told.
 */
public final class ExitButtonListener implements View.OnClickListener {
    public final ExitDialogFragment dialog;
    public final int kind;

    public ExitButtonListener(ExitDialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (kind == 0) {
            dialog.listener.onDecline();
        } else {
            dialog.listener.onConfirm();
        }
    }
}
