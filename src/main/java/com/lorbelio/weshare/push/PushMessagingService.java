package com.lorbelio.weshare.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.push.PushGroupData;
import com.lorbelio.weshare.models.push.PushReceivedData;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/** Receives FCM messages and turns chat messages into status bar notifications. */
public final class PushMessagingService extends FirebaseMessagingService {

    private final Handler mainHandler;

    /** Creates a new {@link PushMessagingService} instance. */
    public PushMessagingService() {
        super();
        // Bound to the main looper, so posted work runs on the main thread even though FCM
        // delivers callbacks on a background thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /** {@inheritDoc} **/
    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        Intrinsics.checkParameterIsNotNull(remoteMessage, "remoteMessage");
        Timber.d("onMessageReceived remoteMessage=" + remoteMessage);

        // An empty data map skips all handling. The notification part below is only inspected and
        // never becomes a status bar notification, so only data messages lead to one.
        Map<String, String> data = remoteMessage.getData();

        /** Handle the data payload only if the message contains data. **/
        if (!data.isEmpty()) {
            Timber.d("Message data payload: " + remoteMessage.getData());

            handlePushData(data);
        }

        /** Check if message contains a notification payload. **/
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            Intrinsics.checkExpressionValueIsNotNull(notification, "it");
            Timber.d("Message Notification Body: " + notification.getBody());
        }
    }

    /** {@inheritDoc} **/
    @Override
    public void onNewToken(final String token) {
        Intrinsics.checkParameterIsNotNull(token, "token");
        Timber.d("onNewToken received");

        AppConfiguration appConfiguration = AppConfiguration.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(appConfiguration, "AppConfiguration.getInstance()");

        // A new token is registered only once the app is activated; otherwise it is dropped here
        // and not kept for later.
        if (appConfiguration.isActivated()) {
            /** Register the new token from the main thread. **/
            mainHandler.post(new RegisterTokenTask(token));
        }
    }

    /**
     * Handles incoming push messages.
     *
     * @param remoteMessageData Payload of push message to handle.
     */
    private void handlePushData(final Map<String, String> remoteMessageData) {
        /** Skip chat message if it is from the currently visible group. **/
        if (Intrinsics.areEqual(PushNotificationStore.getCurrentGroupId(), remoteMessageData.get("GroupId"))) {
            // Messages for the group whose chat is open are neither stored nor counted, so they
            // never appear in a later notification.
            Timber.d("Skipped notification. Cause: groups chat is already shown to user");
        } else {
            try {
                // This object exists only to be parsed into PushReceivedData, so its key names
                // must match what that parse expects.
                JSONObject jsonObject = new JSONObject();
                String message = remoteMessageData.get("m");
                // A missing message becomes placeholder text so the notification still has a body.
                // The other keys are put as they are, and org.json drops a key whose value is
                // null.
                jsonObject.put("m", message != null ? message : "Error: No message in data received");
                jsonObject.put("GroupId", remoteMessageData.get("GroupId"));
                jsonObject.put("GroupImageId", remoteMessageData.get("GroupImageId"));
                jsonObject.put("UserImageId", remoteMessageData.get("UserImageId"));
                jsonObject.put("TimeStamp", remoteMessageData.get("TimeStamp"));

                showPushNotification(this, jsonObject);
            } catch (JSONException e) {
                // Only the put calls throw this; on failure the message is neither stored nor
                // shown.
                Timber.e(e, "Error fetching push data from server");

            }
        }
    }

    /**
     * Handles a new incoming push notification and shows an Android notification (in status bar).
     *
     * @param context     Context used for showing a notification with.
     * @param jsonObject  Data received (formatted as JSON) for creating the notification.
     */
    private void showPushNotification(final Context context, final JSONObject jsonObject) {

        Gson gson = new Gson();

        PushReceivedData pushReceivedData = gson.fromJson(jsonObject.toString(), PushReceivedData.class);

        ArrayList<PushGroupData> groups;
        // The message is persisted before the notification is built, and the returned list holds
        // every stored group, the newest group first.
        groups = PushNotificationStore.getInstance().addMessage(pushReceivedData);

        /* false: the notification alerts with vibration and lights. */
        PushNotifier.notifyWithImage(context, groups, false);
    }
}
