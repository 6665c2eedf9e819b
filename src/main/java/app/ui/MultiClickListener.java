package app.ui;

import android.view.View;

import com.lanverex.player.R;

/*
import y2.m1_2;
*/

/**
 * Shared click handler. kind picks both the action and the type that target is cast to, so a kind
 * paired with the wrong target throws ClassCastException on click.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MultiClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((AccountFragment) target).dismiss();
                return;
            case 1:
                ((ConnectFragment) target).dismiss();
                return;
            case 2:
                {
                    PinLockDialog dialog = (PinLockDialog) target;
                    // An empty entry reports onEmpty and leaves the field alone. A match ignores
                    // letter case, so "ab12" equals "AB12". A mismatch reports onMismatch and
                    // clears the field for another try.
                    if (dialog.pinInput.getText().toString().isEmpty()) {
                        dialog.callback.onEmpty();
                        return;
                    } else if (dialog.pin.equalsIgnoreCase(dialog.pinInput.getText().toString())) {
                        dialog.dismiss();
                        dialog.callback.onMatch();
                        return;
                    } else {
                        dialog.callback.onMismatch();
                        dialog.pinInput.setText("");
                        return;
                    }
                }
/*
            case 3:
                v4.v_2.a((v4.v_2) target);
                return;
            case 4:
                {
                    v4.v_2 controlView = ((v4.l_2) target).g;
                    m1_2 player = controlView.S;
                    // Without a player nothing happens here, not even the dismiss below. The casts
                    // assume S is a y2.c0_2.
                    if (player != null) {
                        u4.i_2 currentParams = ((y2.c0_2) player).C();
                        m1_2 currentPlayer = controlView.S;
                        int libraryValue = y4.z_2.a;
                        u4.h_2 builder = new u4.h_2(currentParams);
                        builder.a(1);
                        builder.d(1, false);
                        u4.i_2 newParams = new u4.i_2(builder);
                        ((y2.c0_2) currentPlayer).S(newParams);
                        v4.q_2 settingsAdapter = controlView.n0;
                        String autoLabel = controlView.getResources().getString(R.string.exo_track_selection_auto);
                        settingsAdapter.e[1] = autoLabel;
                        controlView.p0.dismiss();
                    }
                    return;
                }
            case 5:
                {
                    v4.p_2 holder = (v4.p_2) target;
                    v4.v_2 controlView = holder.x;
                    // Only rows 0 and 1 lead to d. Every other position just dismisses p0.
                    int position = holder.b();
                    if (position == 0) {
                        controlView.d(controlView.o0);
                    } else if (position == 1) {
                        controlView.d(controlView.t0);
                    } else {
                        controlView.p0.dismiss();
                    }
                    return;
                }
            case 6:
                {
                    v4.v_2 controlView = ((v4.l_2) target).g;
                    m1_2 player = controlView.S;
                    // Same player guard and cast as kind 4. With no player the popup stays open.
                    if (player != null) {
                        u4.i_2 currentParams = ((y2.c0_2) player).C();
                        m1_2 currentPlayer = controlView.S;
                        u4.h_2 builder = new u4.h_2(currentParams);
                        builder.a(3);
                        builder.u = -3;
                        u4.i_2 newParams = new u4.i_2(builder);
                        ((y2.c0_2) currentPlayer).S(newParams);
                        controlView.p0.dismiss();
                    }
                    return;
                }
            default:
                {
                    v4.a0_2 controls = (v4.a0_2) target;
                    controls.g();
                    // g() always runs first. Only the two overflow ids start anything more; any
                    // other id stops after g().
                    if (view.getId() == R.id.exo_overflow_show) {
                        controls.q.start();
                    } else if (view.getId() == R.id.exo_overflow_hide) {
                        controls.r.start();
                    }
                    return;
                }
*/
        }
    }
}
