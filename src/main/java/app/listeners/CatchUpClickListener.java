/*
 * Handles clicks for three catch-up screens, choosing the action by the kind given at
 * construction. Kind 0 closes a CatchUpActivity with a result, kind 1 toggles the player's
 * controls, and any other value closes a LiveCatchActivity. target must be an instance of the
 * activity that kind expects, or the cast in onClick throws ClassCastException.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.lanverex.player.activities.CatchUpActivity;
import com.lanverex.player.activities.CatchUpPlayerActivity;
import com.lanverex.player.activities.LiveCatchActivity;

import app.base.BaseActivity;

public final class CatchUpClickListener implements View.OnClickListener {

    public final BaseActivity target;
    public final int kind;

    public CatchUpClickListener(BaseActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CatchUpActivity catchUpActivity = (CatchUpActivity) target;
                int defaultIndex = CatchUpActivity.DEFAULT_INDEX;

                Intent intent = new Intent();
                intent.putExtra("is_changed", "");
                // -1 equals Activity.RESULT_OK, so the caller's onActivityResult sees success, and
                // the is_changed extra is present.
                catchUpActivity.setResult(-1, intent);
                catchUpActivity.finish();
                return;
            }
            case 1: {
                CatchUpPlayerActivity activity = (CatchUpPlayerActivity) target;
                if (activity.controlsLayout.getVisibility() == View.GONE) {
                    activity.controlsLayout.setVisibility(View.VISIBLE);

                    // Removing the queued hide action before the timer restarts stops an older
                    // scheduled hide from closing the controls early.
                    activity.handler.removeCallbacks(activity.hideControlsAction);
                    activity.restartHideTimer();
                } else {
                    activity.controlsLayout.setVisibility(View.GONE);
                }
                return;
            }
            default: {
                LiveCatchActivity liveCatchActivity = (LiveCatchActivity) target;
                int zeroConst = LiveCatchActivity.ZERO_CONST;
                liveCatchActivity.finish();
                return;
            }
        }
    }
}
