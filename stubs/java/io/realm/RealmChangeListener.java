// Stand-in for Realm, written from the app's callers.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
