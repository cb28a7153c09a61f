package com.lorbelio.weshare.ui.base;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.AppActionCreator;
import com.lorbelio.weshare.actions.AppActionCreatorInterface;
import com.lorbelio.weshare.actions.BaseActionCreator;
import com.lorbelio.weshare.actions.ChatActionCreator;
import com.lorbelio.weshare.actions.ChatActionCreatorInterface;
import com.lorbelio.weshare.actions.ExpenseActionCreator;
import com.lorbelio.weshare.actions.ExpenseActionCreatorInterface;
import com.lorbelio.weshare.actions.GroupActionCreator;
import com.lorbelio.weshare.actions.GroupActionCreatorInterface;
import com.lorbelio.weshare.actions.SignUpActionCreator;
import com.lorbelio.weshare.actions.SignUpActionCreatorInterface;
import com.lorbelio.weshare.actions.UserActionCreator;
import com.lorbelio.weshare.actions.UserActionCreatorInterface;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.configuration.BaseConfiguration;
import com.lorbelio.weshare.configuration.MonitoringConfiguration;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.MaterialModule;

import lib.flux.core.Flux;
import lib.flux.core.dispatcher.Dispatcher;
import lib.flux.core.registry.ActionRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Setup application scoped resources
 */
public class WeShareApplication extends Application {

    static {
        // Enable vector drawables on Android versions below 21. This option switches on a special
        // mode in Resources class and application's context. It modifies resource loading mechanism
        // internally so it resolves drawable links for such drawables in compile-time and loads
        // corresponding bitmaps instead of vector xmls.
        // Even though this option should be used with caution it allows us to forget about legacy
        // Android issues regarding vector graphics resources unless we use vector resources in
        // advanced ways (like attribute animation, etc). Also it is recommended to enable this
        // option globally to avoid strange effects like falling back to appcompat's tint mechanism
        // or incorrect context being used to inflate a drawable from a vector.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Assigned in onCreate, so getInstance() returns null until the Application's onCreate has
     * run.
     */
    private static WeShareApplication instance;

    public static WeShareApplication getInstance() {
        return instance;
    }

    /**
     * Keyed by interface class, so each interface maps to one creator instance shared by the whole
     * process.
     */
    private Map<Class<?>, BaseActionCreator> actionCreators;
    private Flux flux;
    private Tracker analyticsTracker;

    /**
     * Instantiate action creators
     *
     */
    private void initActionCreators() {
        // Every creator below shares this one Flux instance's dispatcher and action registry.
        flux = Flux.create(this);

        Dispatcher dispatcher = flux.getDispatcher();
        ActionRegistry actionRegistry = flux.getActionRegistry();

        actionCreators = new HashMap<>();
        actionCreators.put(AppActionCreatorInterface.class, new AppActionCreator(dispatcher, actionRegistry));
        actionCreators.put(SignUpActionCreatorInterface.class, new SignUpActionCreator(dispatcher, actionRegistry));
        actionCreators.put(GroupActionCreatorInterface.class, new GroupActionCreator(dispatcher, actionRegistry));
        actionCreators.put(ChatActionCreatorInterface.class, new ChatActionCreator(dispatcher, actionRegistry));
        actionCreators.put(UserActionCreatorInterface.class, new UserActionCreator(dispatcher, actionRegistry));
        actionCreators.put(ExpenseActionCreatorInterface.class, new ExpenseActionCreator(dispatcher, actionRegistry));
    }

    private void initIconify() {
        // used for adding specific icons in the applications
        Iconify.with(new MaterialModule());
    }

    /**
     * Get action creator for specific interface
     *
     * @param creatorInterface action creator interface class
     * @param <T> exact action creator interface class to use as key in the action creators map
     *
     * @return action creator
     */
    public <T> T getActionCreator(Class<T> creatorInterface){
        // Unchecked cast. It returns null for an interface not registered in initActionCreators.
        // It throws NullPointerException if called before onCreate has built the map.
        return (T) actionCreators.get(creatorInterface);
    }

    public Flux getFlux(){
        return flux;
    }

    /**
     * Check whether Google Play Services is available and installed
     *
     */
    public boolean isPlayServicesAvailable() {
        GoogleApiAvailability gApi = GoogleApiAvailability.getInstance();
        int currentProviderStatus =  gApi.isGooglePlayServicesAvailable(this);

        // Any status other than SUCCESS counts as unavailable, including ones the user could
        // resolve.
        return currentProviderStatus == ConnectionResult.SUCCESS;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first, so code run by the setup steps below can already reach getInstance().
        instance = this;

        // initialize local app configuration
        AppConfiguration.getInstance();

        // initialize tracking
        MonitoringConfiguration.initMonitoring(this);
        BaseConfiguration.initialize(this);
        // Created eagerly here. getTracker creates it again only if this left it null.
        analyticsTracker = MonitoringConfiguration.createAnalyticsTracker(this);

        // centralized singleton Action Creators to perform store mutations
        initActionCreators();

        // load Iconify font library
        initIconify();

        // register channel for receiving chat notifications
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // new android versions require a channel to be registered for receiving notifications
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Calling createNotificationChannel with an id that already exists does not reset the
            // user's settings, so this can run on every start.
            String notificationChannelId = getString(R.string.notification_channel_chat);
            String notificationChannelName = getString(R.string.push_notification_chat_channel_name);

            NotificationChannel notificationChannel =
                    new NotificationChannel(
                            notificationChannelId, notificationChannelName,
                            NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     *
     * @return tracker
     */
    public synchronized Tracker getTracker() {
        // Synchronized so two threads that find the field null do not each create a tracker.
        if (analyticsTracker == null) {
            analyticsTracker = MonitoringConfiguration.createAnalyticsTracker(this);
        }
        return analyticsTracker;
    }
}
