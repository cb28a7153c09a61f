// Stand-in for Realm, written from the app's callers.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
