/*
 * Holds the name and count text views of one catch-up category row, which CategoryAdapter assigns
 * right after inflating the row.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class CatchUpCategoryViewHolder extends ViewHolder {
    public TextView countText;
    public TextView nameText;

    public CatchUpCategoryViewHolder(View view) {
        super(view);
    }
}
