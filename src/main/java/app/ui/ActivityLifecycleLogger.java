package app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import k.a.a;

/**
 * Logs each activity lifecycle event.
 *
 */
public class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {
    /**
     * Each callback only passes the event name and the activity's simple class name to a.a, for
     * example "onActivityResumed: MainActivity".
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        a.a("onActivityCreated: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        a.a("onActivityDestroyed: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        a.a("onActivityPaused: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        a.a("onActivityResumed: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // The outState bundle is left untouched, so no state is saved here.
        a.a("onActivitySaveInstanceState: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        a.a("onActivityStarted: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        a.a("onActivityStopped: " + activity.getClass().getSimpleName());
        
    }
}
