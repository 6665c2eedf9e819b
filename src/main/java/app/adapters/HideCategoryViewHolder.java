/*
 * Holds the checked text view of one hide-category row, which HideCategoryAdapter assigns after
 * inflation.
 */
package app.adapters;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class HideCategoryViewHolder extends ViewHolder {
    public CheckedTextView checkedText;

    public HideCategoryViewHolder(View view) {
        super(view);
    }
}
