/*
 * Exercises the user profile screens under Robolectric against AppServer; each test first creates
 * a user through the shared helpers, then changes that user from a screen. Saves reach
 * AppConfiguration's stored user only after a server round trip, so the tests poll with waitUntil
 * instead of asserting at once. The tests cover name and email saved on back, a refused email, a
 * picture upload with its progress view, a phone change by SMS code, linking MobilePay, the
 * read-only profile of a MobilePay user, and deletion refused while an expense is unsettled.
 */
package com.lorbelio.weshare.ui.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorbelio.weshare.R;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.ui.ScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest extends ScreenTest {

    /**
     * Signs up number 11111111 with the given name, then waits until the screen shows that name.
     * This way, edits the test types come after the loaded values and are not replaced by them.
     */
    private UserEditInfoActivity profileOf(String name) throws Exception {
        signUp("11111111", name);
        UserEditInfoActivity profile = start(UserEditInfoActivity.class);
        waitUntil(() -> name.equals(profile.nameEditText.getText().toString()));
        return profile;
    }

    @Test
    public void nameAndEmailAreSavedOnBack() throws Exception {
        UserEditInfoActivity profile = profileOf("Anna");
        profile.nameEditText.setText("Anna B");
        profile.emailEditText.setText("b@example.com");
        // Back from another screen (the image picker), the unsaved edits stay.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(profile);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(profile);
        assertEquals("Anna B", profile.nameEditText.getText().toString());
        // Back both validates and saves. The screen is finishing at once, but the new name reaches
        // AppConfiguration only later, hence the wait.
        profile.onBackPressed();

        assertTrue(profile.isFinishing());
        waitUntil(() -> "Anna B".equals(AppConfiguration.getInstance().getUser().getName()));
        assertEquals("b@example.com", AppConfiguration.getInstance().getUser().getEmail());
    }

    @Test
    public void invalidEmailKeepsTheProfileOpen() throws Exception {
        UserEditInfoActivity profile = profileOf("Anna");
        profile.emailEditText.setText("b@");
        // With a malformed email, back shows the error and leaves the screen open instead of
        // finishing it.
        profile.onBackPressed();

        assertFalse(profile.isFinishing());
        assertTrue(shown(profile).contains(profile.getString(R.string.error_email_not_valied)));
    }

    @Test
    public void aCroppedPictureIsUploadedWithProgress() throws Exception {
        UserEditInfoActivity profile = profileOf("Anna");
        // The file holds three arbitrary bytes; the test checks only the upload flow, not the
        // image content.
        File picture = new File(profile.getCacheDir(), "cropped.jpeg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Request code 3002 with an EXTRA_OUTPUT file Uri is handed straight to onActivityResult.
        // The progress view must be visible at once and gone once the user has an image id.
        profile.onActivityResult(3002, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture)));

        assertEquals(View.VISIBLE, profile.uploadProgressView.getVisibility());
        waitUntil(() -> AppConfiguration.getInstance().getUser().getImageId() != null);
        assertEquals(View.GONE, profile.uploadProgressView.getVisibility());
    }

    @Test
    public void phoneChangesWithTheNewCode() throws Exception {
        signUp("11111111", "Anna");
        UserEditPhoneActivity phone = start(UserEditPhoneActivity.class);
        waitUntil(() -> phone.phoneCountrySpinner.getCount() > 0);
        // On this screen the phone and code fields are reached through getEditText(), unlike the
        // activation screen's fields.
        phone.phoneEditText.getEditText().setText("22222222");
        click(phone.confirmButton);
        waitUntil(() -> phone.codeWrapper.getVisibility() == View.VISIBLE);
        // The code is the one the server made for 22222222 under +45. A correct code finishes the
        // screen and replaces the stored number.
        phone.codeEditText.getEditText().setText(AppServer.smsCode("+45", "22222222"));
        click(phone.confirmButton);

        waitUntil(phone::isFinishing);
        assertEquals("22222222", AppConfiguration.getInstance().getUser().getPhoneNumber());
    }

    @Test
    public void linkingMobilePayClosesTheProfile() throws Exception {
        installMobilePay();
        UserEditInfoActivity profile = profileOf("Anna");
        click(profile.connectWithMobilePayButton);

        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (asked[0] = shadowOf(profile).getNextStartedActivityForResult()) != null);
        // Linking uses the same request code 1337 as the MobilePay sign-in. The returned data
        // names the signed-up number 11111111, and the profile must then finish.
        assertEquals(1337, asked[0].requestCode);
        shadowOf(profile).receiveResult(asked[0].intent, Activity.RESULT_OK, new Intent()
                .putExtra("signature", "signed")
                .putExtra("data", "{\"phonePrefix\":\"+45\",\"phoneNumber\":\"11111111\"}"));

        waitUntil(profile::isFinishing);
    }

    @Test
    public void mobilePayUserSeesTheReadOnlyProfile() throws Exception {
        // Creates a MobilePay user by calling the server directly, with no screens involved. The
        // returned login token is then stored and marked activated, so the read-only screen opens
        // as that user.
        call("device", "POST", "signup/mp/create", "{}");
        JsonObject signedIn = call("device", "POST", "signup/mp/auth",
                "{\"signature\":\"signed\",\"data\":\"{\\\"phoneNumber\\\":\\\"44556677\\\",\\\"name\\\":\\\"Bo\\\"}\"}");
        AppConfiguration.getInstance().setLoginToken(signedIn.get("loginToken").getAsString());
        AppConfiguration.getInstance().setActivated(true);

        UserEditInfoMobilePayActivity profile = start(UserEditInfoMobilePayActivity.class);
        waitUntil(() -> "Bo".equals(profile.nameTextView.getText().toString()));
        assertTrue(profile.phoneTextView.getText().toString().contains("44556677"));
    }

    @Test
    public void deletionIsRefusedWhileDebtsAreUnsettled() throws Exception {
        String token = signUp("11111111", "Anna");
        // Creates a group with one other member by phone number 33333333. The loop keeps the
        // member whose isCurrentUser is false, and if there were several, the last such member
        // wins.
        JsonObject group = call(token, "POST", "groups", "{\"name\":\"Trip\",\"members\":[{\"phoneNumber\":\"33333333\"}]}");
        String other = null;
        for (JsonElement member : group.getAsJsonArray("members")) {
            if (!member.getAsJsonObject().get("isCurrentUser").getAsBoolean()) {
                other = member.getAsJsonObject().get("userId").getAsString();
            }
        }
        // An expense of 1000 with that member as the sole debitor of 1000 leaves a debt unsettled,
        // which is what makes the deletion fail.
        call(token, "POST", "groups/" + group.get("id").getAsString() + "/chat/expenses",
                "{\"data\":{\"amount\":1000,\"debitors\":[{\"userId\":\"" + other + "\",\"amount\":1000}]}}");

        UserEditInfoActivity profile = start(UserEditInfoActivity.class);
        click(profile.findViewById(R.id.user_edit_info_delete_user));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        // The refusal must appear as the 4010 message, and the login token must stay set, so the
        // user is not signed out.
        String refused = profile.getString(R.string.error_4010_cannot_delete_due_to_unsettled_payments);
        waitUntil(() -> shown(profile).contains(refused));
        assertNotNull(AppConfiguration.getInstance().getLoginToken());
    }
}
