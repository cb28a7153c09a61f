// Stand-in for Realm, written from the app's callers. The rows are found when the query runs, and
// again at each commit while listeners are registered; a row deleted in between stays listed. As
// with Realm, listeners hear of a commit only when it changed the results.
package io.realm;

import java.util.AbstractList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subscriptions.Subscriptions;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    final Realm realm;
    private final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private List<E> rows;
    private int fingerprint;

    RealmResults(Realm realm, RealmQuery<E> query, String sortField, Sort sortOrder) {
        this.realm = realm;
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        rows = query.run(sortField, sortOrder);
    }

    /** Called after each commit while listeners are registered. */
    void onCommit() {
        List<E> now = query.run(sortField, sortOrder);
        int print = Realm.fingerprint(now, new IdentityHashMap<>());
        if (print == fingerprint) {
            return;
        }
        rows = now;
        fingerprint = print;
        for (RealmChangeListener<RealmResults<E>> listener : listeners) {
            listener.onChange(this);
        }
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public boolean isLoaded() {
        return true;
    }

    public E first() {
        return rows.get(0);
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        // A null listener is taken and fails at the next changed commit; the library rejects it
        // here.
        listeners.add(listener);
        realm.watch(this, true);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        realm.watch(this, !listeners.isEmpty());
    }

    /** Emits these results now and again after every commit, until unsubscribed. */
    public Observable<RealmResults<E>> asObservable() {
        return Observable.create(subscriber -> {
            RealmChangeListener<RealmResults<E>> listener = subscriber::onNext;
            addChangeListener(listener);
            subscriber.add(Subscriptions.create(() -> removeChangeListener(listener)));
            rows = query.run(sortField, sortOrder);
            fingerprint = Realm.fingerprint(rows, new IdentityHashMap<>());
            subscriber.onNext(this);
        });
    }
}
