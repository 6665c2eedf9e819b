package com.lanverex.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.VerticalGridView;

/**
 * Leanback vertical grid whose D-pad focus loops: down on the last item goes to the first, up on
 * the first goes to the last. Looping is on until setLoop(false).
 */
public class LiveVerticalGridView extends VerticalGridView {
    public boolean loop = true;

    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return loop && wrapFocus(this, event, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP) || super.dispatchKeyEvent(event);
    }

    /**
     * Selects the first item on nextKey at the last one, the last item on previousKey at the first
     * one; true when it did.
     */
    static boolean wrapFocus(BaseGridView grid, KeyEvent event, int nextKey, int previousKey) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && grid.getAdapter() != null && grid.getFocusedChild() != null) {
            int last = grid.getAdapter().getItemCount() - 1;
            int position = grid.getChildAdapterPosition(grid.getFocusedChild());
            if (last > 0 && position == last && event.getKeyCode() == nextKey) {
                grid.setSelectedPosition(0);
                return true;
            }
            if (last > 0 && position == 0 && event.getKeyCode() == previousKey) {
                grid.setSelectedPosition(last);
                return true;
            }
        }
        return false;
    }
}
