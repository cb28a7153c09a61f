/*
 * Sets up crash reporting and analytics. initMonitoring starts Crashlytics through Fabric and
 * plants a Timber tree that sends higher-priority log calls to it. createAnalyticsTracker builds a
 * Google Analytics tracker from a string resource with fixed collection settings.
 */
package com.lorbelio.weshare.configuration;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lorbelio.weshare.R;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.fabric.sdk.android.Fabric;

import timber.log.Timber;

public class MonitoringConfiguration extends BaseConfiguration {
    public static void initMonitoring(Application application) {
        Fabric.with(application, new Crashlytics());

        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable throwable) {
                // Warnings and errors are forwarded to crash reporting
                if (priority >= Log.WARN) {
                    // Log.WARN is 5, so ASSERT (7) also passes, while VERBOSE, DEBUG and INFO are
                    // dropped. The keys are set before logException so the report carries them.
                    Crashlytics.setInt("priority", priority);
                    Crashlytics.setString("tag", tag);
                    Crashlytics.setString("message", message);

                    if (throwable == null) {
                        // Without a throwable the message is wrapped in a new Exception so a
                        // report is still logged; its stack trace points into this tree.
                        Crashlytics.logException(new Exception(message));
                    } else {
                        Crashlytics.logException(throwable);
                    }
                }
            }
        });
    }

    public static Tracker createAnalyticsTracker(Application application) {
        // The cast selects the Context overload of GoogleAnalytics.getInstance.
        Tracker analyticsTracker = GoogleAnalytics.getInstance((Context) application)
                .newTracker(application.getString(R.string.app_google_analytics_id));
        // Uncaught exceptions are not sent to Analytics and no advertising id is collected, while
        // activity screens are tracked automatically.
        analyticsTracker.enableExceptionReporting(false);
        analyticsTracker.enableAdvertisingIdCollection(false);
        analyticsTracker.enableAutoActivityTracking(true);
        return analyticsTracker;
    }
}
