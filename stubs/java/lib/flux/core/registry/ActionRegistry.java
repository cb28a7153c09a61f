// Stand-in for the app's flux library (no registry serves it), written from the app's callers.
package lib.flux.core.registry;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * Running subscriptions by action key. A new subscription for a key unsubscribes the old one.
 */
public class ActionRegistry {

    private final Map<String, Subscription> subscriptions = new HashMap<>();

    public synchronized void add(String key, Subscription subscription) {
        Subscription old = subscriptions.put(key, subscription);
        if (old != null && old != subscription) {
            old.unsubscribe();
        }
    }

    public synchronized boolean has(String key) {
        Subscription subscription = subscriptions.get(key);
        return subscription != null && !subscription.isUnsubscribed();
    }

    public synchronized void remove(String key) {
        Subscription subscription = subscriptions.remove(key);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Unsubscribes every running action.
     */
    public synchronized void reset() {
        for (Subscription subscription : subscriptions.values()) {
            subscription.unsubscribe();
        }
        subscriptions.clear();
    }
}
