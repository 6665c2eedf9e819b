package app.adapters;

import android.view.View;
import android.widget.CheckedTextView;

import c1.c1_2;

/**
 * Language row. SettingsAdapter assigns checkedText for view type 0.
 */
public final class LanguageViewHolder extends c1_2 {
    public CheckedTextView checkedText;

    public LanguageViewHolder(View view) {
        super(view);
    }
}
