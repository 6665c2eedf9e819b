package app.adapters;

import android.view.View;
import android.widget.TextView;

import c1.c1_2;

/**
 * Row views stay null until LiveCategoryAdapter2.g assigns them.
 */
public final class LiveCategoryViewHolder extends c1_2 {
    public TextView nameText;
    public TextView countText;

    public LiveCategoryViewHolder(View itemView) {
        super(itemView);
    }
}
