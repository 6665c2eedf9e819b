/*
 * Caches a single title text view, which stays null until the holder's creator assigns it.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class TextViewHolder extends ViewHolder {
    public TextView titleText;

    public TextViewHolder(View itemView) {
        super(itemView);
    }
}
