/*
 * Confirm handler for a dialog on the home screen. Mode 0 closes every activity in the task and
 * ends the process. Any other mode opens the app's store listing, first through the store app's
 * market scheme and, if no app handles that, as a web page. onDecline changes nothing.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.ui.ExitCallback;

import com.lanverex.player.activities.HomeActivity;

public final class ExitOrRateListener implements ExitCallback {
    public final int mode;
    public final HomeActivity activity;

    public ExitOrRateListener(HomeActivity homeActivity, int i) {
        this.mode = i;
        this.activity = homeActivity;
    }

    // Mode 0 closes the app; any other mode opens the app's store page.
    @Override
    public final void onConfirm() {
        Context context;
        Uri parse;
        Intent intent;
        switch (this.mode) {
            case 0:
                // finishAffinity finishes this activity and those below it in the same task before
                // System.exit ends the process.
                this.activity.finishAffinity();
                System.exit(0);
                return;
            default:
                context = this.activity;
                try {
                    // The listing id is the running app's own package name, so the link always
                    // points to the installed package.
                    parse = Uri.parse("market://details?id=" + context.getPackageName());
                    intent = new Intent("android.intent.action.VIEW", parse);
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so the store opens in a task of
                    // its own.
                    intent.setFlags(268435456);
                    context.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException unused) {
                    // Reached when no app handles the market scheme. If the web fallback also has
                    // no handler, that ActivityNotFoundException is not caught here.
                    parse = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
                    intent = new Intent("android.intent.action.VIEW", parse);
                    intent.setFlags(268435456);
                    context.startActivity(intent);
                    return;
                }
        }
    }

    @Override
    public final void onDecline() {
        int i = this.mode;
    }

    private final void clearState() {
    }

    private final void releaseState() {
    }
}
