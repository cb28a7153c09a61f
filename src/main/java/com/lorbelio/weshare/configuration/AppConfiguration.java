/*
 * Keeps app-wide settings and session data: a lazily created singleton wraps the private
 * APP_CONFIGURATION SharedPreferences, which hold the device id, login token, activation, user
 * JSON, per-group currency codes and server environment, and it caches currencies and phone
 * countries in memory. Static debug flags are each read through isReleaseBuild, so release builds
 * report them off. logout runs the reset steps across the store, caches, preferences, tooltips,
 * push data and Realm. Static factories build OkHttp clients that share TLS specs and certificate
 * pins; one of them adds the authentication interceptor and, outside release builds, Stetho.
 */
package com.lorbelio.weshare.configuration;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.Currency;
import com.lorbelio.weshare.models.ExchangeCurrency;
import com.lorbelio.weshare.models.PhoneCountry;
import com.lorbelio.weshare.models.User;
import com.lorbelio.weshare.services.NetworkAuthenticationInterceptor;
import com.lorbelio.weshare.ui.base.WeShareApplication;

import app.ui.ActivityLifecycleLogger;
import app.contacts.RealmCache;
import app.contacts.ApiClient;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.CertificatePinner;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class AppConfiguration {
    private static final int INTERNAL_BUILD_NUMBER = 241; // build number
    private static final String INTERNAL_SHORT_VERSION = "2.3.2"; // version name

    /**
     * Idle limit for isSessionExpired, compared against whole-second timestamps; 900 seconds is
     * fifteen minutes.
     */
    private static final long FIFTEEN_MINUTES_IN_SECONDS = 900;

    /**
     * Keys in the APP_CONFIGURATION preferences. The currency key is a prefix to which a group id
     * is appended, so there is one entry per group.
     */
    private static final String CONFIG_DEVICE_ID = "CONFIG_DEVICE_ID";
    private static final String CONFIG_DEVICE_PHONE = "CONFIG_DEVICE_PHONE";
    private static final String CONFIG_IS_ACTIVATED = "CONFIG_IS_ACTIVATED";
    private static final String CONFIG_LOGIN_TOKEN = "CONFIG_LOGIN_TOKEN";
    private static final String CONFIG_IS_INTRODUCTION_PRESENTED = "CONFIG_IS_INTRODUCTION_PRESENTED";
    private static final String CONFIG_USER = "CONFIG_USER";
    private static final String CONFIG_LAST_SELECTED_CURRENCY_CODE_FOR_GROUP_PREFIX = "CONFIG_LAST_SELECTED_CURRENCY_CODE_FOR_GROUP_PREFIX";
    private static final String CONFIG_SERVER_ENVIRONMENT = "CONFIG_SERVER_ENVIRONMENT";

    private static final String APP_ID = "com.example.app";

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static AppConfiguration instance = null;

    /**
     * Debug switches kept only in memory, so they return to these defaults on each process start;
     * every matching getter combines them with !isReleaseBuild.
     */
    private static boolean loggingEnabled = true;
    private static boolean analyticsEnabled = true;
    private static boolean crashReportingEnabled = false;
    private static boolean networkLoggingEnabled = true;
    private static boolean mockBackendEnabled = false;
    private static boolean betaEnabled = false;
    private static boolean testModeEnabled = false;
    private static boolean demoModeEnabled = false;
    private static boolean leakCanaryEnabled = false;
    /**
     * Lifecycle logger that is registered with the application while the leak-canary flag is on;
     * setLeakCanaryEnabled replaces it.
     */
    private static ActivityLifecycleLogger lifecycleCallbacks;

    private SharedPreferences preferences;

    private String fullVersion;
    private String appVersion;

    /**
     * Set by setUser and cleared by clearUser; while it is null, getUser reads the stored JSON
     * instead.
     */
    private User currentUser;
    private List<PhoneCountry> phoneCountries = null;
    private List<Currency> currencies = null;
    /**
     * Maps currency code to Currency and is rebuilt by setCurrencies. resetCache sets it to null,
     * and the lookup methods then return null.
     */
    private Map<String, Currency> currencyMap = new HashMap<>();
    /**
     * Epoch seconds of the last recorded activity; 0 means none yet, and isSessionExpired then
     * reports expired.
     */
    private long lastActivityTime = 0;

    private Gson gson;

    /**
     * Builds the version strings and opens the preferences, which relies on
     * WeShareApplication.getInstance already returning the running application.
     */
    public AppConfiguration() {
        Application application = WeShareApplication.getInstance();

        appVersion = INTERNAL_SHORT_VERSION;

        if (isReleaseBuild()) {
            fullVersion = appVersion;
        } else {
            fullVersion = appVersion + "." + INTERNAL_BUILD_NUMBER;
        }

        preferences = application.getSharedPreferences("APP_CONFIGURATION",
                Context.MODE_PRIVATE);

        // Re-applies the effective flag so the lifecycle logger is registered at startup only when
        // isLeakCanaryEnabled is true; in a release build this stores false.
        setLeakCanaryEnabled(isLeakCanaryEnabled());
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so the
     * preferences and caches are shared across the app.
     */
    public static AppConfiguration getInstance() {
        if (instance == null) {
            instance = new AppConfiguration();
        }

        return instance;
    }

    public static String getFullVersion() {
        return AppConfiguration.getInstance().fullVersion;
    }

    public static boolean isTestModeEnabled() {
        return !isReleaseBuild() && testModeEnabled;
    }

    public static boolean isMockBackendEnabled() {
        return !isReleaseBuild() && mockBackendEnabled;
    }

    public static boolean isDemoModeEnabled() {
        return !isReleaseBuild() && demoModeEnabled;
    }

    public static boolean isLeakCanaryEnabled() {
        return !isReleaseBuild() && leakCanaryEnabled;
    }

    public static boolean isNetworkLoggingEnabled() {
        return !isReleaseBuild() && networkLoggingEnabled;
    }

    public static boolean isCrashReportingEnabled() {
        return !isReleaseBuild() && crashReportingEnabled;
    }

    public static boolean isAnalyticsEnabled() {
        return !isReleaseBuild() && analyticsEnabled;
    }

    /**
     * Counts as release unless an internal or simulator build is reported. Both of those checks
     * return false here, so this returns true and every flag getter above returns false.
     */
    public static boolean isReleaseBuild() {
        return !isInternalBuild() && !isSimulatorBuild();
    }

    public static boolean isSimulatorBuild() {
        return false;
    }

    public static boolean isLoggingEnabled() {
        return !isReleaseBuild() && loggingEnabled;
    }

    public static boolean isInternalBuild() {
        return false;
    }

    public static boolean isBetaEnabled() {
        return !isReleaseBuild() && betaEnabled;
    }

    /**
     * Returns the result of commit(), which writes synchronously on the calling thread and is true
     * when the write succeeded.
     */
    public boolean setActivated(boolean isActivated) {
        return preferences.edit().putBoolean(CONFIG_IS_ACTIVATED, isActivated).commit();
    }

    /**
     * Reads the key made of the prefix followed by groupId, for example the prefix plus "g7" for
     * group "g7"; returns an empty string rather than null when nothing was stored.
     */
    public String getLastSelectedCurrencyCode(String groupId) {
        return preferences.getString(CONFIG_LAST_SELECTED_CURRENCY_CODE_FOR_GROUP_PREFIX + groupId, "");
    }

    public void setDeviceId(String deviceId) {
        preferences.edit().putString(CONFIG_DEVICE_ID, deviceId).commit();
    }

    public void setDevicePhone(String phone) {
        preferences.edit().putString(CONFIG_DEVICE_PHONE, phone).commit();
    }

    public void setLoginToken(String token) {
        preferences.edit().putString(CONFIG_LOGIN_TOKEN, token).commit();
    }

    public List<Currency> getCurrencies() {
        return currencies;
    }

    /**
     * Null when never set, in which case getHeaders leaves out the x-device-id header.
     */
    public String getDeviceId() {
        return preferences.getString(CONFIG_DEVICE_ID, null);
    }

    public String getLoginToken() {
        return preferences.getString(CONFIG_LOGIN_TOKEN, null);
    }

    public List<PhoneCountry> getPhoneCountries() {
        return phoneCountries;
    }

    /**
     * Reads the stored environment name, defaulting to the server_environment string resource, and
     * maps it through fromName, which ignores case and falls back to PROD.
     */
    public ServerUrls.Environment getServerEnvironment() {
        ServerUrls.Environment serverEnvironment =
            ServerUrls.Environment.fromName(preferences.getString(
                CONFIG_SERVER_ENVIRONMENT, WeShareApplication.getInstance().getString(R.string.server_environment)));

        if (serverEnvironment == null) {
            serverEnvironment = ServerUrls.Environment.PROD;
        }

        return serverEnvironment;
    }

    public boolean isActivated() {
        return preferences.getBoolean(CONFIG_IS_ACTIVATED, false);
    }

    public boolean isIntroductionPresented() {
        return preferences.getBoolean(CONFIG_IS_INTRODUCTION_PRESENTED, false);
    }

    /**
     * Returns the in-memory user when present. Otherwise it parses the stored JSON, and the result
     * is returned without being assigned to currentUser, so each such call parses again. A missing
     * or empty value gives null, and JSON that fails to parse is logged and also gives null.
     */
    public synchronized User getUser() {
        if (currentUser == null) {
            String userJson = preferences.getString(CONFIG_USER, null);
            if (TextUtils.isEmpty(userJson)) {
                return null;
            }

            User parsedUser = null;

            try {
                // Parsing goes through getGson, so only @Expose fields are read and dates must
                // match its pattern.
                parsedUser = getGson().fromJson(userJson, User.class);
            } catch (Exception exception) {
                Timber.e(exception, "Error when trying to parse the following json into User: " + userJson);
            }

            return parsedUser;
        } else {
            return currentUser;
        }
    }

    /**
     * Clears the flux store, the in-memory caches, the session keys, the user, every per-group
     * currency choice, the tooltips and the stored push data, and reopens the Realm cache last.
     */
    public void logout() {
        WeShareApplication.getInstance().getFlux().getStore().reset();
        resetCache();
        clearSession();
        // clearSession has already removed the stored user JSON but leaves currentUser set; this
        // call is what drops the in-memory user, so getUser then returns null.
        clearUser();
        clearLastSelectedCurrencies();
        TooltipConfiguration.getInstance().resetTooltips();
        com.lorbelio.weshare.push.PushNotificationStore.getInstance().clearStoredData();

        RealmCache.getInstance().reopenRealm();
    }

    public void updateLastActivity() {
        // Records the current time in whole seconds, which isSessionExpired measures against.
        lastActivityTime = currentTimeSeconds();
    }

    public boolean isSessionExpired() {
        // Expired only when more than 900 seconds have passed. With lastActivityTime at 1000, a
        // current time of 1900 gives 900 and is not expired, while 1901 gives 901 and is. With no
        // activity recorded the difference is the whole epoch time, so the session reports
        // expired.
        return currentTimeSeconds() - lastActivityTime > FIFTEEN_MINUTES_IN_SECONDS;
    }

    public static void setBetaEnabled(boolean value) {
        AppConfiguration.betaEnabled = value;
    }

    public static void setTestModeEnabled(boolean value) {
        AppConfiguration.testModeEnabled = value;
    }

    public static void setMockBackendEnabled(boolean value) {
        AppConfiguration.mockBackendEnabled = value;
    }

    public static void setDemoModeEnabled(boolean value) {
        AppConfiguration.demoModeEnabled = value;
    }

    /**
     * Unregisters the previous logger first so repeated calls never leave two loggers registered,
     * then registers a new one only when value is true.
     */
    public static void setLeakCanaryEnabled(boolean value) {
        AppConfiguration.leakCanaryEnabled = value;

        WeShareApplication.getInstance().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);

        if (value) {
            lifecycleCallbacks = new ActivityLifecycleLogger();
            WeShareApplication.getInstance().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public static void setNetworkLoggingEnabled(boolean value) {
        AppConfiguration.networkLoggingEnabled = value;
    }

    public static void setCrashReportingEnabled(boolean value) {
        AppConfiguration.crashReportingEnabled = value;
    }

    public static void setLoggingEnabled(boolean value) {
        AppConfiguration.loggingEnabled = value;
    }

    @SuppressLint("CommitPrefEdits")
    public void setServerEnvironment(ServerUrls.Environment serverEnvironment) {
        // Stores the enum's name, which getServerEnvironment maps back through fromName.
        preferences.edit().putString(CONFIG_SERVER_ENVIRONMENT, serverEnvironment.getName()).commit();
    }

    public void setLastSelectedCurrencyCode(String groupId, String currencyCode) {
        preferences.edit().putString(CONFIG_LAST_SELECTED_CURRENCY_CODE_FOR_GROUP_PREFIX + groupId, currencyCode).commit();
    }

    /**
     * Checks every preference key and removes each one that starts with the per-group prefix,
     * using one editor that is committed once.
     */
    private synchronized void clearLastSelectedCurrencies() {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith(CONFIG_LAST_SELECTED_CURRENCY_CODE_FOR_GROUP_PREFIX)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    /**
     * Also passes the raw value to ApiClient.setLoggingEnabled, whatever the release check in
     * isAnalyticsEnabled would return.
     */
    public static void setAnalyticsEnabled(boolean analyticsEnabled) {
        AppConfiguration.analyticsEnabled = analyticsEnabled;
        ApiClient.getInstance().setLoggingEnabled(analyticsEnabled);
    }

    /**
     * Builds a new map on each call. The device id and token headers appear only when stored, and
     * all other headers are always present. Country and language come from the default Locale at
     * call time, so a locale change shows up in the next request.
     */
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();

        if (getDeviceId() != null) {
            headers.put("x-device-id", getDeviceId());
        }

        if (getLoginToken() != null) {
            headers.put("x-device-token", getLoginToken());
        }

        headers.put("x-app-country", Locale.getDefault().getCountry());
        headers.put("x-app-language", Locale.getDefault().getLanguage());
        headers.put("x-app-id", APP_ID);
        headers.put("x-app-version", appVersion);
        headers.put("x-app-version-code", String.valueOf(INTERNAL_BUILD_NUMBER));
        headers.put("x-app-platform", "android");
        headers.put("x-device-sdk-version", Build.VERSION.RELEASE);
        headers.put("x-device-sdk", Build.VERSION.SDK);
        headers.put("x-device-os-version", System.getProperty("os.version"));
        headers.put("x-device-manufacturer", Build.MANUFACTURER);
        headers.put("x-device-brand", Build.BRAND);
        headers.put("x-device", Build.DEVICE);
        headers.put("x-device-model", Build.MODEL);
        headers.put("x-device-product", Build.PRODUCT);

        return headers;
    }

    public boolean setIntroductionPresented(boolean isIntroductionPresented) {
        return preferences.edit().putBoolean(CONFIG_IS_INTRODUCTION_PRESENTED, isIntroductionPresented).commit();
    }

    /**
     * Removes activation, token, phone and the stored user JSON in one commit. The device id,
     * introduction flag, currency choices and server environment are kept, and currentUser in
     * memory is left unchanged.
     */
    public synchronized void clearSession() {
        SharedPreferences.Editor editor = preferences.edit();

        editor.remove(CONFIG_IS_ACTIVATED);
        editor.remove(CONFIG_LOGIN_TOKEN);
        editor.remove(CONFIG_DEVICE_PHONE);
        editor.remove(CONFIG_USER);

        editor.commit();
    }

    /**
     * Drops only in-memory data and leaves the preferences untouched. The null currencyMap makes
     * getCurrency and getExchangeCurrency return null until setCurrencies runs, and the zeroed
     * activity time makes isSessionExpired true.
     */
    public synchronized void resetCache() {
        phoneCountries = null;
        currencies = null;
        currencyMap = null;
        lastActivityTime = 0;
    }

    public synchronized void clearUser() {
        currentUser = null;
        preferences.edit().remove(CONFIG_USER).commit();
    }

    public Gson getGson() {
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            gson = gsonBuilder.create();
        }
        return gson;
    }

    /**
     * Shared base for both client factories, so both get the same connection specs and certificate
     * pins.
     */
    private static OkHttpClient.Builder createBaseClientBuilder() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        // CLEARTEXT lets the loopback server replacement be reached over plain http.
        httpClientBuilder.connectionSpecs(Arrays.asList(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build(), ConnectionSpec.CLEARTEXT));

        // For a host matching the pattern, OkHttp accepts the connection when any certificate in
        // the chain matches one of these pins. A "*." pattern covers exactly one subdomain level,
        // and hosts matching no pattern are not pinned.
        CertificatePinner.Builder certificatePinBuilder = new CertificatePinner.Builder();

        certificatePinBuilder.add("*.service.example", "sha256/DZCHPCmbQkw1RiIalKtBRti3mBLr2/M7DzDNQx3CrNk=");
        certificatePinBuilder.add("*.service.example", "sha256/86fLIetopQLDNxFZ0uMI66Xpl1pFgLlHHn9v6kT0i4I=");
        certificatePinBuilder.add("*.service.example", "sha256/cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=");
        certificatePinBuilder.add("*.service.example", "sha256/IQBnNBEiFuhj+8x6X8XLgh01V9Ic5/V3IRQLNFFc7v4=");
        certificatePinBuilder.add("*.service.example", "sha256/K87oWBWM9UZfyddvDfoxL+8lpNyoUB2ptGtn0fv6G2Q=");

        httpClientBuilder.certificatePinner(certificatePinBuilder.build());

        return httpClientBuilder;
    }

    /**
     * Client without interceptors. A read timeout of 0 means OkHttp never times out reads, while
     * connecting fails after 10 s and writes after 60 s.
     */
    public static OkHttpClient createHttpClient() {
        OkHttpClient.Builder httpClientBuilder = createBaseClientBuilder();

        httpClientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(0, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(60, TimeUnit.SECONDS);

        return httpClientBuilder.build();
    }

    /**
     * Client with a 20 s read timeout. It always has the authentication interceptor, adds the
     * given interceptor only when it is non-null, and adds Stetho only outside release builds.
     */
    public static OkHttpClient buildHttpClient(HttpLoggingInterceptor alternativeInterceptor) {
        OkHttpClient.Builder httpClientBuilder = createBaseClientBuilder();

        httpClientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(20, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(60, TimeUnit.SECONDS);

        NetworkAuthenticationInterceptor networkInterceptor = new NetworkAuthenticationInterceptor();
        // Added first, so it runs outermost and the optional interceptor sees the request as this
        // one forwards it.
        httpClientBuilder.interceptors().add(networkInterceptor);

        if (alternativeInterceptor != null) {
            httpClientBuilder.interceptors().add(alternativeInterceptor);
        }

        if (!AppConfiguration.isReleaseBuild()) {
            // Network interceptors see each request as sent on the wire, including redirects and
            // the headers OkHttp adds.
            httpClientBuilder.networkInterceptors().add(new StethoInterceptor());
        }

        return httpClientBuilder.build();
    }

    /**
     * Rebuilds the index from the new list; if two currencies share a code, the later one wins.
     */
    public void setCurrencies(List<Currency> currencies) {
        this.currencies = currencies;

        if (currencies != null) {
            currencyMap = new HashMap<>();
            for (Currency currency : currencies) {
                currencyMap.put(currency.getCurrencyCode(), currency);
            }
        }
    }

    public void setPhoneCountries(List<PhoneCountry> phoneCountries) {
        this.phoneCountries = phoneCountries;
    }

    /**
     * Exact, case-sensitive lookup by code; returns null for an unknown code or after resetCache.
     */
    public Currency getCurrency(String currencyCode) {
        if (currencyMap != null) {
            return currencyMap.get(currencyCode);
        }

        return null;
    }

    /**
     * Finds the currency by exact code, then scans its exchange list ignoring case. For a currency
     * "EUR" that lists "usd", ("EUR", "USD") returns that entry while ("eur", "USD") returns null.
     * A null argument, a missing map or a missing list gives null.
     */
    public ExchangeCurrency getExchangeCurrency(String currencyCode, String exchangeCurrencyCode) {
        if (currencyMap != null && currencyCode != null && exchangeCurrencyCode != null) {
            Currency currency = currencyMap.get(currencyCode);
            if (currency != null && currency.getExchangeCurrencies() != null) {
                for (ExchangeCurrency exchangeCurrency : currency.getExchangeCurrencies()) {
                    if (exchangeCurrencyCode.equalsIgnoreCase(exchangeCurrency.getCurrencyCode())) {
                        return exchangeCurrency;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Integer division drops the remainder, so 1999 ms becomes 1 s.
     */
    private static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public synchronized void setUser(User user) {
        if (user != null) {
            this.currentUser = user;
            preferences.edit().putString(CONFIG_USER, getGson().toJson(user)).commit();
        }
    }
}
