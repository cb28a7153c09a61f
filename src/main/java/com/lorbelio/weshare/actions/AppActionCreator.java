/*
 * Turns app-level requests into flux actions through the BaseActionCreator helpers: start-up, push
 * toggling and registration, and a Play Services check. initializeApp dispatches the cached phone
 * countries and currencies, and only when the token is new or the session has expired does it also
 * call the network and save the fresh lists back into the cache. It also starts a connectivity
 * stream. The push methods are one-shot network calls whose results are dispatched under their
 * response action types.
 */
package com.lorbelio.weshare.actions;

import android.app.Dialog;

import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.AppInitialize;
import com.lorbelio.weshare.models.Currency;
import com.lorbelio.weshare.models.PhoneCountry;
import com.lorbelio.weshare.services.input.PushRegistrationInput;
import com.lorbelio.weshare.services.response.AppInitializeResponse;
import com.lorbelio.weshare.ui.base.BaseActivity;
import com.lorbelio.weshare.ui.base.WeShareApplication;
import com.google.android.gms.common.GoogleApiAvailability;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;

import app.contacts.ApiClient;
import app.contacts.RealmCache;
import lib.flux.core.dispatcher.Dispatcher;
import lib.flux.core.registry.ActionRegistry;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import timber.log.Timber;

import java.util.List;

public class AppActionCreator extends BaseActionCreator
        implements AppActionCreatorInterface {

    public AppActionCreator(Dispatcher dispatcher, ActionRegistry actionRegistry) {
        super(dispatcher, actionRegistry);
    }

    @Override
    public void initializeApp(boolean isNewToken) {
        // When no refresh is needed, Observable.empty() is the network stream, so only cached data
        // is dispatched. When a refresh runs, its response is not dispatched by
        // executeCacheAndNetworkFull. Its doOnNext only writes to RealmCache, so listeners see new
        // data only through what the cache stream emits.
        executeCacheAndNetworkFull("APP_INITIALIZE", null, "RESPONSE_APP_INITIALIZE",
                initializeObservable(),
                (isNewToken || AppConfiguration.getInstance().isSessionExpired()) ?
                        ApiClient.getInstance().getNetworkService().appInitialize().doOnNext(response -> {
                            // A response without a payload changes nothing. Null or empty lists
                            // are skipped, so the cached lists stay as they were rather than being
                            // overwritten with nothing.
                            if (response != null && response.getAppInitialize() != null) {
                                AppConfiguration.getInstance().updateLastActivity();

                                List<PhoneCountry> phoneCountries = response.getAppInitialize().getPhoneCountries();
                                if (phoneCountries != null && phoneCountries.size() > 0) {
                                    RealmCache.getInstance().savePhoneCountries(phoneCountries);
                                }

                                List<Currency> currencies = response.getAppInitialize().getCurrencies();
                                if (currencies != null && currencies.size() > 0) {
                                    RealmCache.getInstance().saveCurrencies(currencies);
                                }
                            }
                        }) :
                        Observable.empty(),
                null,
                null,
                true);

        // Started on every initializeApp call, next to the start-up request. Connectivity values
        // are not BaseResponse objects, so dispatch posts each one as a success action without any
        // status check.
        executeDefault("APP_NETWORK_STATE_LISTEN", "RESPONSE_APP_NETWORK_STATUS", ReactiveNetwork.observeNetworkConnectivity(WeShareApplication.getInstance()));
    }

    /**
     * combineLatest emits nothing until both cache loads have emitted at least once. After that it
     * builds a new AppInitializeResponse whenever either list emits again, pairing it with the
     * latest value of the other.
     */
    private Observable<AppInitializeResponse> initializeObservable() {
        Observable<List<PhoneCountry>> phoneCountryObservable = RealmCache.getInstance().loadPhoneCountries().subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
        Observable<List<Currency>> currencyObservable = RealmCache.getInstance().loadCurrencies().subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
        return Observable.combineLatest(
                phoneCountryObservable,
                currencyObservable,
                (phoneCountries, currencies) -> new AppInitializeResponse(new AppInitialize(phoneCountries, currencies)));
    }

    @Override
    public void enablePush() {
        executeDefault("PUSH_ENABLE",
                "RESPONSE_PUSH_ENABLE",
                ApiClient.getInstance().getNetworkService().enableDeviceForPush());
    }

    @Override
    public void disablePush() {
        executeDefault("PUSH_DISABLE",
                "RESPONSE_PUSH_DISABLE",
                ApiClient.getInstance().getNetworkService().disableDeviceForPush());
    }

    @Override
    public void registerForPush(PushRegistrationInput input) {
        executeDefault("PUSH_REGISTER",
                "RESPONSE_PUSH_REGISTER",
                ApiClient.getInstance().getNetworkService().registerForPush(input));
    }

    /**
     * Acts only when the application reports Play Services as unavailable. The error dialog is
     * shown only for user-resolvable errors and never on internal builds. Otherwise only the log
     * lines are written.
     */
    @Override
    public void checkPlayServices(BaseActivity activity) {
        if (!WeShareApplication.getInstance().isPlayServicesAvailable()) {
            Timber.w("Google Play Services unavailable.");
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity);
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                Timber.d("Showing Google Play services dialog.");
                if (!AppConfiguration.isInternalBuild()) {
                    // 243 is the request code given to the dialog, which Android hands back to the
                    // activity's result callback.
                    Dialog errorDialog = googleApiAvailability.getErrorDialog(activity, resultCode, 243);
                    errorDialog.show();
                }
            }
        }
    }
}
