package app.adapters;

import android.view.View;
import android.widget.TextView;

import c1.c1_2;

/**
 * CatchUpDateAdapter puts getDayofweek in starText and getName in enddText.
 */
public final class DateViewHolder extends c1_2 {
    public TextView starText;  // bound to R.id.txt_week
    public TextView enddText;  // bound to R.id.txt_date

    public DateViewHolder(View itemView) {
        super(itemView);
    }
}
