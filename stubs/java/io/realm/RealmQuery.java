// Stand-in for Realm, written from the app's callers: the equalTo filters are joined with AND.
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Object[]> filters = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        // A field name is checked only when the query runs, by reflection, where the library
        // rejects an unknown field here.
        filters.add(new Object[]{fieldName, value});
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        filters.add(new Object[]{fieldName, value});
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this, null, null);
    }

    /** Runs at once, so the results are loaded on return. */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return new RealmResults<>(realm, this, fieldName, sortOrder);
    }

    public RealmResults<E> findAllSortedAsync(String fieldName, Sort sortOrder) {
        return findAllSorted(fieldName, sortOrder);
    }

    public E findFirst() {
        List<E> rows = run(null, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Null when no row matches or every value is null. */
    public Number max(String fieldName) {
        List<E> rows = run(fieldName, Sort.DESCENDING);
        return rows.isEmpty() ? null : (Number) Realm.get(rows.get(0), fieldName);
    }

    /** Nulls sort first in ascending order and last in descending order. */
    @SuppressWarnings("unchecked")
    List<E> run(String sortField, Sort sortOrder) {
        List<E> rows = new ArrayList<>();
        Realm.lock.lock();
        try {
            for (RealmObject row : Realm.table(clazz)) {
                boolean match = true;
                for (Object[] filter : filters) {
                    match &= Objects.equals(Realm.get(row, (String) filter[0]), filter[1]);
                }
                if (match) {
                    rows.add((E) row);
                }
            }
        } finally {
            Realm.lock.unlock();
        }
        if (sortField != null) {
            Comparator<E> order = Comparator.comparing(row -> (Comparable<Object>) Realm.get(row, sortField),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            rows.sort(sortOrder == Sort.ASCENDING ? order : order.reversed());
        }
        return rows;
    }
}
