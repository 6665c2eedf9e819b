package helpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.realm.Realm;

/**
 * Small shared steps of the adapters, dialogs and screens: inflating a row, starting a fragment
 * transaction, removing a fragment, finding one stored object.
 */
public final class FragmentHelper {

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    public static FragmentTransaction beginTransaction(FragmentManager caller, FragmentManager manager) {
        return manager.beginTransaction();
    }

    // Removes the fragment and commits; allowStateLoss commits even after the state was saved.
    public static void removeFragment(FragmentTransaction transaction, Fragment fragment, boolean allowStateLoss) {
        transaction.remove(fragment);
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    public static void showFragment(FragmentTransaction transaction, Fragment fragment, boolean allowStateLoss) {
        removeFragment(transaction, fragment, allowStateLoss);
    }

    public static void removeAndCommit(FragmentTransaction transaction, Fragment fragment, boolean allowStateLoss) {
        removeFragment(transaction, fragment, allowStateLoss);
    }

    // The first stored object of the class whose field equals value, or null.
    public static Object findFirst(Realm realm, Class cls, String field, String value) {
        return realm.where(cls).equalTo(field, value).findFirst();
    }

    public static Object findFirstEqualTo(Realm realm, Class cls, String field, String value) {
        return findFirst(realm, cls, field, value);
    }

    public static String build(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }
}
