// Stand-in for the Realm database (io.realm), which can't run on this host: an in-memory store.
package io.realm;

/**
 * Told after a committed write transaction, on the Looper of the thread that added it.
 */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
