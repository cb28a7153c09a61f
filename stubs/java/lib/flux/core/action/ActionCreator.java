// Stand-in for the app's flux library (no registry serves it), written from the app's callers.
package lib.flux.core.action;

import lib.flux.core.dispatcher.Dispatcher;
import lib.flux.core.registry.ActionRegistry;
import rx.Subscription;

/**
 * Base of the action creators: builds actions, keeps their running subscriptions by action type
 * and posts results and errors to the dispatcher.
 */
public abstract class ActionCreator {

    private final Dispatcher dispatcher;
    private final ActionRegistry actionRegistry;

    public ActionCreator(Dispatcher dispatcher, ActionRegistry actionRegistry) {
        this.dispatcher = dispatcher;
        this.actionRegistry = actionRegistry;
    }

    /**
     * data holds key, value, key, value...
     */
    protected Action newAction(String type, Object... data) {
        Action.Builder builder = Action.create(type);
        for (int i = 0; i + 1 < data.length; i += 2) {
            builder.put((String) data[i], data[i + 1]);
        }
        return builder.build();
    }

    protected void addSubscription(Action action, Subscription subscription) {
        actionRegistry.add(action.getType(), subscription);
    }

    protected boolean hasSubscription(Action action) {
        return actionRegistry.has(action.getType());
    }

    protected void removeSubscription(Action action) {
        actionRegistry.remove(action.getType());
    }

    protected void postAction(Action action) {
        dispatcher.postAction(action);
    }

    protected void postError(Action action, Throwable throwable) {
        dispatcher.postError(ErrorAction.create(action, throwable));
    }
}
