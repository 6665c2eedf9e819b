// Stand-in for the Realm database (io.realm), which can't run on this host: an in-memory store.
// One process-wide instance keeps the stored objects by reference, one insertion-ordered table per
// class; queries read their fields by reflection. The models are plain objects (the real Realm
// wants RealmModel subclasses). Write transactions run under the store's lock, so
// a background load and the screens' queries never see half a write.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class Realm {

    private static Realm defaultInstance;

    private final Map<Class<?>, List<Object>> tables = new HashMap<>();
    private final List<WeakReference<RealmResults<?>>> observed = new ArrayList<>();
    private long version;

    private Realm() {
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new Realm();
        }
        return defaultInstance;
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Runs the transaction under the store's lock; once it is committed, every result that has
     * change listeners is told on its listeners' Looper.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        synchronized (this) {
            try {
                transaction.execute(this);
            } finally {
                version++;
            }
        }
        notifyObservers();
    }

    /**
     * The transaction runs at once, in call order; onSuccess is posted to the calling thread's
     * Looper (run at once on a thread without one).
     */
    public void executeTransactionAsync(Transaction transaction, final Transaction.OnSuccess onSuccess) {
        Looper looper = Looper.myLooper();
        executeTransaction(transaction);
        if (onSuccess == null) {
            return;
        }
        if (looper == null) {
            onSuccess.onSuccess();
        } else {
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    onSuccess.onSuccess();
                }
            });
        }
    }

    public synchronized void insert(Object object) {
        table(object.getClass()).add(object);
    }

    public synchronized void insert(Collection<?> objects) {
        for (Object object : objects) {
            insert(object);
        }
    }

    public synchronized void delete(Class<?> clazz) {
        table(clazz).clear();
    }

    public boolean isClosed() {
        return false;
    }

    public String getPath() {
        return "memory:default.realm";
    }

    synchronized List<Object> table(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    synchronized long version() {
        return version;
    }

    synchronized void observe(RealmResults<?> results) {
        for (WeakReference<RealmResults<?>> ref : observed) {
            if (ref.get() == results) {
                return;
            }
        }
        observed.add(new WeakReference<RealmResults<?>>(results));
    }

    private void notifyObservers() {
        List<RealmResults<?>> live = new ArrayList<>();
        synchronized (this) {
            Iterator<WeakReference<RealmResults<?>>> it = observed.iterator();
            while (it.hasNext()) {
                RealmResults<?> results = it.next().get();
                if (results == null) {
                    it.remove();
                } else {
                    live.add(results);
                }
            }
        }
        for (RealmResults<?> results : live) {
            results.notifyListeners();
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }
}
