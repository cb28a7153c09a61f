// Stand-in for ReactiveNetwork (RxJava 1), which no registry here serves; written from the app's one call.
package com.github.pwittchen.reactivenetwork.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import rx.Emitter;
import rx.Observable;

public class ReactiveNetwork {

    /**
     * Emits the active network (null when offline) now and on every connectivity change, until
     * unsubscribed.
     */
    public static Observable<NetworkInfo> observeNetworkConnectivity(Context context) {
        Context appContext = context.getApplicationContext();
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return Observable.create(emitter -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    emitter.onNext(manager.getActiveNetworkInfo());
                }
            };
            emitter.setCancellation(() -> appContext.unregisterReceiver(receiver));
            emitter.onNext(manager.getActiveNetworkInfo());
            appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }, Emitter.BackpressureMode.LATEST);
    }
}
