/*
 * Compares the device's API level with a given one; an equal level counts as at least.
 */
package app.ui;

import android.os.Build;

/**
 * Checks of the running Android version.
 */
public class SdkVersion {

    public static boolean isAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
