/*
 * Turns change callbacks on lists and objects into subscriber streams. Each of the four a methods
 * captures only the configuration of the instance passed in. On every subscription it builds its
 * own instance from that configuration, raises a per-thread reference count, registers a listener
 * that forwards to the subscriber, and emits the current value once. Unsubscribing reverses those
 * steps. List streams count in field a and object streams count in field b.
 */
package io.realm.h2;

import io.realm.o1;
import io.realm.q1;
import io.realm.r1;
import io.realm.s0;
import io.realm.s1;
import io.realm.t0;
import io.realm.u1;
import io.realm.v1;
import io.realm.z1;

import j.d_2;
import j.j_2;

import java.util.IdentityHashMap;
import java.util.Map;

public class a implements b {

    // Ensures that objects and lists are kept alive if they only have an Observable reference
    ThreadLocal<h_2<z1>> a;
    /**
     * Reference counts for objects passed to the object methods. Because this is a ThreadLocal,
     * each thread keeps a separate map, and a count made on one thread is not seen from another.
     */
    ThreadLocal<h_2<u1>> b;

    public a() {
        // Overriding initialValue gives every thread a fresh empty counter on its first get(), so
        // get() never returns null.
        a = new ThreadLocal<h_2<z1>>() {
            @Override protected h_2<z1> initialValue() {
                return new h_2<z1>();
            }
        };
        new ThreadLocal<h_2<s1>>() {
            @Override protected h_2<s1> initialValue() {
                return new h_2<s1>();
            }
        };
        b = new ThreadLocal<h_2<u1>>() {
            @Override protected h_2<u1> initialValue() {
                return new h_2<u1>();
            }
        };
    }

    @Override
    public <E extends u1> d_2<z1<E>> a(o1 realm, final z1<E> list) {
        // Only the configuration is captured, not the given instance. Each subscription builds and
        // later closes its own instance, so the returned stream can be subscribed to more than
        // once.
        final r1 configuration = realm.n();
        return d_2.a(new d_2.a<z1<E>>() {
            @Override
            public void call(final j_2<? super z1<E>> subscriber) {
                final o1 realm = o1.b(configuration);
                // Counting the list keeps it recorded in this thread's counter while the
                // subscription lives; the matching b call in the unsubscribe action drops the
                // entry once its count falls from 1.
                a.this.a.get().a(list);
                final q1<z1<E>> listener = new q1<z1<E>>() {
                    @Override public void a(z1<E> elements) {
                        if (!subscriber.isUnsubscribed()) {
                            // The listener ignores its elements argument and re-emits the captured
                            // list reference, and the isUnsubscribed check drops changes that
                            // arrive after the subscriber has left.
                            subscriber.onNext(list);
                        }
                    }
                };
                list.a(listener);
                // Teardown runs in reverse order of setup: the listener is detached before the
                // instance opened for this subscription is closed, and the count is lowered last.
                subscriber.add(j.t.d_2.a(new j.n.a() {
                    @Override public void call() {
                        list.b(listener);
                        realm.close();
                        a.this.a.get().b(list);
                    }
                }));
                // Emit current value of list
                subscriber.onNext(list);
            }
        });
    }

    @Override
    public d_2<z1<t0>> a(s0 realm, final z1<t0> list) {
        final r1 configuration = realm.n();
        return d_2.a(new d_2.a<z1<t0>>() {
            @Override
            public void call(final j_2<? super z1<t0>> subscriber) {
                final s0 realm = s0.b(configuration);
                a.this.a.get().a(list);
                final q1<z1<t0>> listener = new q1<z1<t0>>() {
                    @Override public void a(z1<t0> elements) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(list);
                        }
                    }
                };
                list.a(listener);
                subscriber.add(j.t.d_2.a(new j.n.a() {
                    @Override public void call() {
                        list.b(listener);
                        realm.close();
                        a.this.a.get().b(list);
                    }
                }));
                // Emit current value of list
                subscriber.onNext(list);
            }
        });
    }

    @Override
    public <E extends u1> d_2<E> a(o1 realm, final E object) {
        final r1 configuration = realm.n();
        return d_2.a(new d_2.a<E>() {
            @Override
            public void call(final j_2<? super E> subscriber) {
                final o1 realm = o1.b(configuration);
                a.this.b.get().a(object);
                final q1<E> listener = new q1<E>() {
                    @Override public void a(E newObject) {
                        if (!subscriber.isUnsubscribed()) {
                            // Unlike the list methods, the object listener forwards the object it
                            // is called with rather than the captured one.
                            subscriber.onNext(newObject);
                        }
                    }
                };
                v1.addChangeListener(object, listener);
                subscriber.add(j.t.d_2.a(new j.n.a() {
                    @Override public void call() {
                        v1.removeChangeListener(object, listener);
                        realm.close();
                        a.this.b.get().b(object);
                    }
                }));
                // Emit current value of the object
                subscriber.onNext(object);
            }
        });
    }

    @Override
    public d_2<t0> a(s0 realm, final t0 object) {
        final r1 configuration = realm.n();
        return d_2.a(new d_2.a<t0>() {
            @Override
            public void call(final j_2<? super t0> subscriber) {
                final s0 realm = s0.b(configuration);
                a.this.b.get().a(object);
                final q1<t0> listener = new q1<t0>() {
                    @Override public void a(t0 newObject) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(newObject);
                        }
                    }
                };
                v1.addChangeListener(object, listener);
                subscriber.add(j.t.d_2.a(new j.n.a() {
                    @Override public void call() {
                        v1.removeChangeListener(object, listener);
                        realm.close();
                        a.this.b.get().b(object);
                    }
                }));
                // Emit current value of the object
                subscriber.onNext(object);
            }
        });
    }

    // Even though this is not a Singleton, all instances of this factory are functionally
    // equivalent
    @Override public boolean equals(Object o) {
        // Every instance equals every other a, and hashCode returns a constant, which keeps the
        // two consistent.
        return o instanceof a;
    }

    @Override public int hashCode() {
        return 37; // Any arbitrary prime for this use-case
    }

    /**
     * Counts the Observable references held on each object.
     *
     * Objects are compared by identity, not by their equals method.
     */
    private static class h_2<K> {
        private final Map<K, Integer> a;

        public h_2() {
            a = new IdentityHashMap<K, Integer>();
        }

        // Add a reference to the given object
        public void a(K object) {
            Integer currentCount = a.get(object);
            if (currentCount == null) {
                a.put(object, 1);
            } else {
                a.put(object, ++currentCount);
            }
        }

        // Remove a reference from the given object
        public void b(K object) {
            // Example: a(x) twice gives counts 1 then 2; b(x) lowers it to 1, a second b(x)
            // removes the entry, and a third b(x) throws because get returns null.
            Integer currentCount = a.get(object);
            if (currentCount == null) {
                throw new IllegalStateException("Object does not have any references: " + object);
            } else if (currentCount > 1) {
                a.put(object, --currentCount);
            } else if (currentCount == 1) {
                a.remove(object);
            } else {
                throw new IllegalStateException("Invalid reference count: " + currentCount);
            }
        }
    }
}
