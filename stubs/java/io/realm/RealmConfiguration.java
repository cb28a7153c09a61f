// Stand-in for Realm, written from the app's callers.
package io.realm;

public class RealmConfiguration {

    public static class Builder {
        /** The in-memory store has no schema versions, so there is never a migration to skip. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
