// Stand-in for Fabric's entry point (Fabric is not served from any registry reached here).
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Starts the given kits once per process; later calls return the first instance.
 */
public class Fabric {
    private static Fabric singleton;

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
            for (Kit kit : kits) {
                kit.onStart();
            }
        }
        return singleton;
    }
}
