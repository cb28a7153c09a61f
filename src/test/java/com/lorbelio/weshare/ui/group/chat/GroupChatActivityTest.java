package com.lorbelio.weshare.ui.group.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.gson.JsonElement;
import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.chat.ChatEntryState;
import com.lorbelio.weshare.models.chat.ChatEntryType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group chat screen against the server replacement: Anna's phone shows the chat of a group
 * with Bo, whose texts are sent over the server's API.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupChatActivityTest {

    private String[] anna;
    private String[] bo;
    private String groupId;
    private GroupChatActivity chat;

    @Before
    public void setUp() throws Exception {
        ChatServer.start();
        anna = ChatServer.signUp("Anna");
        bo = ChatServer.signUp("Bo");
        groupId = ChatServer.createGroup(anna[0], "Bo", bo[1]);
        ChatServer.logIn(anna[0]);
    }

    @After
    public void tearDown() {
        AppServer.stopServer();
    }

    private void open() throws InterruptedException {
        chat = Robolectric.buildActivity(GroupChatActivity.class, new Intent().putExtra("DATA_GROUP_ID", groupId)).setup().get();
        ChatServer.waitFor(() -> adapter().getItemCount() > 0);
    }

    private GroupChatEntryAdapter adapter() {
        return (GroupChatEntryAdapter) chat.chatRecyclerView.getAdapter();
    }

    private String shown() {
        return ChatServer.texts(chat.getWindow().getDecorView());
    }

    private String serverChat() {
        try {
            StringBuilder texts = new StringBuilder();
            for (JsonElement entry : ChatServer.entries(bo[0], groupId)) {
                texts.append(entry.getAsJsonObject().get("type").getAsInt()).append(' ').append(entry).append('\n');
            }
            return texts.toString();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void send(String text) throws InterruptedException {
        chat.inputTextEditText.setText(text);
        chat.sendButton.performClick();
        ChatServer.waitFor(() -> true);
    }

    @Test
    public void showsTheGroupsEntriesWithTheGroupName() throws Exception {
        ChatServer.postText(bo[0], groupId, "Hello from Bo");
        open();
        ChatServer.waitFor(() -> shown().contains("Hello from Bo") && shown().contains("Trip"));

        assertTrue(shown().contains("Hello from Bo"));
        assertEquals(ChatEntryType.TEXT, adapter().getItem(0).getType());
        assertEquals(ChatEntryType.GROUP_CREATION, adapter().getItem(1).getType());
        assertEquals(0, adapter().getItemViewType(0));
        assertTrue(shown().contains("Trip"));
    }

    @Test
    public void sendsATextButNotAnEmptyOne() throws Exception {
        open();
        send("   ");
        send("Dinner at 7");
        ChatServer.waitFor(() -> serverChat().contains("Dinner at 7") && adapter().getItem(0).getState() == ChatEntryState.SENT);

        assertTrue(serverChat().contains("Dinner at 7"));
        assertEquals(2, serverChat().split("\n").length);
        assertEquals(2, adapter().getItemCount());
        assertEquals(ChatEntryState.SENT, adapter().getItem(0).getState());
        assertEquals(3, adapter().getItemViewType(0));
    }

    @Test
    public void aTextThatFailedShowsNotSentAndIsSentAgainOnRetry() throws Exception {
        open();
        AppServer.stopServer();
        send("Are you there?");
        ChatServer.waitFor(() -> shown().contains(chat.getString(R.string.chat_state_not_sent)));
        assertEquals(ChatEntryState.ERROR, adapter().getItem(0).getState());

        ChatServer.start();
        chat.findViewById(R.id.row_chat_status_image).performClick();
        ChatServer.waitFor(() -> serverChat().contains("Are you there?") && adapter().getItem(0).getState() == ChatEntryState.SENT);

        assertEquals(ChatEntryState.SENT, adapter().getItem(0).getState());
        assertFalse(shown().contains(chat.getString(R.string.chat_state_not_sent)));
        assertTrue(serverChat().contains("Are you there?"));
    }

    @Test
    public void scrollingUpLoadsOlderEntries() throws Exception {
        for (int i = 1; i <= 25; i++) {
            ChatServer.postText(bo[0], groupId, "Message " + i);
        }
        open();
        ChatServer.waitFor(() -> adapter().getItemCount() == 20);
        assertEquals(20, adapter().getItemCount());

        chat.chatRecyclerView.scrollBy(0, -20000);
        ChatServer.waitFor(() -> adapter().getItemCount() == 26);

        assertEquals(26, adapter().getItemCount());
        assertEquals(ChatEntryType.GROUP_CREATION, adapter().getItem(25).getType());
    }

    @Test
    public void anotherMembersTextArrivesLive() throws Exception {
        open();
        long connected = System.currentTimeMillis() + 1000;
        ChatServer.waitFor(() -> System.currentTimeMillis() > connected);
        ChatServer.postText(bo[0], groupId, "Live from Bo");
        ChatServer.waitFor(() -> shown().contains("Live from Bo"));

        assertTrue(shown().contains("Live from Bo"));
    }

    @Test
    public void sendsAPhotoFromThePicker() throws Exception {
        open();
        File photo = new File(chat.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        chat.selectImageFromImagePickerButton.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(5000, picker.requestCode);

        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("DATA_IMAGE_SELECTED_AND_CROPPED", photo.getPath()));
        ChatServer.waitFor(() -> serverChat().contains("imageMessage") && adapter().getItem(0).getState() == ChatEntryState.SENT);

        assertEquals(ChatEntryType.IMAGE, adapter().getItem(0).getType());
        assertEquals(ChatEntryState.SENT, adapter().getItem(0).getState());
        assertTrue(serverChat().startsWith("3 "));
    }
}
