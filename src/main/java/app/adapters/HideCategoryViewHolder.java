package app.adapters;

import android.view.View;
import android.widget.CheckedTextView;

import c1.c1_2;

/**
 * Hide-category row. The adapter assigns checkedText after inflating the row.
 */
public final class HideCategoryViewHolder extends c1_2 {
    public CheckedTextView checkedText;

    public HideCategoryViewHolder(View view) {
        super(view);
    }
}
