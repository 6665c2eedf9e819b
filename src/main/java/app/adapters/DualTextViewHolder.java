/*
 * Caches a row's title and subtitle views, which stay null until whoever creates the holder
 * assigns them.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class DualTextViewHolder extends ViewHolder {
    public TextView titleText;
    public TextView subtitleText;

    public DualTextViewHolder(View itemView) {
        super(itemView);
    }
}
