// Stand-in for the Realm database's logger (io.realm.log), which can't run on this host.
package io.realm.log;

import android.util.Log;

public final class RealmLog {

    public static void warn(String message, Object... args) {
        Log.w("REALM_JAVA", args.length == 0 ? message : String.format(message, args));
    }
}
