/*
 * Sends the sign-up actions: loading and accepting terms, accepting marketing, creating and
 * authenticating an account by MobilePay or by phone, submitting phone user info, and uploading a
 * profile image. Each method passes execute an action name, a null key, a response name, one
 * ApiClient request and a null cache function, so none of them writes to RealmCache. With a null
 * key, every call of the same action shares one key.
 */
package com.lorbelio.weshare.actions;

import android.net.Uri;

import com.lorbelio.weshare.services.ImageUploadProgressRequestBody;
import com.lorbelio.weshare.services.input.MarketingAcceptInput;
import com.lorbelio.weshare.services.input.SignUpAuthenticateMobilePayInput;
import com.lorbelio.weshare.services.input.SignUpAuthenticatePhoneInput;
import com.lorbelio.weshare.services.input.SignUpCreateMobilePayInput;
import com.lorbelio.weshare.services.input.SignUpCreatePhoneInput;
import com.lorbelio.weshare.services.input.SignUpUserInfoPhoneInput;
import com.lorbelio.weshare.services.input.TermsAcceptInput;

import app.contacts.ApiClient;
import lib.flux.core.dispatcher.Dispatcher;
import lib.flux.core.registry.ActionRegistry;

public class SignUpActionCreator extends BaseActionCreator implements SignUpActionCreatorInterface {

    public SignUpActionCreator(Dispatcher dispatcher, ActionRegistry actionRegistry) {
        super(dispatcher, actionRegistry);
    }

    @Override
    public void loadTerms() {
        execute(
                "SIGN_UP_LOAD_TERMS",
                null,
                "RESPONSE_SIGN_UP_TERMS",
                ApiClient.getInstance().getNetworkService().loadTerms(),
                null
        );
    }

    @Override
    public void acceptTerms(TermsAcceptInput termsAcceptInput) {
        execute(
                "SIGN_UP_ACCEPT_TERMS",
                null,
                "RESPONSE_SIGN_UP_ACCEPT_TERMS",
                ApiClient.getInstance().getNetworkService().acceptTerms(termsAcceptInput),
                null
        );
    }

    @Override
    public void acceptMarketing(MarketingAcceptInput marketingAcceptInput) {
        execute(
                "SIGN_UP_ACCEPT_MARKETING",
                null,
                "RESPONSE_SIGN_UP_ACCEPT_MARKETING",
                ApiClient.getInstance().getNetworkService().acceptMarketing(marketingAcceptInput),
                null
        );
    }

    @Override
    public void createMobilePayAccount(SignUpCreateMobilePayInput signUpCreateMobilePayInput) {
        // The response name says INITIALIZE while the action name says CREATE, so listeners must
        // use RESPONSE_SIGN_UP_INITIALIZE_MOBILE_PAY.
        execute(
                "SIGN_UP_CREATE_MOBILE_PAY",
                null,
                "RESPONSE_SIGN_UP_INITIALIZE_MOBILE_PAY",
                ApiClient.getInstance().getNetworkService().signUpMobilePayCreate(signUpCreateMobilePayInput),
                null
        );
    }

    @Override
    public void authenticateMobilePay(SignUpAuthenticateMobilePayInput signUpAuthenticateMobilePayInput) {
        // Authentication is a separate call that takes its own input object; nothing here links it
        // to the earlier create response.
        execute(
                "SIGN_UP_AUTHENTICATE_MOBILE_PAY",
                null,
                "RESPONSE_SIGN_UP_AUTHENTICATE_MOBILE_PAY",
                ApiClient.getInstance().getNetworkService().signUpMobilePayAuthentication(signUpAuthenticateMobilePayInput),
                null
        );
    }

    @Override
    public void createPhoneAccount(SignUpCreatePhoneInput signUpCreatePhoneInput) {
        // The phone account is created with an action name that also contains AUTHENTICATE. Its
        // response name follows the same pattern.
        execute(
                "SIGN_UP_CREATE_AUTHENTICATE_PHONE",
                null,
                "RESPONSE_SIGN_UP_CREATE_AUTHENTICATE_PHONE",
                ApiClient.getInstance().getNetworkService().signUpPhoneCreate(signUpCreatePhoneInput),
                null
        );
    }

    @Override
    public void authenticatePhone(SignUpAuthenticatePhoneInput signUpAuthenticatePhoneInput) {
        execute(
                "SIGN_UP_AUTHENTICATE_PHONE",
                null,
                "RESPONSE_SIGN_UP_AUTHENTICATE_PHONE",
                ApiClient.getInstance().getNetworkService().signUpPhoneAuthentication(signUpAuthenticatePhoneInput),
                null
        );
    }

    @Override
    public void submitPhoneUserInfo(SignUpUserInfoPhoneInput signUpUserInfoPhoneInput) {
        // The user info input goes straight to the request; no field is read or checked here.
        execute(
                "SIGN_UP_USER_INFO_PHONE",
                null,
                "RESPONSE_SIGN_UP_USER_INFO_PHONE",
                ApiClient.getInstance().getNetworkService().signUpPhoneUserInfo(signUpUserInfoPhoneInput),
                null
        );
    }

    @Override
    public void uploadProfileImage2(Uri picturePath, ImageUploadProgressRequestBody.UploadCallback callback) {
        // The image is turned into a cropped request body, with callback passed into it, the same
        // way uploadGroupImage2 does for groups. No group or user id is sent alongside it.
        execute(
                "SIGN_UP_UPLOAD_PROFILE_IMAGE",
                null,
                "RESPONSE_SIGN_UP_UPLOAD_PROFILE_IMAGE",
                ApiClient.getInstance().getNetworkService().uploadProfileImage(ApiClient.buildCroppedImageBody(picturePath, callback)),
                null
        );
    }
}
