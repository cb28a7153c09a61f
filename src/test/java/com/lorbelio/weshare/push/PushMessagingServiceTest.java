/*
 * Feeds data messages to PushMessagingService and checks the notification it posts. Each test
 * first resets the chat and app server replacements, logs out, and empties the push notification
 * store. It also sets the open group to "", so no chat counts as open. deliver() turns KEY=VALUE
 * strings into intent extras, builds and creates the service, and runs onStartCommand on a
 * separate thread. It joins that thread, so the notification is already posted when it returns.
 * The helpers then read that notification through Robolectric's shadow NotificationManager: its
 * text, big title, inbox lines and the back stack its content intent opens.
 */
package com.lorbelio.weshare.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.ui.group.chat.ChatServer;
import com.lorbelio.weshare.ui.group.chat.GroupChatActivity;
import com.lorbelio.weshare.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import appserver.AppServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Data messages delivered to the push service as Firebase delivers them, and the notification shown. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagingServiceTest {

    /**
     * Id under which shown() fetches the notification; every test expects the service to post its
     * single notification under this id, grouped or not.
     */
    private static final int NOTIFICATION_ID = 384792469;

    @Before
    public void setUp() throws Exception {
        ChatServer.start();
        AppServer.reset();
        AppConfiguration.getInstance().logout();
        // Stored messages are what later deliveries add to, so counts such as "4 new messages"
        // only hold when each test starts from an empty store.
        PushNotificationStore.getInstance().clearStoredData();
        // An empty current group id means no chat is open, so every group's message is notified
        // unless a test opens a chat.
        PushNotificationStore.setCurrentGroupId("");
    }

    @After
    public void tearDown() {
        AppServer.stopServer();
    }

    /** A data message (KEY=VALUE string extras) handled on a worker thread, as Firebase does. */
    private static PushMessagingService deliver(String... pairs) throws InterruptedException {
        Intent message = new Intent(RuntimeEnvironment.getApplication(), PushMessagingService.class);
        for (String pair : pairs) {
            // The pair is split at its first '=', so a value may itself contain '='. For example
            // "m=a=b" gives key "m" and value "a=b". A pair without '=' makes indexOf return -1
            // and substring throw.
            message.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class, message).create().get();
        // onStartCommand runs off the main thread, and join() waits until it has returned.
        Thread firebase = new Thread(() -> service.onStartCommand(message, 0, 1));
        firebase.start();
        firebase.join();
        return service;
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification shown() {
        return shadowOf(notificationManager()).getNotification(NOTIFICATION_ID);
    }

    private static List<String> lines(Notification notification) {
        List<String> lines = new ArrayList<>();
        // These are the inbox-style lines of a notification that gathers several messages.
        for (CharSequence line : notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)) {
            lines.add(line.toString());
        }
        return lines;
    }

    private static List<Intent> opened(Notification notification) {
        // The saved intents are the activities the notification's pending intent starts, bottom of
        // the back stack first.
        return Arrays.asList(shadowOf(notification.contentIntent).getSavedIntents());
    }

    @Test
    public void messageForAGroupNotOpenShowsANotificationOpeningItsChat() throws Exception {
        deliver("m=Dinner at 8?", "GroupId=g1", "TimeStamp=100");

        Notification notification = shown();
        assertEquals("Dinner at 8?", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("1 new message", notification.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
        List<Intent> stack = opened(notification);
        // One group: the stack starts at HomeActivity and ends at the group's chat, which carries
        // the group id as DATA_GROUP_ID.
        assertEquals(HomeActivity.class.getName(), stack.get(0).getComponent().getClassName());
        Intent chat = stack.get(stack.size() - 1);
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("g1", chat.getStringExtra("DATA_GROUP_ID"));
    }

    @Test
    public void messagesOfOneGroupAreGatheredThreeAtMost() throws Exception {
        // Four messages with timestamps 1 to 4 for one group. The single notification counts all
        // four in its title, but lists only the newest three, newest first, followed by "...".
        for (int i = 1; i <= 4; i++) {
            deliver("m=text " + i, "GroupId=g1", "TimeStamp=" + i);
        }

        Notification notification = shown();
        assertEquals(1, shadowOf(notificationManager()).size());
        assertEquals("4 new messages", notification.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
        assertEquals(Arrays.asList("text 4", "text 3", "text 2", "..."), lines(notification));
    }

    @Test
    public void messagesOfSeveralGroupsGiveOneNotificationOpeningHome() throws Exception {
        // Messages from two groups go into the one notification, newest first. Its stack holds
        // only HomeActivity, since no single chat fits.
        deliver("m=from one", "GroupId=g1", "TimeStamp=1");
        deliver("m=from two", "GroupId=g2", "TimeStamp=2");

        Notification notification = shown();
        assertEquals(1, shadowOf(notificationManager()).size());
        assertEquals("2 new messages", notification.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
        assertEquals(Arrays.asList("from two", "from one"), lines(notification));
        List<Intent> stack = opened(notification);
        assertEquals(1, stack.size());
        assertEquals(HomeActivity.class.getName(), stack.get(0).getComponent().getClassName());
    }

    @Test
    public void theOpenChatsGroupIsNotNotifiedAndOpeningItClearsItsCount() throws Exception {
        String[] me = ChatServer.signUp("Ann");
        String[] friend = ChatServer.signUp("Bo");
        ChatServer.logIn(me[0]);
        // The group is created on the chat server, so GroupChatActivity can load it when opened
        // below.
        String groupId = ChatServer.createGroup(me[0], "Bo", friend[1]);
        deliver("m=before", "GroupId=" + groupId, "TimeStamp=1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class).putExtra("DATA_GROUP_ID", groupId);
        ActivityController<GroupChatActivity> chat = Robolectric.buildActivity(GroupChatActivity.class, intent).setup();
        // Clears the notification for "before", so the null check below only concerns the message
        // delivered while the chat is open.
        notificationManager().cancelAll();
        deliver("m=while open", "GroupId=" + groupId, "TimeStamp=2");
        assertNull(shown());

        // Once the chat is destroyed, its group is notified again, and the count restarts at 1.
        // Neither "before" nor "while open" is still counted.
        chat.pause().stop().destroy();
        deliver("m=after", "GroupId=" + groupId, "TimeStamp=3");
        assertEquals("1 new message", shown().extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
    }

    @Test
    public void logoutClearsTheStoredMessages() throws Exception {
        // Logging out between the two deliveries leaves "1 new message" rather than 2, since the
        // stored "old" message is dropped.
        deliver("m=old", "GroupId=g1", "TimeStamp=1");
        AppConfiguration.getInstance().logout();

        deliver("m=new", "GroupId=g1", "TimeStamp=2");
        assertEquals("1 new message", shown().extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
    }

    @Test
    public void theSendersImageIsShownInTheNotification() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 PNG is uploaded as the profile image of a freshly signed-up user. The id in the
        // reply's data object becomes the message's UserImageId.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        Request upload = new Request.Builder().url("http://localhost:8580/image/profile").header("x-device-token", ChatServer.signUp("Ann")[0])
                .post(RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        String reply = new OkHttpClient().newCall(upload).execute().body().string();
        String imageId = new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();

        deliver("m=Hi", "GroupId=g1", "UserImageId=" + imageId, "TimeStamp=1");
        assertNotNull(shown().getLargeIcon());
    }

    @Test
    public void aFailedImageLoadStillShowsTheNotification() throws Exception {
        // An image id the server does not know still gives a notification, only without a large
        // icon.
        deliver("m=Hi", "GroupId=g1", "UserImageId=nowhere", "TimeStamp=1");

        Notification notification = shown();
        assertNotNull(notification);
        assertNull(notification.getLargeIcon());
    }

    @Test
    public void aNewTokenIsRegisteredOnlyOnceTheAppIsActivated() throws Exception {
        // With no pairs, deliver() only serves to obtain a created service instance;
        // onStartCommand runs with empty extras.
        PushMessagingService service = deliver();
        service.onNewToken("token-before");
        // Lets anything the first token posted to the main looper run while nobody is logged in,
        // so the later check shows that token was never registered.
        shadowOf(Looper.getMainLooper()).idle();

        ChatServer.logIn(ChatServer.signUp("Ann")[0]);
        service.onNewToken("token-after");
        // Registration happens asynchronously, so this polls until the server has recorded the
        // second token.
        ChatServer.waitFor(() -> AppServer.pushRegistered("token-after"));

        assertTrue(AppServer.pushRegistered("token-after"));
        assertFalse(AppServer.pushRegistered("token-before"));
    }
}
