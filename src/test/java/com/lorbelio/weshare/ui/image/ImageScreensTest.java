package com.lorbelio.weshare.ui.image;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.group.chat.ChatServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;
import java.util.UUID;

import appserver.AppServer;
import flickrserver.FlickrServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking, searching, confirming and viewing images, against the Flickr replacement
 * (stubs/flickr) and the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageScreensTest {

    private String[] anna;

    @Before
    public void setUp() throws Exception {
        ChatServer.start();
        FlickrServer.start(8581);
        anna = ChatServer.signUp("Anna");
        ChatServer.logIn(anna[0]);
    }

    @After
    public void tearDown() {
        FlickrServer.stop();
        AppServer.stopServer();
    }

    private ImageFlickrSearchActivity search(String words) throws InterruptedException {
        ImageFlickrSearchActivity activity = Robolectric.buildActivity(ImageFlickrSearchActivity.class,
                new Intent().putExtra("DATA_IMAGE_PICKER_MODE", 5000)).setup().get();
        ChatServer.waitFor(() -> true);
        SearchView searchView = (SearchView) activity.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        searchView.setQuery(words, true);
        return activity;
    }

    @Test
    public void aFoundPhotoGoesToItsConfirmation() throws Exception {
        ImageFlickrSearchActivity activity = search("sea boat");
        RecyclerView grid = activity.imageRecyclerView;
        ChatServer.waitFor(() -> grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1);

        grid.getChildAt(0).performClick();
        ShadowActivity.IntentForResult confirm = shadowOf(activity).getNextStartedActivityForResult();

        assertEquals(ImageConfirmationViewerActivity.class.getName(), confirm.intent.getComponent().getClassName());
        assertEquals("http://localhost:8581/photos/3/103/5003_0a1b2c_b.jpg", confirm.intent.getStringExtra("DATA_IMAGE_URL"));
        assertEquals(5000, confirm.requestCode);
    }

    @Test
    public void aSearchWithNoResultShowsItsEmptyState() throws Exception {
        ImageFlickrSearchActivity activity = search("zebra");
        String message = activity.getString(R.string.flickr_wrong_access_code);
        ChatServer.waitFor(() -> ChatServer.texts(activity.getWindow().getDecorView()).contains(message));

        assertTrue(ChatServer.texts(activity.getWindow().getDecorView()).contains(message));
        assertEquals(0, activity.imageRecyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.imageRecyclerView.getVisibility());
    }

    @Test
    public void confirmingAFoundPhotoReturnsItsDownloadedFile() throws Exception {
        ImageConfirmationViewerActivity activity = Robolectric.buildActivity(ImageConfirmationViewerActivity.class,
                new Intent().putExtra("DATA_IMAGE_URL", "http://localhost:8581/photos/2/102/5002_d4e5f6_b.jpg")).setup().get();
        ChatServer.waitFor(() -> activity.sendButton.isEnabled());

        activity.sendButton.performClick();
        ChatServer.waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File file = new File(shadowOf(activity).getResultIntent().getStringExtra("DATA_IMAGE_SELECTED_IMAGE"));
        assertTrue(file.length() > 0);
    }

    @Test
    public void theCameraTileAsksForTheCameraFirst() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class,
                new Intent().putExtra("DATA_IMAGE_PICKER_MODE", 5000)).setup().get();
        ChatServer.waitFor(() -> activity.imageRecyclerView.getChildCount() >= 2);

        activity.imageRecyclerView.getChildAt(0).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();

        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(5001, camera.requestCode);
    }

    @Test
    public void theViewerShowsAChatPhotoWithItsSender() throws Exception {
        String[] bo = ChatServer.signUp("Bo");
        String groupId = ChatServer.createGroup(anna[0], "Bo", bo[1]);
        String imageId = ChatServer.call(bo[0], "POST", "image/chat/" + groupId, "{}").getAsJsonObject("data").get("id").getAsString();
        String entryId = ChatServer.call(bo[0], "POST", "groups/" + groupId + "/chat/images", "{\"clientMessageId\":\""
                + UUID.randomUUID() + "\",\"data\":{\"imageId\":\"" + imageId + "\"}}").getAsJsonObject("data").get("id").getAsString();

        ImageViewerActivity activity = Robolectric.buildActivity(ImageViewerActivity.class, new Intent()
                .putExtra("DATA_GROUP_ID", groupId)
                .putExtra("DATA_GROUP_CHAT_ENTRY_ID", entryId)
                .putExtra("DATA_GROUP_CHAT_ENTRY_IMAGE_ID", imageId)).setup().get();
        ChatServer.waitFor(() -> activity.memberTextView.getText().length() > 0);

        assertEquals("Bo", activity.memberTextView.getText().toString());
    }
}
