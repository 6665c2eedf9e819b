/*
 * Moves D-pad navigation in a dialog onto its positive button whenever focus sits on something
 * other than a Button. Every kind runs the same steps and differs only in which player activity's
 * initialValue it reads, so kind 0, 1 or any other value behave alike. Each key event, press or
 * release, logs the focused view first. Only a left or right press while focus is off a Button is
 * consumed.
 */
package app.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.lanverex.player.activities.MoviePlayerActivity;
import com.lanverex.player.activities.SeriesPlayerActivity;

public final class DialogButtonKeyListener implements DialogInterface.OnKeyListener {

    public final Dialog dialog;
    public final int kind;

    public DialogButtonKeyListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        switch (kind) {
            case 0: {
                int movieValue = MoviePlayerActivity.initialValue;
                Dialog dialog = this.dialog;
                // getCurrentFocus gives null when nothing in the dialog has focus. Null is not a
                // Button, so that case also goes on to the redirect check, and the log prints
                // "null".
                View currentlyFocused = dialog.getCurrentFocus();
                Log.d("currentFocus:", String.valueOf(currentlyFocused));

                if (currentlyFocused instanceof Button) {
                    Log.d("Focus", "Currently focused on a Button");
                } else {
                    // Only ACTION_DOWN moves focus. By the matching ACTION_UP, focus is already on
                    // the button, so that event takes the Button branch and returns false.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            // android.R.id.button1 is the positive button of an AlertDialog
                            // layout. If the dialog has none, findViewById returns null and the
                            // key is not consumed.
                            Button positiveButton = (Button) dialog.findViewById(android.R.id.button1);
                            if (positiveButton != null) {
                                positiveButton.requestFocus();
                                // Returning true consumes the key, so the default D-pad focus
                                // search does not move focus away after the request.
                                return true;
                            }
                        }
                    }
                }
                // Returning false leaves the key to the dialog's normal handling, such as moving
                // between buttons once one has focus.
                return false;
            }
            case 1: {
                int movieValue = MoviePlayerActivity.initialValue;
                Dialog movieDialog = dialog;
                View currentlyFocused2 = movieDialog.getCurrentFocus();
                Log.d("currentFocus:", String.valueOf(currentlyFocused2));

                if (currentlyFocused2 instanceof Button) {
                    Log.d("Focus", "Currently focused on a Button");
                } else {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            Button positiveButton = (Button) movieDialog.findViewById(android.R.id.button1);
                            if (positiveButton != null) {
                                positiveButton.requestFocus();
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
            default: {
                int seriesValue = SeriesPlayerActivity.initialValue;
                Dialog seriesDialog = dialog;
                View currentlyFocused3 = seriesDialog.getCurrentFocus();
                Log.d("currentFocus:", String.valueOf(currentlyFocused3));

                if (currentlyFocused3 instanceof Button) {
                    Log.d("Focus", "Currently focused on a Button");
                } else {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            // Same redirect as the first two kinds, here for the dialog built with
                            // SeriesPlayerActivity.
                            Button positiveButton = (Button) seriesDialog.findViewById(android.R.id.button1);
                            if (positiveButton != null) {
                                positiveButton.requestFocus();
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        }
    }
}
