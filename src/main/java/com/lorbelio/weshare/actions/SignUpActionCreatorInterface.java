/*
 * Declares the sign-up steps that SignUpActionCreator implements, covering terms, marketing
 * consent, MobilePay and phone accounts, and the profile image. Each method returns nothing, so
 * results arrive only through dispatched actions.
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

public interface SignUpActionCreatorInterface extends StringPairChecker {

    void loadTerms();

    void acceptTerms(TermsAcceptInput termsAcceptInput);

    void acceptMarketing(MarketingAcceptInput marketingAcceptInput);

    void createMobilePayAccount(SignUpCreateMobilePayInput signUpCreateMobilePayInput);

    void authenticateMobilePay(SignUpAuthenticateMobilePayInput signUpAuthenticateMobilePayInput);

    void createPhoneAccount(SignUpCreatePhoneInput signUpCreatePhoneInput);

    void authenticatePhone(SignUpAuthenticatePhoneInput signUpAuthenticatePhoneInput);

    void submitPhoneUserInfo(SignUpUserInfoPhoneInput signUpUserInfoPhoneInput);

    /**
     * The callback parameter is named imageUploadProgressRequestBody here and callback in the
     * implementation; either way it is passed into the cropped image body.
     */
    void uploadProfileImage2(Uri picturePath, ImageUploadProgressRequestBody.UploadCallback imageUploadProgressRequestBody);
}
