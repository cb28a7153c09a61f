// Stand-in for Realm, written from the app's callers: one in-memory store shared by all instances.
// A stored row is an object of the model class, kept in one list per class, and fields are read
// and written by reflection. Saving a model stores each model it links to as a row of its own
// class; a @PrimaryKey field makes a save update the row with the same key in place.
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {
    static final ReentrantLock lock = new ReentrantLock();
    private static final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private static final CopyOnWriteArrayList<RealmResults<?>> watched = new CopyOnWriteArrayList<>();
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Nothing to set up: the store lives in memory. */
    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        // Builds a new instance on every call, even when no default configuration was set; the
        // library hands out one reference-counted instance per thread and throws when there is no
        // default.
        return new Realm(defaultConfiguration);
    }

    /** Drops every stored row. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        lock.lock();
        try {
            // Clears the one shared store whatever the configuration, even while instances are
            // open; the library deletes only that configuration's files and throws if one is still
            // open.
            tables.clear();
        } finally {
            lock.unlock();
        }
        return true;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** Holds the write lock until commitTransaction, so one thread writes at a time. */
    public void beginTransaction() {
        // The lock is reentrant, so a nested begin on the same thread goes through, where the
        // library throws.
        lock.lock();
    }

    /** The change listeners of live results run here, on the committing thread. */
    public void commitTransaction() {
        lock.unlock();
        for (RealmResults<?> results : watched) {
            results.onCommit();
        }
    }

    /** An exception ends the transaction and is thrown on; the writes made before it are kept. */
    public void executeTransaction(Transaction transaction) {
        // Unlike here, the library cancels the transaction when the block throws, so its writes
        // are rolled back.
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // Neither overload checks for an open transaction, and a class without a primary key gets
        // a new row; the library throws in both cases.
        return copy(object, true, new IdentityHashMap<>());
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        return copyAll(objects, true);
    }

    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        // Detaches any object, stored or not, where the library accepts only valid stored objects.
        return copy(realmObject, false, new IdentityHashMap<>());
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        return copyAll(realmObjects, false);
    }

    /** Writes every row as a line of text: its class, then name=value for each stored field. */
    public void writeCopyTo(File destination) {
        lock.lock();
        // Plain text, not a file the library could open as a Realm.
        try (PrintWriter out = new PrintWriter(destination, "UTF-8")) {
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                for (RealmObject row : table.getValue()) {
                    StringBuilder line = new StringBuilder(table.getKey().getSimpleName());
                    for (Field field : fields(table.getKey())) {
                        line.append(' ').append(field.getName()).append('=').append(field.get(row));
                    }
                    out.println(line);
                }
            }
        } catch (IOException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            lock.unlock();
        }
    }

    public boolean isClosed() {
        return closed;
    }

    /** Results of a closed instance get no more change notices. */
    @Override
    public void close() {
        closed = true;
        watched.removeIf(results -> results.realm == this);
    }

    void delete(RealmObject row) {
        table(row.getClass()).removeIf(stored -> stored == row);
        row.realm = null;
    }

    /** By identity: results are lists, and two with the same rows are equal. */
    void watch(RealmResults<?> results, boolean on) {
        watched.removeIf(watching -> watching == results);
        if (on) {
            watched.add(results);
        }
    }

    /** A print of the values of the rows and of all they link to, to tell whether a commit changed them. */
    static int fingerprint(Object value, Map<Object, Object> seen) {
        if (value instanceof RealmObject) {
            int print = System.identityHashCode(value);
            if (seen.put(value, value) == null) {
                try {
                    for (Field field : fields(value.getClass())) {
                        print = 31 * print + fingerprint(field.get(value), seen);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            return print;
        }
        if (value instanceof Iterable) {
            int print = 1;
            for (Object element : (Iterable<?>) value) {
                print = 31 * print + fingerprint(element, seen);
            }
            return print;
        }
        return Objects.hashCode(value);
    }

    static List<RealmObject> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    static Object get(Object row, String fieldName) {
        try {
            Field field = row.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The stored fields: not static, transient or @Ignore. */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>(Arrays.asList(clazz.getDeclaredFields()));
        fields.removeIf(field -> Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())
                || field.isSynthetic() || field.isAnnotationPresent(Ignore.class));
        for (Field field : fields) {
            field.setAccessible(true);
        }
        return fields;
    }

    private <E extends RealmObject> List<E> copyAll(Iterable<E> objects, boolean store) {
        Map<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copy(object, store, done));
        }
        return copies;
    }

    /**
     * Copies the object and the models it links to, each once. With store, the copy is a row: the
     * row with the same primary key is updated, a stored object without a key is linked as it is,
     * and any other object becomes a new row. Without store, the copy is a detached object. A null
     * list becomes an empty one, as a stored list is never null.
     */
    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E copy(E source, boolean store, Map<Object, Object> done) {
        if (source == null || done.containsKey(source)) {
            return (E) done.get(source);
        }
        try {
            Class<?> clazz = source.getClass();
            List<Field> fields = fields(clazz);
            Field key = null;
            for (Field field : fields) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    key = field;
                }
            }
            if (store && key == null && source.realm != null) {
                return source;
            }
            E target = null;
            if (store && key != null) {
                for (RealmObject row : table(clazz)) {
                    if (Objects.equals(key.get(row), key.get(source))) {
                        target = (E) row;
                    }
                }
            }
            if (target == null) {
                target = (E) clazz.getDeclaredConstructor().newInstance();
                if (store) {
                    target.realm = this;
                    table(clazz).add(target);
                }
            }
            done.put(source, target);
            for (Field field : fields) {
                Object value = field.get(source);
                if (value instanceof RealmObject) {
                    value = copy((RealmObject) value, store, done);
                } else if (field.getType() == RealmList.class) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object element : value == null ? list : (RealmList<?>) value) {
                        list.add(element instanceof RealmObject ? copy((RealmObject) element, store, done) : element);
                    }
                    value = list;
                }
                field.set(target, value);
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
