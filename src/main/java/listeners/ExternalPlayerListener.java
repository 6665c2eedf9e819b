package listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * OK of the "install external player" dialog: opens the store page of the player that was not
 * found (1 VLC, 2 MX Player). screen is the dialog's owner: 0 movies, 1 movie info, 2 series info.
 */
public final class ExternalPlayerListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int player;

    public ExternalPlayerListener(Activity activity, int player, int screen) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String packageName = player == 1 ? "org.videolan.vlc" : "com.mxtech.videoplayer.ad";
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
