package app.data;

/**
 * Told when a queued change of the data store has been written (MultiModeAdapter's enqueue
 * methods), on the main thread. Each implementer overrides the one step it needs.
 */
public interface DataLoader {

    default void load() {
    }

    default void refresh() {
    }

    default void onDataChanged() {
    }
}
