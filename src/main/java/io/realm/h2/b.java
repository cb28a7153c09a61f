package io.realm.h2;

import io.realm.o1;
import io.realm.s0;
import io.realm.t0;
import io.realm.u1;
import io.realm.z1;

import j.d_2;

/**
 * Creates Observables that emit Realm objects and lists whenever they change.
 */
public interface b {
    <E extends u1> d_2<E> a(o1 realm, E object);
    <E extends u1> d_2<z1<E>> a(o1 realm, z1<E> list);
    /**
     * These mirror the two methods above for s0 realms and t0 objects.
     */
    d_2<t0> a(s0 realm, t0 object);
    d_2<z1<t0>> a(s0 realm, z1<t0> list);
}
