package app.adapters;

import android.view.View;
import android.widget.TextView;

import c1.c1_2;

/**
 * Category row showing a name and a count.
 */
public final class CategoryViewHolder2 extends c1_2 {
    public TextView countText;
    public TextView nameText;

    public CategoryViewHolder2(View view) {
        super(view);
    }
}
