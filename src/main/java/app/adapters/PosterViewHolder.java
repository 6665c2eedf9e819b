/*
 * Caches a poster row's two rounded images, title text and badge image; each stays null until the
 * holder's creator assigns it.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.makeramen.roundedimageview.RoundedImageView;

public final class PosterViewHolder extends ViewHolder {
    public RoundedImageView posterImage;
    public RoundedImageView backdropImage;
    public TextView titleText;
    public ImageView badgeImage;

    public PosterViewHolder(View itemView) {
        super(itemView);
    }
}
