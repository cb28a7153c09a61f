// Stand-in for Realm, written from the app's callers. A stored object is the row itself; realm is
// set while it is stored.
package io.realm;

public abstract class RealmObject {
    transient Realm realm;

    public void deleteFromRealm() {
        realm.delete(this);
    }
}
