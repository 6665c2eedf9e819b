package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * ModelFocusListener's default kind uses this holder but only reads its root view.
 */
public final class ImageTextViewHolder extends ViewHolder {
    public ImageView leftImage;
    public TextView titleText;
    public ImageView rightImage;
    public TextView subtitleText;

    public ImageTextViewHolder(View itemView) {
        super(itemView);
    }
}
