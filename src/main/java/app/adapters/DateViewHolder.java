/*
 * Caches a date row's two text views, which CatchUpDateAdapter looks up once per created row.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class DateViewHolder extends ViewHolder {
    public TextView starText;  // bound to R.id.txt_week
    public TextView enddText;  // bound to R.id.txt_date

    public DateViewHolder(View itemView) {
        super(itemView);
    }
}
