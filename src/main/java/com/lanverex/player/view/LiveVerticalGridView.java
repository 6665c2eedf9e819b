package com.lanverex.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.VerticalGridView;

/**
 * Leanback vertical grid whose D-pad focus loops: down on the last item goes to the first, up on
 * the first goes to the last. Looping is on until setLoop(false).
 */
public class LiveVerticalGridView extends VerticalGridView {
    public boolean loop = true;

    public LiveVerticalGridView(Context context) {
        super(context);
    }

    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (loop && event.getAction() == KeyEvent.ACTION_DOWN && getAdapter() != null && getFocusedChild() != null) {
            int last = getAdapter().getItemCount() - 1;
            int position = getChildAdapterPosition(getFocusedChild());
            if (last > 0 && position == last && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                setSelectedPosition(0);
                return true;
            }
            if (last > 0 && position == 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                setSelectedPosition(last);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
