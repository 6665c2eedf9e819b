package app.adapters;

import android.view.View;
import android.widget.TextView;

import c1.c1_2;

/**
 * titleText stays null until an adapter assigns it.
 */
public final class TextViewHolder extends c1_2 {
    public TextView titleText;

    public TextViewHolder(View itemView) {
        super(itemView);
    }
}
