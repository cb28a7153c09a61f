// Stand-in for Realm, written from the app's callers: a plain list; the in-memory Realm stores the
// elements of a saved list as rows of their own class.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
