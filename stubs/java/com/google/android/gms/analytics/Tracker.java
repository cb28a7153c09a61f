// Stand-in for Play services analytics' Tracker; see GoogleAnalytics. Nothing is tracked.
package com.google.android.gms.analytics;

public class Tracker {
    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAdvertisingIdCollection(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }

    public void setScreenName(String screenName) {
    }

    public void send(java.util.Map<String, String> hit) {
    }
}
