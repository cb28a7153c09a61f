/*
 * Reports every activity lifecycle transition as a Timber debug line once registered through
 * Application.registerActivityLifecycleCallbacks; nothing is printed unless a Timber tree is
 * planted. It holds no state, so one instance can serve all activities.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import timber.log.Timber;

/**
 * Logs each activity lifecycle event.
 *
 */
public class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {
    /**
     * Each callback only passes the event name and the activity's simple class name to Timber.d, for
     * example "onActivityResumed: MainActivity".
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Timber.d("onActivityCreated: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Timber.d("onActivityDestroyed: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Timber.d("onActivityPaused: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Timber.d("onActivityResumed: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Only the activity name is logged; outState is neither read nor written, so saved state
        // is left untouched.
        Timber.d("onActivitySaveInstanceState: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Timber.d("onActivityStarted: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The onActivityStopped and onActivityStarted lines bracket each time an activity leaves
        // view and comes back.
        Timber.d("onActivityStopped: " + activity.getClass().getSimpleName());
        
    }
}
