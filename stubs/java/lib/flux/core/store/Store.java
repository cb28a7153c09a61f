// Stand-in for the app's flux library (no registry serves it), written from the app's callers.
package lib.flux.core.store;

import lib.flux.core.action.Action;
import lib.flux.core.dispatcher.Dispatcher;

/**
 * Gets every action the dispatcher carries once subscribed to it, and sends its changes back.
 */
public abstract class Store {

    private final Dispatcher dispatcher;

    protected Store(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public abstract void handleAction(Action action);

    protected void emitStoreChange(StoreChangeEvent event) {
        dispatcher.postStoreChange(event);
    }
}
