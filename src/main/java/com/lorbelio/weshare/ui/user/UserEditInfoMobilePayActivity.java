package com.lorbelio.weshare.ui.user;

import androidx.collection.ArrayMap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.ActionException;
import com.lorbelio.weshare.actions.AppActionCreatorInterface;
import com.lorbelio.weshare.actions.SignUpActionCreatorInterface;
import com.lorbelio.weshare.actions.UserActionCreatorInterface;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.User;
import com.lorbelio.weshare.services.input.MarketingAcceptInput;
import com.lorbelio.weshare.services.input.SignUpAuthenticateMobilePayInput;
import com.lorbelio.weshare.services.input.SignUpCreateMobilePayInput;
import com.lorbelio.weshare.services.response.SignUpAuthenticateMobilePayResponse;
import com.lorbelio.weshare.services.response.SignUpCreateMobilePayResponse;
import com.lorbelio.weshare.stores.SignUpStoreInterface;
import com.lorbelio.weshare.stores.StoreEventReceiver;
import com.lorbelio.weshare.stores.UserStoreInterface;
import com.lorbelio.weshare.ui.base.BaseTaskActivity;
import com.lorbelio.weshare.ui.base.WeShareApplication;
import com.lorbelio.weshare.widget.progress.CircularProgressView;

import app.ui.CameraImagePicker;
import app.ui.Dialogs;
import app.ui.ExpenseDetailsNavigator;
import app.ui.ImageLoader;
import timber.log.Timber;
import app.ui.GroupTitleBinder;

import java.util.ArrayList;

/**
 * Shows the current user's name, phone, email and profile image, with switches for push and
 * marketing and actions for deleting the user and linking the MobilePay profile. Outcomes arrive
 * in onStoreChanged and onStoreError, keyed by action name.
 */
public class UserEditInfoMobilePayActivity extends BaseTaskActivity {

    protected TextView nameTextView;
    protected TextView emailTextView;
    protected TextView phoneTextView;
    protected ImageView profileImageView;
    protected RelativeLayout profileImageWrapperView;
    protected SwitchCompat notificationStateSwitch;
    protected SwitchCompat marketingStateSwitch;
    protected CircularProgressView uploadProgressView;

    private CameraImagePicker imagePicker;

    @Override
    protected Drawable getCloseIcon() {
        return ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_24dp);
    }


    /**
     * Only a successful result with request code 1337 starts authentication; a cancelled 1337
     * hides the progress. Every other result goes to the image picker. A missing "signature" or
     * "data" extra reaches the input as null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1337 && resultCode == Activity.RESULT_OK) {
            // Progress stays up until SIGN_UP_AUTHENTICATE_MOBILE_PAY succeeds or fails in the
            // store callbacks.
            showProgress();
            getActionCreator(SignUpActionCreatorInterface.class)
                    .authenticateMobilePay(new SignUpAuthenticateMobilePayInput(
                            data.getStringExtra("signature"),
                            data.getStringExtra("data")
                    ));
        } else if (requestCode == 1337) {
            hideProgress();
        } else {
            // Forward to image picker
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The image picker is created here because onActivityResult forwards to it unconditionally.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create image picker
        imagePicker = new CameraImagePicker(this);
        imagePicker.setListener(new CameraImagePicker.ImagePickListener() {

            @Override
            public void onImageUriSelected(Uri imageUri) {
                // uploadProfileImage ignores a null Uri, so a pick without a Uri changes nothing.
                uploadProfileImage(imageUri);
            }

            @Override
            public void onImagePathSelected(String imagePath) {
                // The path is only logged, not uploaded
                Timber.d(imagePath);
            }
        });

        // Shared element transition name
        ViewCompat.setTransitionName(profileImageWrapperView, "MEMBER_IMAGE");

        // Bind user and request new user data
        bindUser(getCurrentUser());
        // The cached user is shown at once. The loadUser result re-binds the views through
        // USER_LOAD_USER.
        getActionCreator(UserActionCreatorInterface.class).loadUser();

        setToolbarNavigationEnabled(true);

    }

    // -------------------------------------------------------------------------------------------
    // Event Handlers
    // -------------------------------------------------------------------------------------------

    /**
     * Handles a click on the profile image
     */
    protected void onSelectImageClicked() {
        // The picked image returns through onActivityResult, which forwards it to imagePicker.
        ExpenseDetailsNavigator.openImagePicker(this);
    }

    /**
     * Handles a click on the notification toggle button
     */
    protected void onNotificationToggle() {
        // Without Play services the switch is never flipped and no push action is sent. The switch
        // is toggled first, and its new state picks enable or disable. A PUSH_ENABLE or
        // PUSH_DISABLE failure toggles it back.
        if (WeShareApplication.getInstance().isPlayServicesAvailable()) {
            notificationStateSwitch.toggle();
            if (notificationStateSwitch.isChecked()) {
                getActionCreator(AppActionCreatorInterface.class).enablePush();
            } else {
                getActionCreator(AppActionCreatorInterface.class).disablePush();
            }
        } else {
            showMessage(R.string.push_google_play_services_not_available);
        }
    }

    /**
     * Handles a click on the marketing toggle button
     */
    protected void onMarketingToggle() {
        // The switch is flipped before the request, which sends the new state. onStoreError has
        // no marketing branch, so the switch keeps that state until bindUser runs again.
        marketingStateSwitch.toggle();
        getActionCreator(UserActionCreatorInterface.class).acceptMarketing(new MarketingAcceptInput(marketingStateSwitch.isChecked()));
    }

    /**
     * Handles a click on the delete user button and asks for confirmation.
     */
    protected void onDeleteUserButtonClicked() {
        // Deletion starts only from the OK button, and cancel just dismisses. Success logs out and
        // exits the process. Failure hides the progress.
        Dialogs.showResourceDialog(this, R.string.edit_user_delete_user,
                R.string.edit_user_delete_user_confirm,
                (dialog, which) -> {
                    showProgress();
                    getActionCreator(UserActionCreatorInterface.class).deleteUser();
                }, R.string.common_ok,
                (dialog, which) -> dialog.dismiss()
                , R.string.common_cancel);
    }


    /**
     * Handles a click on the MobilePay button
     */
    protected void onMobilePayClicked() {
        showProgress();
        // The response's sign-up data opens MobilePay. Its result returns through onActivityResult
        // as request code 1337.
        getActionCreator(UserActionCreatorInterface.class).updateMobilePayProfile(new SignUpCreateMobilePayInput());
    }
    // -------------------------------------------------------------------------------------------
    // Helper methods
    // -------------------------------------------------------------------------------------------

    private void uploadProfileImage(Uri imageUri) {

        if (imageUri != null) {
            // The progress view is reset to 0 before each upload, and UploadProgressListener then
            // feeds it percentages.
            uploadProgressView.setVisibility(View.VISIBLE);
            uploadProgressView.setProgress(0);

            // The picked image is shown locally before the upload ends. On failure, bindUser
            // re-binds the image from the current user.
            ImageLoader.loadUriImage(profileImageView, imageUri);

            getActionCreator(UserActionCreatorInterface.class)
                    .uploadProfileImage3(imageUri, new UploadProgressListener(uploadProgressView));
        }
    }


    /**
     * Hides progress bar and binds user
     */
    private void hideUploadProgressAndBindUser() {
        uploadProgressView.setVisibility(View.GONE);
        bindUser(getCurrentUser());
    }

    /**
     * Hides progress bar and reloads user
     */
    private void hideUploadProgressAndReloadUser() {
        uploadProgressView.setVisibility(View.GONE);
        getActionCreator(UserActionCreatorInterface.class).loadUser();
    }


    // -------------------------------------------------------------------------------------------
    // State
    // -------------------------------------------------------------------------------------------

    @Override
    protected ArrayList<Class<?>> addStores(ArrayList<Class<?>> requiredStores) {
        // This store is added so the SIGN_UP_AUTHENTICATE_MOBILE_PAY events reach this screen. The
        // superclass then adds its own stores.
        requiredStores.add(SignUpStoreInterface.class);
        super.addStores(requiredStores);
        return requiredStores;
    }

    /**
     * Dispatches on the exact action string. Each branch casts the store or a data entry to a
     * fixed type, so a different type there throws ClassCastException.
     */
    @Override
    public void onStoreChanged(StoreEventReceiver store, String action, String id, ArrayMap<String, Object> data) {
        super.onStoreChanged(store, action, id, data);

        if (action.equals("USER_LOAD_USER")) {
            UserStoreInterface userStore = (UserStoreInterface) store;
            bindUser(userStore.getUser());
        } else if (action.equals("USER_UPLOAD_PROFILE_IMAGE")) {
            hideUploadProgressAndReloadUser();
        } else if (action.equals("USER_UDATE_USER_INFO_MOBILE_PAY")) {
            SignUpCreateMobilePayResponse response = (SignUpCreateMobilePayResponse) data.get("RESPONSE_USER_UPDATE_MOBILE_PAY");
            // Progress is not hidden here. It stays up through the MobilePay round trip until
            // authentication succeeds or fails, or MobilePay is cancelled.
            ExpenseDetailsNavigator.openMobilePay(this, response.getSignUpInitialize());
        } else if (action.equals("SIGN_UP_AUTHENTICATE_MOBILE_PAY")) {
            SignUpAuthenticateMobilePayResponse response = (SignUpAuthenticateMobilePayResponse) data.get("RESPONSE_SIGN_UP_AUTHENTICATE_MOBILE_PAY");
            User user = response.getSignUpAuthenticate().getUser();
            bindUser(user);
            hideProgress();
        } else if (action.equals("USER_DELETE_USER")) {
            // Logout runs before the process exits, so the next launch starts logged out.
            AppConfiguration.getInstance().logout();
            System.exit(0);
        }
    }

    @Override
    public void onStoreError(String action, String id, ActionException ex, ArrayMap<String, Object> data) {
        super.onStoreError(action, id, ex, data);

        // Undoes the switch flip made in onNotificationToggle, so the switch matches the push
        // state that failed to change.
        if (action.equals("PUSH_ENABLE") || action.equals("PUSH_DISABLE")) {
            Timber.d(action + " failed, toggling state switch");
            notificationStateSwitch.toggle();

        } else if (action.equals("USER_UPLOAD_PROFILE_IMAGE")) {
            hideUploadProgressAndBindUser();

        } else if (action.equals("USER_DELETE_USER")) {
            hideProgress();
        } else if (action.equals("SIGN_UP_AUTHENTICATE_MOBILE_PAY") ||
                action.equals("USER_UDATE_USER_INFO_MOBILE_PAY")) {
            hideProgress();
        }
    }

    /**
     * Binds the user to the view
     */
    private void bindUser(User user) {
        if (user != null) {
            GroupTitleBinder.setUserName(nameTextView, user);
            GroupTitleBinder.setUserPhone(phoneTextView, user);
            GroupTitleBinder.setUserEmail(emailTextView, user);

            GroupTitleBinder.setUserProfileImage(profileImageWrapperView, user);


            notificationStateSwitch.setChecked(WeShareApplication.getInstance().isPlayServicesAvailable() && user.isPushEnabled());
            marketingStateSwitch.setChecked(user.isAcceptMarketingTerms());
        }
    }


    @Override
    protected int getTrackerScreenName() {
        return R.string.tracker_screen_user_edit_info;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_user_edit_info_mobile_pay;
    }

}
