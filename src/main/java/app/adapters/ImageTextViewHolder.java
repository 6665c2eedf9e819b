package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import c1.c1_2;

/**
 * ItemFocusListener2's default kind uses this holder but only reads its root view.
 */
public final class ImageTextViewHolder extends c1_2 {
    public ImageView leftImage;
    public TextView titleText;
    public ImageView rightImage;
    public TextView subtitleText;

    public ImageTextViewHolder(View itemView) {
        super(itemView);
    }
}
