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

    public LiveHorizontalGridView(Context context) {
        super(context);
    }

    public LiveHorizontalGridView(Context context, AttributeSet attrs) {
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
            if (last > 0 && position == last && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                setSelectedPosition(0);
                return true;
            }
            if (last > 0 && position == 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                setSelectedPosition(last);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
