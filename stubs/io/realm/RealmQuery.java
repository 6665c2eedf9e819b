// Stand-in for the Realm database (io.realm), which can't run on this host: an in-memory store.
// Conditions and sort orders read the stored objects' declared fields by name (reflection).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class RealmQuery<E> {

    /** One condition on a stored object. */
    interface Condition {
        boolean matches(Object object);
    }

    final Realm realm;
    final Class<E> clazz;
    final List<Condition> conditions = new ArrayList<>();
    Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, final String value) {
        final Field field = field(clazz, fieldName);
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object object) {
                Object v = read(field, object);
                // Any field type matches by its text form here, so an int field holding 5 equals
                // "5"; real Realm accepts only a String field in this overload and throws
                // IllegalArgumentException otherwise.
                return v == null ? value == null : String.valueOf(v).equals(value);
            }
        });
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, final Boolean value) {
        final Field field = field(clazz, fieldName);
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object object) {
                Object v = read(field, object);
                return v == null ? value == null : v.equals(value);
            }
        });
        return this;
    }

    public RealmQuery<E> contains(String fieldName, final String value, Case casing) {
        final Field field = field(clazz, fieldName);
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object object) {
                Object v = read(field, object);
                if (v == null || value == null) {
                    return false;
                }
                // The casing argument is never read, so matching is always case-insensitive; real
                // Realm also offers Case.SENSITIVE and honours it.
                return String.valueOf(v).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
            }
        });
        return this;
    }

    /**
     * Strings compare without regard to case first; a null value sorts before any other.
     */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        final Field field = field(clazz, fieldName);
        final int sign = sortOrder == Sort.DESCENDING ? -1 : 1;
        order = new Comparator<Object>() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(Object a, Object b) {
                Object x = read(field, a);
                Object y = read(field, b);
                int c;
                if (x == null || y == null) {
                    c = x == null ? (y == null ? 0 : -1) : 1;
                } else if (x instanceof String && y instanceof String) {
                    c = ((String) x).compareToIgnoreCase((String) y);
                    if (c == 0) {
                        c = ((String) x).compareTo((String) y);
                    }
                } else {
                    c = ((Comparable) x).compareTo(y);
                }
                return sign * c;
            }
        };
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, new ArrayList<>(conditions), order);
    }

    public E findFirst() {
        List<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
