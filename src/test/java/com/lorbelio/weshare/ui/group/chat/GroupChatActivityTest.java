/*
 * Tests the group chat screen on Anna's phone against the in-process server. Bo's token is used to
 * post texts and to read the server's view of the chat, while the screen sends as Anna. Each test
 * creates a new group, opens the screen once it is set up, and then waits for both the adapter and
 * the server to reach a state before asserting.
 */
package com.lorbelio.weshare.ui.group.chat;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.User;
import com.lorbelio.weshare.models.chat.ChatEntryState;
import com.lorbelio.weshare.models.chat.ChatEntryType;
import com.lorbelio.weshare.ui.ScreenTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group chat screen against the server replacement: Anna's phone shows the chat of her group
 * with Bo, whose texts are sent straight to the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupChatActivityTest extends ScreenTest {

    /**
     * Bo's token, used for everything that should look like it came from another phone.
     */
    private String bo;
    private String groupId;
    private GroupChatActivity chat;

    @Before
    public void setUpGroup() throws Exception {
        // Bo signs up before the group is made. Only Anna becomes the app's user, and her token is
        // not kept after setup.
        bo = signUp("22334455", "Bo");
        String anna = signUp("12345678", "Anna");
        AppConfiguration configuration = AppConfiguration.getInstance();
        // The app's current user has to be Anna before the screen opens, so her own texts show as
        // hers.
        configuration.setUser(configuration.getGson().fromJson(call(anna, "GET", "myprofile", null), User.class));
        groupId = call(anna, "POST", "groups", "{\"name\":\"Trip\",\"currency\":\"DKK\",\"members\":"
                + "[{\"name\":\"Bo\",\"phoneNumber\":\"22334455\"}]}").get("id").getAsString();
    }

    private void open() {
        // The chat opens with a group that already holds at least its creation entry, so waiting
        // for a non-empty adapter means the first load has finished.
        chat = start(GroupChatActivity.class, new Intent().putExtra("DATA_GROUP_ID", groupId));
        waitUntil(() -> adapter().getItemCount() > 0);
    }

    private GroupChatEntryAdapter adapter() {
        return (GroupChatEntryAdapter) chat.chatRecyclerView.getAdapter();
    }

    private void postText(String text) throws Exception {
        // The random clientMessageId keeps every posted text distinct.
        call(bo, "POST", "groups/" + groupId + "/chat/messages",
                "{\"clientMessageId\":\"" + UUID.randomUUID() + "\",\"data\":{\"message\":\"" + text + "\"}}");
    }

    /** The newest page of the chat as the server holds it. */
    private String serverChat() throws Exception {
        // Returned as raw JSON text, so tests can check with contains whether a message reached
        // the server.
        return call(bo, "GET", "groups/" + groupId + "/chat/recent/", null).getAsJsonArray("data").toString();
    }

    private void send(String text) {
        // Typing and then clicking send goes through the screen's own send path, the same one a
        // user would take.
        chat.inputTextEditText.setText(text);
        click(chat.sendButton);
    }

    @Test
    public void showsTheGroupsEntriesUnderItsName() throws Exception {
        postText("Hello from Bo");
        open();
        // The wait also checks that the group name Trip is shown, which puts the title on screen
        // before the rows are examined.
        waitUntil(() -> shown(chat).contains("Hello from Bo") && shown(chat).contains("Trip"));

        // Entries are ordered newest first: Bo's text is at index 0 and the group's creation is
        // below it.
        assertEquals(ChatEntryType.TEXT, adapter().getItem(0).getType());
        // View type 0 is a text from another member; compare view type 3 for Anna's own text in
        // the next test.
        assertEquals(0, adapter().getItemViewType(0));
        assertEquals(ChatEntryType.GROUP_CREATION, adapter().getItem(1).getType());
    }

    @Test
    public void sendsATextButNotAnEmptyOne() throws Exception {
        open();
        // A text of only spaces is not sent, so just one new entry appears.
        send("   ");
        send("Dinner at 7");
        waitUntil(() -> serverChat().contains("Dinner at 7") && adapter().getItem(0).getState() == ChatEntryState.SENT);

        // Two entries: the one text that was sent and the group creation entry, matching the two
        // the server holds.
        assertEquals(2, adapter().getItemCount());
        assertEquals(3, adapter().getItemViewType(0));
        assertEquals(2, call(bo, "GET", "groups/" + groupId + "/chat/recent/", null).getAsJsonArray("data").size());
    }

    @Test
    public void aTextThatFailedShowsNotSentAndIsSentAgainOnRetry() throws Exception {
        open();
        // With the server stopped the send fails, and the entry is kept with state ERROR and a
        // not-sent label.
        AppServer.stopServer();
        send("Are you there?");
        waitUntil(() -> shown(chat).contains(chat.getString(R.string.chat_state_not_sent)));
        assertEquals(ChatEntryState.ERROR, adapter().getItem(0).getState());

        // The server starts again on the same port, and tapping the row's status image sends the
        // entry again.
        AppServer.startServer(8580);
        click(chat.findViewById(R.id.row_chat_status_image));
        waitUntil(() -> serverChat().contains("Are you there?") && adapter().getItem(0).getState() == ChatEntryState.SENT);

        assertFalse(shown(chat).contains(chat.getString(R.string.chat_state_not_sent)));
    }

    @Test
    public void scrollingUpLoadsOlderEntries() throws Exception {
        for (int i = 1; i <= 25; i++) {
            // 25 texts plus the creation entry make 26 entries, more than one page.
            postText("Message " + i);
        }
        open();
        // The first page holds 20 entries.
        waitUntil(() -> adapter().getItemCount() == 20);

        chat.chatRecyclerView.scrollBy(0, -20000);
        // Scrolling up far enough loads the older page, bringing in the other 6 entries.
        waitUntil(() -> adapter().getItemCount() == 26);

        // The last row, index 25, is the oldest entry, which is the group's creation.
        assertEquals(ChatEntryType.GROUP_CREATION, adapter().getItem(25).getType());
    }

    @Test
    public void anotherMembersTextArrivesLive() throws Exception {
        open();
        // Bo posts only after the screen has been open for a second past its first load, so the
        // text can appear only through the live update, not through that load.
        long connected = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > connected);
        postText("Live from Bo");

        waitUntil(() -> shown(chat).contains("Live from Bo"));
    }

    @Test
    public void sendsAPhotoFromThePicker() throws Exception {
        open();
        File photo = new File(chat.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 80×60 JPEG is written into the app's cache, in the format the picker result
            // points to.
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(chat.selectImageFromImagePickerButton);
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        // The image picker is started for result with request code 5000.
        assertEquals(5000, picker.requestCode);

        // The result carries the cropped image's path in DATA_IMAGE_SELECTED_AND_CROPPED, as if
        // the user had picked the photo.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("DATA_IMAGE_SELECTED_AND_CROPPED", photo.getPath()));
        // The photo counts as sent once the server's chat holds an image message and the row's
        // state is SENT.
        waitUntil(() -> serverChat().contains("imageMessage") && adapter().getItem(0).getState() == ChatEntryState.SENT);

        assertEquals(ChatEntryType.IMAGE, adapter().getItem(0).getType());
        assertTrue(adapter().getItem(0).getImage().getImageId() != null);
    }

    @Test
    public void thePhotoStripShowsTheGalleryWhenOpenedAgain() throws Exception {
        // The gallery provider returns one row of three values for any query, so the projection
        // the screen asks for must have exactly three columns or MatrixCursor throws.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor gallery = new MatrixCursor(projection);
                gallery.addRow(new Object[]{1, "/sdcard/DCIM/one.jpg", 1});
                return gallery;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // Without this permission the strip could not read the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        open();
        click(chat.inputPhotoButton);
        waitUntil(() -> chat.chatImageRecyclerView.getAdapter().getItemCount() == 1);

        // Switching to text input and then back to photos reopens the strip, and the gallery must
        // still be shown instead of the empty text.
        click(chat.inputTextButton);
        click(chat.inputPhotoButton);

        assertFalse(shown(chat).contains(chat.getString(R.string.chat_photos_empty)));
    }
}
