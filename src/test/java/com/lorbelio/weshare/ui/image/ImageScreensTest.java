/*
 * Exercises the image picking, photo search, crop, confirmation and viewer activities under
 * Robolectric, against a local photo search server and the server replacement reached through the
 * base class helpers. Each test starts an activity, waits with waitUntil for asynchronous loading
 * to settle, then inspects the intents the activity launched or the result it set. setUpFlickr
 * runs before every test so the photo server is up and one user exists, and stopFlickr stops the
 * server afterwards so its port is free again.
 */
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
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.ui.ScreenTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;
import java.util.UUID;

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
public class ImageScreensTest extends ScreenTest {

    /**
     * Value returned by signUp for the first user; it is later passed to setLoginToken and call,
     * so it serves as that user's login token.
     */
    private String anna;

    @Before
    public void setUpFlickr() throws Exception {
        // Port 8581 matches the host and port of the photo URLs asserted below.
        FlickrServer.start(8581);
        anna = signUp("12345678", "Anna");
    }

    @After
    public void stopFlickr() {
        FlickrServer.stop();
    }

    private ImageFlickrSearchActivity search(String words, int pickerMode) {
        // The picker mode extra is passed through unchanged; the first test sees it again as the
        // request code of the launched confirmation.
        ImageFlickrSearchActivity activity = start(ImageFlickrSearchActivity.class, new Intent().putExtra("DATA_IMAGE_PICKER_MODE", pickerMode));
        shown(activity);
        SearchView searchView = (SearchView) activity.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Passing true submits the query instead of only filling in the field.
        searchView.setQuery(words, true);
        return activity;
    }

    @Test
    public void aFoundPhotoGoesToItsConfirmation() throws Exception {
        ImageFlickrSearchActivity activity = search("sea boat", 5000);
        RecyclerView grid = activity.imageRecyclerView;
        // Waiting for a laid-out child as well as an adapter item ensures getChildAt(0) is not
        // null when clicked.
        waitUntil(() -> grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1);

        click(grid.getChildAt(0));
        ShadowActivity.IntentForResult confirm = shadowOf(activity).getNextStartedActivityForResult();

        assertEquals(ImageConfirmationViewerActivity.class.getName(), confirm.intent.getComponent().getClassName());
        assertEquals("http://localhost:8581/photos/3/103/5003_0a1b2c_b.jpg", confirm.intent.getStringExtra("DATA_IMAGE_URL"));
        // The request code equals the picker mode given to search, 5000.
        assertEquals(5000, confirm.requestCode);
    }

    @Test
    public void aFoundPhotoForAGroupIsCroppedTwoToOne() throws Exception {
        // With picker mode 2002 the click leads to a crop activity instead of the confirmation
        // screen.
        ImageFlickrSearchActivity activity = search("sunflower", 2002);
        waitUntil(() -> activity.imageRecyclerView.getChildCount() == 1);

        click(activity.imageRecyclerView.getChildAt(0));
        // A one-element array lets the lambda keep the intent it finds, since a lambda cannot
        // assign a local variable.
        ShadowActivity.IntentForResult[] crop = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (crop[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertEquals("com.soundcloud.android.crop.CropImageActivity", crop[0].intent.getComponent().getClassName());
        // 1024 by 512 is the two-to-one ratio the test name refers to.
        assertEquals(1024, crop[0].intent.getIntExtra("aspect_x", 0));
        assertEquals(512, crop[0].intent.getIntExtra("aspect_y", 0));
        // The crop input must be a local file that already holds bytes, so the photo has been
        // downloaded before cropping starts.
        assertTrue(new File(crop[0].intent.getData().getPath()).length() > 0);

        android.net.Uri cropped = crop[0].intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Delivers RESULT_OK with the output URI as the crop screen's result; the activity then
        // finishes and returns that path as a string extra.
        shadowOf(activity).receiveResult(crop[0].intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        waitUntil(activity::isFinishing);

        assertEquals(cropped.getPath(), shadowOf(activity).getResultIntent().getStringExtra("DATA_IMAGE_SELECTED_AND_CROPPED"));
    }

    @Test
    public void aSearchWithNoResultShowsItsEmptyState() throws Exception {
        ImageFlickrSearchActivity activity = search("zebra", 5000);
        String message = activity.getString(R.string.flickr_wrong_access_code);
        // Polls until the shown text contains the empty-state message; the grid stays visible with
        // zero items rather than being hidden.
        waitUntil(() -> shown(activity).contains(message));

        assertEquals(0, activity.imageRecyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.imageRecyclerView.getVisibility());
    }

    @Test
    public void confirmingAFoundPhotoReturnsItsDownloadedFile() throws Exception {
        ImageConfirmationViewerActivity activity = start(ImageConfirmationViewerActivity.class,
                new Intent().putExtra("DATA_IMAGE_URL", "http://localhost:8581/photos/2/102/5002_d4e5f6_b.jpg"));
        // The test waits for the send button to become enabled before checking its icon and
        // clicking it.
        waitUntil(() -> activity.sendButton.isEnabled());
        assertEquals(R.drawable.ic_send_white_30dp, shadowOf(activity.sendButton.getDrawable()).getCreatedFromResId());

        click(activity.sendButton);
        waitUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries a file path, not a URL; a non-empty file shows the photo was actually
        // downloaded.
        File file = new File(shadowOf(activity).getResultIntent().getStringExtra("DATA_IMAGE_SELECTED_IMAGE"));
        assertTrue(file.length() > 0);
    }

    @Test
    public void theCameraTileAsksForTheCameraFirst() throws Exception {
        // Storage read is granted up front so the picker can list its tiles, while camera
        // permission is withheld so the click must request it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImagePickerActivity activity = start(ImagePickerActivity.class, new Intent().putExtra("DATA_IMAGE_PICKER_MODE", 5000));
        // At least two children are awaited; the first one is the camera tile clicked next.
        waitUntil(() -> activity.imageRecyclerView.getChildCount() >= 2);

        click(activity.imageRecyclerView.getChildAt(0));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        // Robolectric records a permission request as a started activity with this action, so it
        // is consumed here before the camera intent is read.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant result is delivered by hand after granting the permission, because the test
        // calls the activity's callback itself.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();

        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera launch uses its own request code, 5001, distinct from the picker mode 5000.
        assertEquals(5001, camera.requestCode);
    }

    @Test
    public void theViewerShowsAChatPhotoWithItsSender() throws Exception {
        // A second user is needed so the viewer shows a sender other than the logged-in user.
        String bo = signUp("22334455", "Bo");
        // The app acts as the first user while the second user posts the image through direct
        // calls.
        AppConfiguration.getInstance().setLoginToken(anna);
        // The first user creates the group with the second user as member, matched by phone
        // number.
        String groupId = call(anna, "POST", "groups", "{\"name\":\"Trip\",\"members\":[{\"name\":\"Bo\",\"phoneNumber\":\"22334455\"}]}")
                .get("id").getAsString();
        String imageId = call(bo, "POST", "image/chat/" + groupId, "{}").get("id").getAsString();
        // A fresh random client message id keeps each posted entry distinct.
        String entryId = call(bo, "POST", "groups/" + groupId + "/chat/images", "{\"clientMessageId\":\""
                + UUID.randomUUID() + "\",\"data\":{\"imageId\":\"" + imageId + "\"}}").get("id").getAsString();

        ImageViewerActivity activity = start(ImageViewerActivity.class, new Intent()
                .putExtra("DATA_GROUP_ID", groupId)
                .putExtra("DATA_GROUP_CHAT_ENTRY_ID", entryId)
                .putExtra("DATA_GROUP_CHAT_ENTRY_IMAGE_ID", imageId));
        // The member name loads asynchronously, so the test waits for non-empty text before
        // comparing it with the sender's name.
        waitUntil(() -> activity.memberTextView.getText().length() > 0);

        assertEquals("Bo", activity.memberTextView.getText().toString());
    }
}
