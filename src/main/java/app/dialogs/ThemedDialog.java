package app.dialogs;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain dialog whose content the caller sets.
 */
public class ThemedDialog extends Dialog {
    public ThemedDialog(Context context) {
        super(context);
    }
}
