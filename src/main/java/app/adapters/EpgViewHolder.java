package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import c1.c1_2;

/**
 * Focus kind 0 in ItemFocusListener2 uses this holder for episodes and touches only titleText and
 * the root view.
 */
public final class EpgViewHolder extends c1_2 {
    public TextView titleText;
    public TextView timeText;
    public ProgressBar progressBar;
    public TextView durationText;
    public TextView descText;
    public ImageView iconImage;

    public EpgViewHolder(View itemView) {
        super(itemView);
    }
}
