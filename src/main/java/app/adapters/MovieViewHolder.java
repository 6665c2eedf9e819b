/*
 * Holds the views of one movie poster row: title, favourite icon, poster and logo images, and a
 * progress bar. VodAdapter fills these fields in onCreateViewHolder for any view type other than
 * 0.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.makeramen.roundedimageview.RoundedImageView;

public final class MovieViewHolder extends ViewHolder {
    public ImageView favIcon;
    public RoundedImageView logoImage;
    public RoundedImageView posterImage;
    public ProgressBar seekBar;
    public TextView titleText;

    public MovieViewHolder(View view) {
        super(view);
    }
}
