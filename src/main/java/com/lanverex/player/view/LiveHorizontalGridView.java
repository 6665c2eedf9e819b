package com.lanverex.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.HorizontalGridView;

/**
 * Leanback horizontal grid whose D-pad focus loops: right on the last item goes to the first,
 * left on the first goes to the last. Looping is on until setLoop(false).
 */
public class LiveHorizontalGridView extends HorizontalGridView {
    public boolean loop = true;

    public LiveHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return loop && LiveVerticalGridView.wrapFocus(this, event, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT) || super.dispatchKeyEvent(event);
    }
}
