// Stand-in for the app's flux library (no registry serves it), written from the app's callers.
package lib.flux.core.store;

import lib.flux.core.action.Action;

public class StoreChangeEvent {

    private final String storeName;
    private final Action action;

    public StoreChangeEvent(String storeName, Action action) {
        this.storeName = storeName;
        this.action = action;
    }

    public String getStoreName() {
        return storeName;
    }

    public Action getAction() {
        return action;
    }
}
