/*
 * Drives the sign-up screens under Robolectric against the in-process AppServer, reading each
 * outcome from the AppConfiguration singleton and from the activity each screen starts next. The
 * main path goes phone number, SMS code, name and email, terms, then marketing, and ends on
 * HomeActivity with the user activated. Other tests cover terms that fail to load, a wrong code,
 * refused input, cancelling with back, and the MobilePay sign-in that answers through an activity
 * result. sendPhone is shared, so every code test starts from the state where the code field is
 * showing.
 */
package com.lorbelio.weshare.ui.signup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.ui.ScreenTest;
import com.lorbelio.weshare.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends ScreenTest {

    /**
     * Returns the activation screen once the code field is visible, so callers only have to type a
     * code and press confirm again. The country spinner is filled after start, so the number is
     * typed and confirmed only once the spinner has at least one entry.
     */
    private SignUpActivationActivity sendPhone(String number) {
        SignUpActivationActivity activation = start(SignUpActivationActivity.class);
        waitUntil(() -> activation.phoneCountrySpinner.getCount() > 0);
        activation.phoneEditText.setText(number);
        click(activation.confirmButton);
        waitUntil(() -> activation.codeWrapper.getVisibility() == View.VISIBLE);
        return activation;
    }

    @Test
    public void phoneSignUpEndsOnHomeActivated() {
        SignUpActivationActivity activation = sendPhone("12345678");
        // The code is asked from AppServer under prefix +45 for the same number, so the test
        // relies on the phone having been sent with +45.
        activation.codeEditText.setText(AppServer.smsCode("+45", "12345678"));
        click(activation.confirmButton);

        SignUpUserInfoActivity info = follow(activation, SignUpUserInfoActivity.class);
        info.nameEditText.setText("Anna");
        info.emailEditText.setText("anna@example.com");
        click(info.createUserButton);

        SignUpTermsActivity terms = follow(info, SignUpTermsActivity.class);
        // The accept button is enabled only once the terms are loaded; the failing-load test below
        // shows that it stays disabled otherwise.
        waitUntil(() -> terms.acceptTermsButton.isEnabled());
        click(terms.acceptTermsButton);

        SignUpMarketingActivity marketing = follow(terms, SignUpMarketingActivity.class);
        marketing.acceptMarketingSwitchCompat.setChecked(true);
        click(marketing.acceptMarketingButton);

        // After marketing the next screen must be Home, and the user name typed on the info screen
        // must be the one stored.
        assertEquals(HomeActivity.class.getName(), next(marketing).getComponent().getClassName());
        assertTrue(AppConfiguration.getInstance().isActivated());
        assertEquals("Anna", AppConfiguration.getInstance().getUser().getName());
    }

    @Test
    public void termsThatFailToLoadTakeDownTheWaitDialog() {
        // With the server stopped the terms request fails, and the test then expects the wait
        // dialog to be closed rather than left open.
        AppServer.stopServer();
        SignUpTermsActivity terms = start(SignUpTermsActivity.class);

        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(terms.acceptTermsButton.isEnabled());
    }

    @Test
    public void wrongCodeShowsItsMessageAndStays() {
        SignUpActivationActivity activation = sendPhone("12345678");
        // Picks a code that surely differs from the real one: "000000", or "111111" when the
        // server's code happens to be "000000".
        activation.codeEditText.setText("000000".equals(AppServer.smsCode("+45", "12345678")) ? "111111" : "000000");
        click(activation.confirmButton);

        String message = activation.getString(R.string.error_1003_sign_up_sms_challenge_invalid);
        waitUntil(() -> shown(activation).contains(message));
        // A refused code clears the field, starts no screen and leaves the user not activated.
        assertEquals("", activation.codeEditText.getText().toString());
        assertNull(shadowOf(activation).getNextStartedActivity());
        assertFalse(AppConfiguration.getInstance().isActivated());
    }

    @Test
    public void emptyNameAndInvalidEmailAreRefused() {
        // Makes two refused attempts on one screen: a missing name with a valid email, then a name
        // with the malformed email "anna@". The null check at the end covers both clicks, since
        // neither may start a screen.
        SignUpUserInfoActivity info = start(SignUpUserInfoActivity.class);
        info.emailEditText.setText("anna@example.com");
        click(info.createUserButton);
        assertTrue(shown(info).contains(info.getString(R.string.error_name_is_required)));

        info.nameEditText.setText("Anna");
        info.emailEditText.setText("anna@");
        click(info.createUserButton);
        assertTrue(shown(info).contains(info.getString(R.string.error_email_not_valied)));
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void cancelClearsTheSessionAndReturnsToWelcome() {
        // A login token is stored first, so the test can prove that cancelling removes it.
        AppConfiguration.getInstance().setLoginToken("token");
        SignUpActivationActivity activation = start(SignUpActivationActivity.class);
        // Back does not leave at once; it opens a confirmation dialog, and only its positive
        // button cancels.
        activation.onBackPressed();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals(SignUpWelcomeActivity.class.getName(), next(activation).getComponent().getClassName());
        assertTrue(activation.isFinishing());
        assertNull(AppConfiguration.getInstance().getLoginToken());
    }

    @Test
    public void mobilePaySignInAsksTheAppThenShowsTheTerms() {
        installMobilePay();
        SignUpWelcomeActivity welcome = start(SignUpWelcomeActivity.class);
        click(welcome.findViewById(R.id.sign_up_login_with_mobile_pay_button));

        // A one-element array lets the lambda store the captured request, since a lambda can only
        // capture effectively final locals.
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (asked[0] = shadowOf(welcome).getNextStartedActivityForResult()) != null);
        assertEquals(1337, asked[0].requestCode);
        // The MobilePay app may be named either as the intent's package or only through its
        // component, so the check accepts either one.
        assertEquals("dk.lorbelio.mobilepay", asked[0].intent.getPackage() != null
                ? asked[0].intent.getPackage() : asked[0].intent.getComponent().getPackageName());
        assertNotNull(asked[0].intent.getStringExtra("nonce"));
        // Robolectric also lists a start-for-result among the plain started activities. This call
        // drops that entry, so the check at the end sees the screen started after the result and
        // not the MobilePay request.
        shadowOf(welcome).getNextStartedActivity();

        // The result carries a signature and a JSON data payload holding prefix, number and name.
        // From it the test expects a login token, the name "Bo" and the terms screen next,
        // skipping the info screen.
        shadowOf(welcome).receiveResult(asked[0].intent, Activity.RESULT_OK, new Intent()
                .putExtra("signature", "signed")
                .putExtra("data", "{\"phonePrefix\":\"+45\",\"phoneNumber\":\"22334455\",\"name\":\"Bo\"}"));

        assertEquals(SignUpTermsActivity.class.getName(), next(welcome).getComponent().getClassName());
        assertNotNull(AppConfiguration.getInstance().getLoginToken());
        assertEquals("Bo", AppConfiguration.getInstance().getUser().getName());
    }

    @Test
    public void cancellingMobilePayBringsTheWelcomeBack() {
        // MobilePay is not installed yet, so the button opens a dialog instead of a request. Its
        // negative button (button2) must leave the progress view hidden.
        SignUpWelcomeActivity welcome = start(SignUpWelcomeActivity.class);
        View progress = welcome.findViewById(R.id.view_status_layout_progress_wrapper);
        click(welcome.findViewById(R.id.sign_up_login_with_mobile_pay_button));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button2));
        assertFalse(progress.isShown());

        installMobilePay();
        click(welcome.findViewById(R.id.sign_up_login_with_mobile_pay_button));
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (asked[0] = shadowOf(welcome).getNextStartedActivityForResult()) != null);
        // A cancelled result with null data must also hide the progress view again.
        shadowOf(welcome).receiveResult(asked[0].intent, Activity.RESULT_CANCELED, null);
        assertFalse(progress.isShown());
    }
}
