// Stand-in for the app's flux library (no registry serves it), written from the app's callers.
package lib.flux.core.dispatcher;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.flux.core.action.Action;
import lib.flux.core.action.ErrorAction;
import lib.flux.core.store.Store;
import lib.flux.core.store.StoreChangeEvent;
import lib.flux.core.view.FluxView;

/**
 * Carries actions to the subscribed stores, and store changes and failed actions to the
 * subscribed views, always on the main thread.
 */
public class Dispatcher {

    private final List<Store> stores = new CopyOnWriteArrayList<>();
    private final List<FluxView> views = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void subscribeStore(Store store) {
        if (!stores.contains(store)) {
            stores.add(store);
        }
    }

    public void unsubscribeStore(Store store) {
        stores.remove(store);
    }

    public void subscribeView(FluxView view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public void unsubscribeView(FluxView view) {
        views.remove(view);
    }

    public void postAction(Action action) {
        onMainThread(() -> {
            for (Store store : stores) {
                store.handleAction(action);
            }
        });
    }

    public void postStoreChange(StoreChangeEvent event) {
        onMainThread(() -> {
            for (FluxView view : views) {
                view.onStoreChange(event);
            }
        });
    }

    public void postError(ErrorAction error) {
        onMainThread(() -> {
            for (FluxView view : views) {
                view.onActionError(error);
            }
        });
    }

    private void onMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
