package com.lorbelio.weshare.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import app.ui.ImageLoader;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.push.PushGroupData;
import com.lorbelio.weshare.models.push.PushMessageData;
import com.lorbelio.weshare.ui.group.chat.GroupChatActivity;
import com.lorbelio.weshare.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import timber.log.Timber;

/** PushNotifier - a simple helper class for simplifying push notifications.<br/> **/
public class PushNotifier {

    /** Interface for Bitmap callback from image download. **/
    public interface BitmapCallback {
        /**
         * Called with the loaded bitmap.
         *
         * @param resource Bitmap from the download.
         */
        void onBitmapReady(final Bitmap resource);
    }

    /**
     * Creates the notification and fill it with resource value.<br/>
     *
     * @param context        Context used for showing the notification.
     * @param groups         Stored groups of push messages.
     * @param resource       A bitmap image, or null.<br/>
     * @param setContentText If true, the notification is shown without vibration and lights.
     */
    public static void showNotification(final Context context, final ArrayList<PushGroupData> groups,
                                        final Bitmap resource, final boolean setContentText) {

        /** Get the service and define the manager as NotificationManager. **/
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        /** Cancel the notification if there is nothing to show. **/
        if (groups.size() == 0) {
            // Uses the same fixed id as notify below, so there is at most one chat notification;
            // each call replaces it and an empty list cancels it.
            notificationManager.cancel(384792469);
            return;
        }

        /** Count the messages of all groups. **/
        int numberOfMessages = 0;
        // This sums the message counts of all groups rather than counting groups: groups with 2
        // and 3 messages give 5.
        for (PushGroupData pushGroupData : groups) {
            numberOfMessages += pushGroupData.getNumberOfMessages();
        }

        /** Format number of new messages with proper grammar. **/
        String newMessagesTitle;
        // Exactly 1 gives the singular text; any other total uses the plural text with the number
        // inserted.
        if (numberOfMessages == 1) {
            newMessagesTitle = context.getResources().getString(R.string.push_single_new_message);
        } else {
            newMessagesTitle = context.getResources().getString(R.string.push_multiple_new_messages, numberOfMessages);
        }

        NotificationCompat.Builder builder = buildBaseNotification(context, setContentText);

        if (resource != null) {
            builder.setLargeIcon(resource);//add bitmap image to notification
        }

        // The first group must hold at least one message, otherwise this get throws.
        PushMessageData firstMessage = groups.get(0).getMessages().get(0);

        String textToDeliver = firstMessage.getMessage();
        // The inbox layout is chosen whenever the total is above 1, even for a single group; a
        // single message uses the big text layout instead.
        boolean hasMessages = numberOfMessages > 1;

        if (hasMessages) {
            NotificationCompat.InboxStyle inbox = buildInboxStyle(numberOfMessages, groups);
            inbox.setBigContentTitle(newMessagesTitle);
            builder.setStyle(inbox);
        } else {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(newMessagesTitle);
            bigTextStyle.bigText(textToDeliver);
            builder.setStyle(bigTextStyle);
        }

        builder.setContentText(textToDeliver);
        // A single group opens its chat; otherwise the home screen opens. With request code 0 and
        // FLAG_UPDATE_CURRENT, an existing matching PendingIntent gets its extras replaced, so the
        // group id comes from the latest call.
        builder.setContentIntent((PushNotificationStore.isSingleGroup(groups) ? createGroupChatStack(context, groups.get(0).getGroupId()) : createHomeStack(context))//either go to the group chat or to the home view
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setChannelId(context.getString(R.string.notification_channel_chat));
        notificationManager.notify(384792469, builder.build());
    }

    /**
     * Several groups give the first message of at most 3 groups, with "..." when there are more
     * than 3 groups. A single group lists its stored messages, at most 3 after trimming, with
     * "..." when its total is above 3: 5 messages give 3 lines and "...".
     */
    private static NotificationCompat.InboxStyle buildInboxStyle(final int numberOfMessages, final ArrayList<PushGroupData> groups) {
        NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();

        ArrayList<PushMessageData> listOfMessages;
        boolean hasMoreMessagesThenMaxLine = false;

        if (groups.size() > 1) {
            // only one message from each group for the notification,
            // and only from the top 3 groups
            listOfMessages = new ArrayList<>();

            for (int i = 0; i < groups.size(); i++) {
                // The 3-line cap matches the 3 messages the store keeps per group.
                if (i == 3) {
                    break;
                }

                PushGroupData pushGroupData = groups.get(i);
                // first message of each group
                listOfMessages.add(pushGroupData.getMessages().get(0));
            }

            hasMoreMessagesThenMaxLine = groups.size() > 3;
        } else {
            // single group -> show its stored messages
            listOfMessages = groups.get(0).getMessages();

            hasMoreMessagesThenMaxLine = numberOfMessages > 3;
        }

        for (int i = 0; i < listOfMessages.size(); i++) {
            inbox.addLine(listOfMessages.get(i).getMessage());
        }

        String text = "...";
        if (hasMoreMessagesThenMaxLine) {
            inbox.addLine(text);
        }
        return inbox;
    }

    /**
     * Notifies to the Android status bar, with an image where one can be resolved.<br/>
     *
     * @param context        Context used for showing the notification.
     * @param groups         Stored groups of push messages.
     *
     * @param setContentText If true, the notification is shown without vibration and lights.<br/>
     */
    public static void notifyWithImage(final Context context, final ArrayList<PushGroupData> groups,
                                       final boolean setContentText) {
        /**
         * Resolve image to show in the notification.
         * If multiple message senders that image should not be set.<br/>
         */
        String url;

        /* Resolve if a single message sender exists. */
        boolean singlePushNotificationMessage = PushNotificationStore.hasSingleSender(groups);
        if (singlePushNotificationMessage) {
            // A single sender is checked before a single group, so the sender's profile image wins
            // over the group image.
            url = ImageLoader.profileImageUrl(groups.get(0).getMessages().get(0).getUserImageId());
        } else if (PushNotificationStore.isSingleGroup(groups)) {
            // A single group with several senders shows the group image.
            url = ImageLoader.groupImageUrl(groups.get(0).getGroupId(), groups.get(0).getGroupImageId());
        } else {
            // several senders in several groups: no image
            showNotification(context, groups, null, setContentText);

            return;
        }

        try {
            // A failed image load shows the notification without the image.
            ImageLoader.loadNotificationImage(resource -> showNotification(context, groups, resource, setContentText), url, context);
        } catch (ExecutionException executionException) {
            Timber.e(executionException, "ExecutionError when fetching image via. GlideHelper in pushService");
            showNotification(context, groups, null, setContentText);
        } catch (InterruptedException interruptedException) {
            Timber.e(interruptedException, "InterruptedException when fetching image via. GlideHelper in pushService");
            showNotification(context, groups, null, setContentText);
        }
    }

    /**
     * Creates the notification builder with the settings shared by all notifications.
     *
     * @param context        Context used for the builder.
     *
     * @param setContentText If true, no vibration and lights are set.
     *
     * @return The notification builder.
     */
    private static NotificationCompat.Builder buildBaseNotification(final Context context, final boolean setContentText) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setSmallIcon(R.drawable.logo_notification);
        builder.setContentTitle(context.getString(R.string.app_name));
        if (setContentText) {
            // The quiet path sets neither vibration nor lights.
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        } else {
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            // Per the Android pattern format: wait 250 ms, then vibrate for 250 ms.
            builder.setVibrate(new long[]{250L, 250L});
            // Lights stay on for 1500 ms and off for 1500 ms.
            builder.setLights(-16140131, 1500, 1500);
        }
        builder.setColor(-16761506);
        builder.setAutoCancel(true);
        return builder;
    }

    /**
     * Creates a back stack that opens the home activity.
     *
     * @param context Context used for the intent.
     *
     * @return The task stack builder.
     */
    private static TaskStackBuilder createHomeStack(final Context context) {
        /**
         * Build a new back stack, with simple history. **/
        Intent intentActivity = new Intent(context, HomeActivity.class);
        // Holds only the home activity, so pressing back from it leaves the app.
        TaskStackBuilder back = TaskStackBuilder.create(context);
        back.addNextIntent(intentActivity);

        return back;
    }

    /**
     * Creates a back stack that opens the chat of the given group.
     *
     * @param context Context used for the intent.
     * @param groupId Id of the group to open.
     *
     * @return The task stack builder.
     */
    private static TaskStackBuilder createGroupChatStack(final Context context, final String groupId) {
        /** Stacks the group chat activity on top of your task stack. **/
        Intent groupChatIntent = new Intent(context, GroupChatActivity.class);
        groupChatIntent.putExtra("DATA_GROUP_ID", groupId);

        /** Add the parent stack of the group chat activity. **/
        TaskStackBuilder back = TaskStackBuilder.create(context);
        // This adds the parents declared for GroupChatActivity, and they are placed before the
        // chat intent.
        back.addParentStack(GroupChatActivity.class);

        /** Adds intent to the top of back stack. **/
        back.addNextIntent(groupChatIntent);
        // Index 1 is the chat intent only when exactly one parent is declared. With none, this
        // index does not exist; with more, it points at a parent.
        back.editIntentAt(1).putExtra("DATA_GROUP_ID", groupId);
        return back;
    }
}
