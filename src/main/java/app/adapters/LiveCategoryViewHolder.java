package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Row views stay null until VodCategoryAdapter.onCreateViewHolder assigns them.
 */
public final class LiveCategoryViewHolder extends ViewHolder {
    public TextView nameText;
    public TextView countText;

    public LiveCategoryViewHolder(View itemView) {
        super(itemView);
    }
}
