// Stand-in for Crashlytics (not served from any registry reached here): keeps the custom keys
// and writes each logged exception, with the keys, to the device log instead of a remote service.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

import java.util.Map;
import java.util.TreeMap;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";
    private static final Map<String, String> keys = new TreeMap<>();
    private static boolean started;

    @Override
    protected void onStart() {
        started = true;
    }

    public static void setInt(String key, int value) {
        setString(key, String.valueOf(value));
    }

    public static synchronized void setString(String key, String value) {
        keys.put(key, value);
    }

    /**
     * Like the library, does nothing until Fabric.with has started the kit.
     */
    public static synchronized void logException(Throwable throwable) {
        if (started) {
            Log.e(TAG, "Non-fatal " + keys, throwable);
        }
    }
}
