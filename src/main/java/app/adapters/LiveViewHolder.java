package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import c1.c1_2;

/**
 * Live row. The fields start null until the creating adapter assigns them after inflation.
 */
public final class LiveViewHolder extends c1_2 {
    public TextView descriptionText;
    public ImageView iconView;
    public TextView numberText;
    public TextView timeText;
    public TextView titleText;

    public LiveViewHolder(View view) {
        super(view);
    }
}
