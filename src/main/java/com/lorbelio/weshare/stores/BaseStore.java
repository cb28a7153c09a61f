package com.lorbelio.weshare.stores;

import com.lorbelio.weshare.actions.ActionException;

import app.ui.SplitStrings;
import lib.flux.core.action.Action;
import lib.flux.core.action.ErrorAction;
import lib.flux.core.dispatcher.Dispatcher;
import lib.flux.core.store.Store;
import lib.flux.core.store.StoreChangeEvent;

/**
 * Abstract implementation of the Store interface.
 */
public abstract class BaseStore extends Store implements com.lorbelio.weshare.stores.StoreEventReceiver {

    /**
     * Constructor.
     *
     * @param dispatcher The dispatcher used to broadcast events.
     */
    protected BaseStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public void handleAction(Action action) {
        // The parser must return at least two parts, because index 1 is always read and a shorter
        // array throws ArrayIndexOutOfBoundsException.
        String[] actionParts = SplitStrings.parseSplitParts(action);
        dispatch(actionParts[0], actionParts[1], action);
    }

    /**
     * Dispatches the action to a handler.
     *
     * @param actionType First part of the parsed action type.
     * @param operation  Second part of the parsed action type.
     * @param action     The action.
     */
    protected abstract void dispatch(String actionType, String operation, Action action);

    /**
     * Broadcast the successful action.
     *
     * @param action The action.
     */
    protected void postEvent(Action action) {
        // The event is tagged with getStoreName() so receivers can tell which store emitted it.
        emitStoreChange(new StoreChangeEvent(
                getStoreName(),
                action));
    }

    /**
     * Broadcast the failed action.
     *
     * @param errorMessage The error message.
     * @param action       The action.
     */
    protected void postAction(String errorMessage, Action action) {
        // Failures go out on the same change channel as successes, wrapped in an ErrorAction built
        // from the original action. Listeners must tell the two apart.
        emitStoreChange(new StoreChangeEvent(
                getStoreName(),
                ErrorAction.create(action, new ActionException(errorMessage, null))));
    }

}
