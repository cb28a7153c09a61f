/*
 * User operations as seen by callers, implemented by UserActionCreator. Every method returns void,
 * so outcomes come back under the response names the implementation passes on. Extending
 * StringPairChecker means an implementation must also provide matches.
 */
package com.lorbelio.weshare.actions;

import android.net.Uri;

import com.lorbelio.weshare.services.ImageUploadProgressRequestBody;
import com.lorbelio.weshare.services.input.ChangePhoneAuthenticateInput;
import com.lorbelio.weshare.services.input.ChangePhoneInput;
import com.lorbelio.weshare.services.input.MarketingAcceptInput;
import com.lorbelio.weshare.services.input.SignUpCreateMobilePayInput;
import com.lorbelio.weshare.services.input.UserInfoPhoneInput;

public interface UserActionCreatorInterface extends StringPairChecker {

    void loadUser();

    /**
     * The callback is handed to the upload request body built from the Uri.
     */
    void uploadProfileImage3(Uri uri, ImageUploadProgressRequestBody.UploadCallback callback);

    void updateUserInfo(UserInfoPhoneInput input);

    void acceptMarketing(MarketingAcceptInput input);

    void updateMobilePayProfile(SignUpCreateMobilePayInput input);

    void changePhone(ChangePhoneInput input);

    void changePhoneAuthentication(ChangePhoneAuthenticateInput input);

    void deleteUser();

    void setIsMobilePayUser(boolean isMobilePayUser);
}
