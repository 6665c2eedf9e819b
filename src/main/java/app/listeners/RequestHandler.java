package app.listeners;

import app.ui.AddPlaylistFragment;
import app.ui.ExitCallback;

/**
 * Holds one screen object, picked by kind. Kind 1 is the SeriesActivity host of the series grid.
 * Kind 13 is the AddPlaylistFragment: either button of its "playlist uploaded" dialog closes it.
 */
public final class RequestHandler implements ExitCallback {
    public final int kind;
    public final Object activity;
    public final Object target;

    public RequestHandler(int kind, Object target) {
        this.kind = kind;
        this.activity = target;
        this.target = target;
    }

    @Override
    public final void onConfirm() {
        if (kind == 13) {
            ((AddPlaylistFragment) target).dismiss();
        }
    }

    @Override
    public final void onDecline() {
        onConfirm();
    }
}
