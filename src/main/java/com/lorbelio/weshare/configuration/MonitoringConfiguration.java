package com.lorbelio.weshare.configuration;

import android.app.Application;
import android.content.Context;

import com.lorbelio.weshare.R;
import com.google.android.gms.analytics.j_2;

public class MonitoringConfiguration extends BaseConfiguration {
    public static void initMonitoring(Application application) {
        e.a.a.a.c_2.a(application, new com.crashlytics.android.a());

        k.a.a.a(new k.a.a.b() {
            @Override
            protected void a(int priority, String tag, String message, Throwable throwable) {
                // Only warnings are forwarded to crash reporting
                if (priority == 5) {
                    com.crashlytics.android.a.a("priority", priority);
                    com.crashlytics.android.a.a("tag", tag);
                    com.crashlytics.android.a.a("message", message);

                    // Without a throwable, the message is wrapped in a new Exception so something
                    // is still recorded. That exception's stack trace points here, not at the
                    // logging caller.
                    if (throwable == null) {
                        com.crashlytics.android.a.a(new Exception(message));
                    } else {
                        com.crashlytics.android.a.a(throwable);
                    }
                }
            }
        });
    }

    public static j_2 createAnalyticsTracker(Application application) {
        j_2 analyticsTracker = com.google.android.gms.analytics.d_2.a((Context) application)
                .b(application.getString(R.string.app_google_analytics_id));
        analyticsTracker.a(false);
        analyticsTracker.b(false);
        analyticsTracker.c(true);
        return analyticsTracker;
    }
}
