// Stand-in for the app's flux library (no registry serves it), written from the app's callers.
package lib.flux.core;

import android.app.Application;

import lib.flux.core.dispatcher.Dispatcher;
import lib.flux.core.registry.ActionRegistry;

/**
 * Holds the one dispatcher and the one action registry of the process.
 */
public class Flux {

    private static Flux instance;

    private final Dispatcher dispatcher = new Dispatcher();
    private final ActionRegistry actionRegistry = new ActionRegistry();

    private Flux() {
    }

    /**
     * The first call builds the instance; later calls return it.
     */
    public static synchronized Flux create(Application application) {
        if (instance == null) {
            instance = new Flux();
        }
        return instance;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public ActionRegistry getActionRegistry() {
        return actionRegistry;
    }

    /**
     * The running actions whose replies would reach the stores; reset() drops them all.
     */
    public ActionRegistry getStore() {
        return actionRegistry;
    }
}
