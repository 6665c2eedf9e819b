package app.callbacks;

import app.data.DataLoader;

/**
 * Completion callback of the queued resume-flag updates of the clear-history dialog; the dialog
 * has already saved its lists, so it does nothing.
 */
public final class ResumeSyncCallback implements DataLoader {
    public ResumeSyncCallback(int kind) {
    }
}
