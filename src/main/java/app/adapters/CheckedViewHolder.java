/*
 * Row holder whose CheckedTextView reference starts null for its creator to assign.
 */
package app.adapters;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class CheckedViewHolder extends ViewHolder {
    public CheckedTextView checkedText;

    public CheckedViewHolder(View view) {
        super(view);
    }
}
