/*
 * Holds the number, title, time, description and icon views of one live listing row; these fields
 * are assigned after construction.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class LiveViewHolder extends ViewHolder {
    public TextView descriptionText;
    public ImageView iconView;
    public TextView numberText;
    public TextView timeText;
    public TextView titleText;

    public LiveViewHolder(View view) {
        super(view);
    }
}
