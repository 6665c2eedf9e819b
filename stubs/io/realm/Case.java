// Stand-in for the Realm database (io.realm), which can't run on this host: an in-memory store.
package io.realm;

public enum Case {
    INSENSITIVE
}
