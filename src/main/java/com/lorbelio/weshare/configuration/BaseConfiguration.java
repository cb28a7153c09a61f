/*
 * Base class whose initialize hook takes an Application and does nothing.
 */
package com.lorbelio.weshare.configuration;

import android.app.Application;

public class BaseConfiguration {
    public static void initialize(Application application) {
    }
}
