// Stand-in for Play services analytics' HitBuilders; see GoogleAnalytics. Nothing is tracked.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            // Empty, lacking the library's hit type.
            return new HashMap<>();
        }
    }
}
