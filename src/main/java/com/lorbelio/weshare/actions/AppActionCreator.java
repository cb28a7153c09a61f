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

import app.contacts.ApiClient;
import app.contacts.RealmCache;
import d.e.a.c.a;
import d.e.a.e.c_2;

import j.d_2;

import java.util.List;

public class AppActionCreator extends BaseActionCreator
        implements AppActionCreatorInterface {

    public AppActionCreator(a dispatcher, c_2 actionRegistry) {
        super(dispatcher, actionRegistry);
    }

    @Override
    public void initializeApp(boolean isNewToken) {
        // The action id is null, so the stored last id is null and cancelPrevious never cancels an
        // earlier initialize.
        executeCacheAndNetworkFull("APP_INITIALIZE", null, "RESPONSE_APP_INITIALIZE",
                initializeObservable(),
                (isNewToken || AppConfiguration.getInstance().isSessionExpired()) ?
                        ApiClient.getInstance().getNetworkService().appInitialize().b(response -> {
                            if (response != null && response.getAppInitialize() != null) {
                                // Refreshes last activity only when the response carries an
                                // AppInitialize payload.
                                AppConfiguration.getInstance().updateLastActivity();

                                List<PhoneCountry> phoneCountries = response.getAppInitialize().getPhoneCountries();
                                // Null or empty lists leave the cached phone countries untouched
                                // rather than clearing them.
                                if (phoneCountries != null && phoneCountries.size() > 0) {
                                    RealmCache.getInstance().savePhoneCountries(phoneCountries);
                                }

                                List<Currency> currencies = response.getAppInitialize().getCurrencies();
                                if (currencies != null && currencies.size() > 0) {
                                    RealmCache.getInstance().saveCurrencies(currencies);
                                }
                            }
                        }) :
                        d_2.f(),
                null,
                null,
                true);

        // Runs on every initialize, whether or not the network request was made.
        executeDefault("APP_NETWORK_STATE_LISTEN", "RESPONSE_APP_NETWORK_STATUS", d.g.a.c_2.b(WeShareApplication.getInstance()));
    }

    /**
     * Joins the cached phone countries and currencies into one AppInitializeResponse, so the cache
     * path dispatches the same response type as the network path.
     */
    private d_2<AppInitializeResponse> initializeObservable() {
        d_2<List<PhoneCountry>> phoneCountryObservable = RealmCache.getInstance().loadPhoneCountries().b(j.l.c.a.b()).a(j.l.c.a.b());
        d_2<List<Currency>> currencyObservable = RealmCache.getInstance().loadCurrencies().b(j.l.c.a.b()).a(j.l.c.a.b());
        return d_2.a(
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

    @Override
    public void checkPlayServices(BaseActivity activity) {
        // Does nothing when the application already reports Play Services available.
        if (!WeShareApplication.getInstance().isPlayServicesAvailable()) {
            k.a.a.c("Google Play Services unavailable.");
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity);
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                k.a.a.a("Showing Google Play services dialog.");
                // Internal builds only log; the dialog is shown only for user-resolvable errors in
                // other builds. 243 is the request code handed to getErrorDialog.
                if (!AppConfiguration.isInternalBuild()) {
                    Dialog errorDialog = googleApiAvailability.getErrorDialog(activity, resultCode, 243);
                    errorDialog.show();
                }
            }
        }
    }
}
