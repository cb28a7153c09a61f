// Stand-in for the app's flux library (no registry serves it), written from the app's callers.
package lib.flux.core.view;

import lib.flux.core.action.ErrorAction;
import lib.flux.core.store.StoreChangeEvent;

/**
 * A screen subscribed to the dispatcher. Both calls come on the main thread.
 */
public interface FluxView {

    /**
     * A change emitted by a store; a store's failure comes here as an ErrorAction in the event.
     */
    void onStoreChange(StoreChangeEvent event);

    /**
     * An action that failed in its action creator.
     */
    void onActionError(ErrorAction error);
}
