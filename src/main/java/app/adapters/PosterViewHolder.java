package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import c1.c1_2;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * All views start null. posterImage and backdropImage use the rounded image view from the
 * makeramen library.
 */
public final class PosterViewHolder extends c1_2 {
    public RoundedImageView posterImage;
    public RoundedImageView backdropImage;
    public TextView titleText;
    public ImageView badgeImage;

    public PosterViewHolder(View itemView) {
        super(itemView);
    }
}
