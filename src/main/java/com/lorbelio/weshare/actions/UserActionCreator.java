/*
 * Issues the user-profile network calls, each one an rx Observable from the ApiClient network
 * service. Each Observable goes to the inherited execute or executeDefault together with a request
 * name and a response name. Only loadUser, changePhoneAuthentication and updateUserInfo write the
 * returned user back into AppConfiguration. The other calls pass null as the last argument and
 * leave the stored user alone.
 */
package com.lorbelio.weshare.actions;

import android.net.Uri;

import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.services.ImageUploadProgressRequestBody;
import com.lorbelio.weshare.services.input.ChangePhoneAuthenticateInput;
import com.lorbelio.weshare.services.input.ChangePhoneInput;
import com.lorbelio.weshare.services.input.MarketingAcceptInput;
import com.lorbelio.weshare.services.input.SignUpCreateMobilePayInput;
import com.lorbelio.weshare.services.input.UserInfoPhoneInput;
import com.lorbelio.weshare.services.response.UserResponse;

import app.contacts.ApiClient;
import lib.flux.core.dispatcher.Dispatcher;
import lib.flux.core.registry.ActionRegistry;

import rx.Observable;

public class UserActionCreator extends BaseActionCreator implements UserActionCreatorInterface {

    public UserActionCreator(Dispatcher dispatcher, ActionRegistry actionRegistry) {
        super(dispatcher, actionRegistry);
    }

    @Override
    public void loadUser() {
        // Combines the locally stored user with the profile loaded from the server, which is stored as well.
        UserResponse cachedUserResponse = new UserResponse(AppConfiguration.getInstance().getUser());
        // concat subscribes to the network call only after the cached value has been emitted, so
        // RESPONSE_USER_USER first carries the stored user and then the server's profile.
        executeDefault(
                "USER_LOAD_USER",
                "RESPONSE_USER_USER",
                Observable.concat(Observable.just(cachedUserResponse), ApiClient.getInstance().getNetworkService().loadMyProfile()
                        .doOnNext((response) -> {
                            // Runs before the value travels on, so the stored user is already
                            // updated when the fresh response is passed along; a null response
                            // stores null as the user.
                            AppConfiguration.getInstance().setUser(response != null ? response.getUser() : null);
                        })));
    }

    @Override
    public void acceptMarketing(MarketingAcceptInput input) {
        // The null final argument means no response callback, so AppConfiguration keeps its
        // current user.
        execute(
                "USER_ACCEPT_MARKETING",
                null,
                "RESPONSE_USER_ACCEPT_MARKETING",
                ApiClient.getInstance().getNetworkService().acceptMarketing(input),
                null);
    }

    @Override
    public void changePhone(ChangePhoneInput input) {
        execute(
                "USER_CHANGE_PHONE",
                null,
                "RESPONSE_USER_CHANGE_PHONE",
                ApiClient.getInstance().getNetworkService().changePhone(input),
                null);
    }

    @Override
    public void changePhoneAuthentication(ChangePhoneAuthenticateInput input) {
        // This reports under "RESPONSE_USER_USER", the same response name as loadUser and
        // updateUserInfo. Like updateUserInfo, it replaces the stored user in AppConfiguration.
        execute(
                "USER_CHANGE_PHONE_AUTHENTICATE",
                null,
                "RESPONSE_USER_USER",
                ApiClient.getInstance().getNetworkService().changePhoneAuthentication(input),
                response -> AppConfiguration.getInstance().setUser(response != null ? response.getUser() : null));
    }

    @Override
    public void deleteUser() {
        // Deleting the profile does not touch the user held in AppConfiguration here.
        execute(
                "USER_DELETE_USER",
                null,
                "RESPONSE_USER_DELETE",
                ApiClient.getInstance().getNetworkService().deleteMyProfile(),
                null);
    }

    @Override
    public void setIsMobilePayUser(boolean isMobilePayUser) {
        // The flag is only sent to the server; the stored user is not updated with it here.
        execute(
                "USER_SET_IS_MOBILE_PAY",
                null,
                "RESPONSE_USER_SET_IS_MOBILE_PAY",
                ApiClient.getInstance().getNetworkService().setIsMobilePayUser(isMobilePayUser),
                null);
    }

    @Override
    public void updateMobilePayProfile(SignUpCreateMobilePayInput input) {
        // Unlike updateUserInfo, this reports under its own response name and does not replace the
        // stored user.
        execute(
                "USER_UDATE_USER_INFO_MOBILE_PAY",
                null,
                "RESPONSE_USER_UPDATE_MOBILE_PAY",
                ApiClient.getInstance().getNetworkService().signUpMobilePayUpdateProfile(input),
                null);
    }

    @Override
    public void updateUserInfo(UserInfoPhoneInput input) {
        // The callback stores the user from the server's reply, not the input that was sent.
        execute(
                "USER_UDATE_USER_INFO",
                null,
                "RESPONSE_USER_USER",
                ApiClient.getInstance().getNetworkService().updateMyProfile(input),
                response -> AppConfiguration.getInstance().setUser(response != null ? response.getUser() : null));
    }

    @Override
    public void uploadProfileImage3(Uri uri, ImageUploadProgressRequestBody.UploadCallback callback) {
        // buildCroppedImageBody runs while the arguments are evaluated, before execute is called.
        // Any exception it throws therefore reaches the caller directly rather than through the
        // Observable. The progress callback goes into the request body.
        execute(
                "USER_UPLOAD_PROFILE_IMAGE",
                null,
                "RESPONSE_USER_UPLOAD_PROFILE_IMAGE",
                ApiClient.getInstance().getNetworkService().uploadProfileImage(ApiClient.buildCroppedImageBody(uri, callback)),
                null);
    }
}
