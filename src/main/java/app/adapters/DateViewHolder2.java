package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Catch-up date row. SettingsAdapter assigns both texts for view type 1.
 */
public final class DateViewHolder2 extends ViewHolder {
    public TextView dateText;
    public TextView weekText;

    public DateViewHolder2(View view) {
        super(view);
    }
}
