/*
 * Starts an ACTION_VIEW intent for a stored URL when a view is clicked, so the system picks an app
 * that can open it. The target supplies the context the intent is started from. Because target is
 * an untyped Object that is cast on each click, it must match the class that kind implies, or
 * onClick throws ClassCastException.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import app.ui.DescriptionFragment;

import com.lanverex.player.activities.ChangePlaylistActivity;

public final class UrlClickListener implements View.OnClickListener {

    public final Object target;

    /**
     * Parsed with Uri.parse on each click; no validation happens before the intent is sent.
     */
    public final String url;
    public final int kind;

    public UrlClickListener(Object target, String url, int kind) {
        this.kind = kind;
        this.target=target;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        // kind 0 opens the url from the playlist screen, any other kind from a fragment
        switch(kind) {
            case 0: {
                Context context = (ChangePlaylistActivity) target;
                // Throws ActivityNotFoundException if no installed app handles the URI.
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                break;
            }
            default: {
                Fragment fragment = (DescriptionFragment) target;
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // getHost() is null while the fragment is detached; the URL is then not opened,
                // and the exception propagates out of onClick.
                Object host = fragment.getHost();
                if (host == null) {
                    throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                }
                fragment.startActivity(intent);
            }
        }
    }


}
