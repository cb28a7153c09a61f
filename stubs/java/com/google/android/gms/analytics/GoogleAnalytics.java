// Stand-in for Play services analytics (its AAR pulls a chain of other Play services AARs).
// Nothing is sent: trackers only hold their settings.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        // The tracking id is dropped, unlike the library.
        return new Tracker();
    }
}
