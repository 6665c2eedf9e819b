package app.adapters;

import android.view.View;
import android.widget.TextView;

import c1.c1_2;

/**
 * Both text fields stay null until an adapter assigns them.
 */
public final class DualTextViewHolder extends c1_2 {
    public TextView titleText;
    public TextView subtitleText;

    public DualTextViewHolder(View itemView) {
        super(itemView);
    }
}
