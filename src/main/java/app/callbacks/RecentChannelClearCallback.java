package app.callbacks;

import app.data.DataLoader;

/**
 * Completion callback of a queued data update whose result nothing waits for (clearing the recent
 * channels); it does nothing.
 */
public final class RecentChannelClearCallback implements DataLoader {
    public RecentChannelClearCallback(int kind) {
    }
}
