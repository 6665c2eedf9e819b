package images;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads a poster or channel logo from its URL into an image view. The second view (the row's
 * placeholder logo) shows while there is no picture: no URL, still loading, or failed.
 */
public final class ImageLoader {

    public static void load(Activity activity, ImageView image, String url, final ImageView placeholder) {
        placeholder.setVisibility(View.VISIBLE);
        if (url == null || url.isEmpty()) {
            Glide.with(activity).clear(image);
            return;
        }
        Glide.with(activity).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                placeholder.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                placeholder.setVisibility(View.GONE);
                return false;
            }
        }).into(image);
    }

    public static void loadIcon(Activity activity, ImageView image, String url, ImageView placeholder) {
        load(activity, image, url, placeholder);
    }
}
