// Stand-in for the Realm database (io.realm), which can't run on this host: an in-memory store.
package io.realm;

/**
 * Base of the stored model classes. It has no instance fields, so Gson reads and writes the models
 * as plain objects.
 */
public abstract class RealmObject implements RealmModel {
}
