package app.dialogs;

import android.app.Dialog;
import android.view.View;

import app.ui.ExitCallback;

/**
 * A button of a small dialog: closes the dialog, then reports OK (which 0) or Cancel (any other).
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ExitCallback listener;
    public final int which;

    public DialogButtonListener(Dialog dialog, ExitCallback listener, int which) {
        this.dialog = dialog;
        this.listener = listener;
        this.which = which;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (which == 0) {
            listener.onConfirm();
        } else {
            listener.onDecline();
        }
    }
}
