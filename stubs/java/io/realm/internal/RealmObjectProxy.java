// Stand-in for Realm, written from the app's callers. The in-memory Realm makes no proxies, so no
// model is ever one.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
