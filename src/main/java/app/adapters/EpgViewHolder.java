package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Focus kind 0 in ModelFocusListener uses this holder for episodes and touches only titleText and
 * the root view.
 */
public final class EpgViewHolder extends ViewHolder {
    public TextView titleText;
    public TextView timeText;
    public ProgressBar progressBar;
    public TextView numberText;
    public TextView descriptionText;
    public ImageView episodeImage;

    public EpgViewHolder(View itemView) {
        super(itemView);
    }
}
