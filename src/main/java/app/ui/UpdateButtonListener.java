/*
 * Handles both buttons of the update prompt. Each button closes the dialog; kind 0 stops there,
 * and any other kind then opens this app's store listing.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The buttons of UpdateDialogFragment, the software update prompt: kind 0 closes it, kind 1 closes
 * it and opens the app's store page.
 */
public final class UpdateButtonListener implements View.OnClickListener {
    public final UpdateDialogFragment dialog;
    public final int kind;

    public UpdateButtonListener(UpdateDialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The context is read from the view before the dialog is dismissed.
        Context context = view.getContext();
        dialog.dismiss();
        if (kind == 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // Lets the start work when the view's context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles market links, the same intent is tried again with the store's
            // web address.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            context.startActivity(intent);
        }
    }
}
