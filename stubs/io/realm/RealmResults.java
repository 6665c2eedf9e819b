// Stand-in for the Realm database (io.realm), which can't run on this host: an in-memory store.
// A live, ordered view of a query: it is evaluated again whenever a write transaction has been
// committed since it was last read.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Re-runs its query against the in-memory tables only when the store's version has moved since the
 * last read, and keeps the sorted list until then. Realm confines results to the thread that made
 * them and throws on other threads, but any thread may read these.
 */
public class RealmResults<E> extends java.util.AbstractList<E> implements OrderedRealmCollection<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<RealmQuery.Condition> conditions;
    private final Comparator<Object> order;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private final List<Looper> loopers = new ArrayList<>();
    private List<E> items;
    private long evaluated = -1;

    RealmResults(Realm realm, Class<E> clazz, List<RealmQuery.Condition> conditions, Comparator<Object> order) {
        this.realm = realm;
        this.clazz = clazz;
        this.conditions = conditions;
        this.order = order;
    }

    @SuppressWarnings("unchecked")
    private List<E> current() {
        synchronized (realm) {
            if (items == null || evaluated != realm.version()) {
                List<Object> found = new ArrayList<>();
                for (Object object : realm.table(clazz)) {
                    boolean match = true;
                    for (RealmQuery.Condition condition : conditions) {
                        if (!condition.matches(object)) {
                            match = false;
                            break;
                        }
                    }
                    if (match) {
                        found.add(object);
                    }
                }
                if (order != null) {
                    Collections.sort(found, order);
                }
                items = Collections.unmodifiableList((List<E>) found);
                evaluated = realm.version();
            }
            return items;
        }
    }

    @Override
    public E get(int location) {
        return current().get(location);
    }

    @Override
    public int size() {
        return current().size();
    }

    /** Iterates over the results as they are when it is made. */
    @Override
    public Iterator<E> iterator() {
        return current().iterator();
    }

    @Override
    public boolean isValid() {
        return !realm.isClosed();
    }

    public Realm getRealm() {
        return realm;
    }

    /**
     * The listener is told after each committed write transaction, on the Looper of the thread
     * that adds it.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Listeners cannot be used on current thread.");
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
                loopers.add(looper);
            }
        }
        realm.observe(this);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        synchronized (listeners) {
            int index = listeners.indexOf(listener);
            if (index >= 0) {
                listeners.remove(index);
                loopers.remove(index);
            }
        }
    }

    /**
     * Notifies every listener after each committed transaction, even one that left these results
     * unchanged; Realm itself calls a results listener only when the collection changed.
     */
    void notifyListeners() {
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                final RealmChangeListener<RealmResults<E>> listener = listeners.get(i);
                new Handler(loopers.get(i)).post(new Runnable() {
                    @Override
                    public void run() {
                        boolean registered;
                        synchronized (listeners) {
                            registered = listeners.contains(listener);
                        }
                        if (registered) {
                            listener.onChange(RealmResults.this);
                        }
                    }
                });
            }
        }
    }
}
