/*
 * Singleton store for application-level actions, reached through BaseStore.handleAction, which
 * splits the action type and calls dispatch. On APP_INITIALIZE it copies the phone countries and
 * currencies from the response into the AppConfiguration singleton, then broadcasts a store
 * change. Network-state actions and push enable/disable actions are broadcast unchanged, and the
 * push ones are logged first.
 */
package com.lorbelio.weshare.stores;

import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.Currency;
import com.lorbelio.weshare.models.PhoneCountry;
import com.lorbelio.weshare.services.response.AppInitializeResponse;

import lib.flux.core.action.Action;
import lib.flux.core.dispatcher.Dispatcher;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

/**
 * Application configuration store.
 */
public class AppStore extends BaseStore implements com.lorbelio.weshare.stores.AppStoreInterface {

    /**
     * The singleton instance.
     */
    private static AppStore instance = null;

    /**
     * Constructor to prevent instantiation.
     *
     * @param dispatcher The dispatcher used to broadcast events.
     */
    private AppStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Gets the singleton instance.
     *
     * @param dispatcher The dispatcher used to broadcast events.
     * @return The AppStore instance.
     */
    public static synchronized AppStore getInstance(Dispatcher dispatcher) {
        // Only the first call's dispatcher is kept; later calls return the existing instance,
        // whatever dispatcher they pass.
        if (instance == null) {
            instance = new AppStore(dispatcher);
        }
        return instance;
    }

    @Override
    protected void dispatch(String actionType, String operation, Action action) {
        switch (actionType) {
            case "APP_INITIALIZE":
                AppInitializeResponse appInitializeResponse = (AppInitializeResponse) action.getData().get("RESPONSE_APP_INITIALIZE");

                // When the response or its payload is null, the configuration is left untouched,
                // but the event is still posted below.
                if (appInitializeResponse != null && appInitializeResponse.getAppInitialize() != null) {
                    List<PhoneCountry> phoneCountries = appInitializeResponse.getAppInitialize().getPhoneCountries();
                    List<Currency> currencies = appInitializeResponse.getAppInitialize().getCurrencies();

                    // Null lists become empty lists, so AppConfiguration never receives null and
                    // the size checks below cannot throw.
                    if (phoneCountries == null) {
                        phoneCountries = new ArrayList<>();
                    }

                    if (currencies == null) {
                        currencies = new ArrayList<>();
                    }

                    AppConfiguration.getInstance().setPhoneCountries(phoneCountries);
                    AppConfiguration.getInstance().setCurrencies(currencies);

                    // When both lists are empty, the configuration is set but no event is posted;
                    // for example, 0 countries and 3 currencies still posts.
                    if (phoneCountries.size() == 0 && currencies.size() == 0) {
                        return;
                    }
                }

                postEvent(action);
                return;

            case "APP_NETWORK_STATE_LISTEN":
                postEvent(action);
                return;

            case "PUSH_ENABLE":
                Timber.d("Push ENABLED through API call");
                postEvent(action);
                return;

            case "PUSH_DISABLE":
                Timber.d("Push DISABLED through API call");
                postEvent(action);
                return;

            // Unknown action types post nothing.
            default:
                return;
        }
    }

    @Override
    public String getStoreName() {
        return "AppStore";
    }

}
