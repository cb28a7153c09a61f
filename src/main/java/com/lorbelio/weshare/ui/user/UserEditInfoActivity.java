/*
 * Screen for editing the logged-in user's profile: name and email, avatar, phone, push
 * notifications, marketing consent, MobilePay link and account deletion. Name and email are saved
 * only when the user leaves via back with valid input. The other settings take effect at once
 * through action creators. Their results arrive in onStoreChanged and onStoreError, which refresh
 * the fields, finish the screen, exit the process or undo a toggle. displayUser keeps unsaved name
 * and email edits whenever a cached or freshly loaded user redraws the form.
 */
package com.lorbelio.weshare.ui.user;

import androidx.collection.ArrayMap;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lorbelio.weshare.services.input.UserInfoPhoneInput;
import com.lorbelio.weshare.services.response.SignUpCreateMobilePayResponse;
import com.lorbelio.weshare.stores.SignUpStoreInterface;
import com.lorbelio.weshare.stores.StoreEventReceiver;
import com.lorbelio.weshare.stores.UserStoreInterface;
import com.lorbelio.weshare.ui.base.BaseTaskActivity;
import com.lorbelio.weshare.ui.base.WeShareApplication;
import com.lorbelio.weshare.ui.signup.ProgressViewUpdater;
import com.lorbelio.weshare.widget.progress.CircularProgressView;

import app.ui.CameraImagePicker;
import app.ui.Dialogs;
import app.ui.ImageLoader;
import timber.log.Timber;
import app.ui.ExpenseDetailsNavigator;
import app.ui.StringUtils;

import java.util.ArrayList;
import app.ui.GroupTitleBinder;

public class UserEditInfoActivity extends BaseTaskActivity {

    /*
    =========================================================================================================================================
    PROPERTIES
    =========================================================================================================================================
    */

    // Layout views
    protected View selectImageWrapperView;
    /**
     * These fields are bound by UserEditInfoActivity_ViewBinding and are used right after
     * super.onCreate, so the binding must be complete by then.
     */
    protected ImageView selectImageView;
    protected CircularProgressView uploadProgressView;
    protected EditText nameEditText;
    protected EditText emailEditText;
    protected TextView phoneTextView;
    protected SwitchCompat notificationStateSwitch;
    protected SwitchCompat marketingStateSwitch;
    protected Button connectWithMobilePayButton;

    // Widgets
    private CameraImagePicker imagePicker;

    // Name and email as last shown from the user, to tell unsaved edits apart
    private String displayedName;
    /**
     * Both stay null until the first non-null user is displayed, so the first display never counts
     * the field contents as edits.
     */
    private String displayedEmail;

    
    
    /*
    =========================================================================================================================================
    LIFECYCLE
    =========================================================================================================================================
    */
    
    @Override protected int getLayoutResourceId() {
        return R.layout.activity_user_edit_info;
    }

    @Override protected Drawable getCloseIcon() {
        return ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_24dp);
    }


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The picker handles every activity result except request code 1337. A picked Uri starts
        // an upload at once, while a picked path is only logged.
        imagePicker = new CameraImagePicker(this);
        imagePicker.setListener(new CameraImagePicker.ImagePickListener() {
            @Override public void onImageUriSelected(Uri uri) {
                uploadProfileImage(uri);
            }

            @Override public void onImagePathSelected(String imagePath) {
                Timber.d(imagePath);
            }
        });
        
        // The transition name MEMBER_IMAGE pairs this avatar with any view of the same name in a
        // shared-element transition.
        ViewCompat.setTransitionName(selectImageView, "MEMBER_IMAGE");

        Drawable mobilePayIcon = ContextCompat.getDrawable(this, R.drawable.ic_mobilepay_user_thumbnail);
        mobilePayIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.button_height), getResources().getDimensionPixelSize(R.dimen.button_height));
        connectWithMobilePayButton.setCompoundDrawablesWithIntrinsicBounds(mobilePayIcon, null, null, null);

        setOverlayMode(true);
    }

    @Override protected void onResume() {
        super.onResume();

        // The cached user is shown at once; the fresh load redraws the fields when USER_LOAD_USER
        // arrives. Unsaved name and email edits are kept.
        displayUser(getCurrentUser());

        getActionCreator(UserActionCreatorInterface.class)
                .loadUser();
    }

    @Override public void onBackPressed() {
        // Back saves and leaves only with a non-empty name and a valid email. Otherwise an error
        // shows and the screen stays open.
        String name = nameEditText.getText().toString();

        if(StringUtils.isEmpty(name)) {
            showError(getString(R.string.error_name_is_required));
            return;
        }

        String email = emailEditText.getText().toString();

        if(!StringUtils.isValidEmail(email)) {
            showError(getString(R.string.error_email_not_valied));
            return;
        }

        // The update is sent and the screen closes at once; its store result is not awaited here.
        getActionCreator(UserActionCreatorInterface.class).updateUserInfo(new UserInfoPhoneInput(name, email));

        super.onBackPressed();
    }

    

    /*
    =========================================================================================================================================
    CALLBACKS
    =========================================================================================================================================
    */

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1337 with success means the external app returned; 1337 with a non-OK
        // code hides the progress. Every other result goes to the image picker.
        if (requestCode == 1337 && resultCode == RESULT_OK) {
            showProgress();

            getActionCreator(SignUpActionCreatorInterface.class)
                    .authenticateMobilePay(new SignUpAuthenticateMobilePayInput(data.getStringExtra("signature"), data.getStringExtra("data")));
        } else if (requestCode == 1337) {
            hideProgress();
        } else {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override protected int getTrackerScreenName() {
        return R.string.tracker_screen_user_edit_info;
    }

    @Override protected ArrayList<Class<?>> addStores(ArrayList<Class<?>> stores) {
        // The sign-up store sends SIGN_UP_AUTHENTICATE_MOBILE_PAY after linking MobilePay.
        stores.add(SignUpStoreInterface.class);
        return stores;
    }

    /**
     * Requests a MobilePay profile link. The USER_UDATE_USER_INFO_MOBILE_PAY event then opens
     * MobilePay, and its result returns under request code 1337.
     */
    protected void onConnectWithMobilePayClicked() {
        showProgress();

        getActionCreator(UserActionCreatorInterface.class)
                .updateMobilePayProfile(new SignUpCreateMobilePayInput());
    }

    protected void onSelectImageClicked() {
        ExpenseDetailsNavigator.openImagePicker(this);
    }

    protected void onDeleteUserButtonClicked() {
        Dialogs.showResourceDialog(
                this,
                R.string.edit_user_delete_user,
                R.string.edit_user_delete_user_confirm,
                (dialog, which) -> {
                    // The progress stays until USER_DELETE_USER either succeeds, which logs out
                    // and exits, or fails, which hides the progress.
                    showProgress();
                    getActionCreator(UserActionCreatorInterface.class).deleteUser();
                },
                R.string.common_ok,
                (dialog, which) -> dialog.dismiss(),
                R.string.common_cancel);
    }

    protected void onEditPhoneClicked() {
        ExpenseDetailsNavigator.navigateToEditPhone(this);
    }

    protected void onNotificationToggle() {
        if(WeShareApplication.getInstance().isPlayServicesAvailable()) {
            // The row click flips the switch first; everything below acts on the new state.
            notificationStateSwitch.toggle();

            // Turning push on enables it at once. Turning it off asks first, and Cancel flips the
            // switch back on. A failed PUSH_ENABLE or PUSH_DISABLE is undone in onStoreError.
            if(notificationStateSwitch.isChecked()) {
                getActionCreator(AppActionCreatorInterface.class).enablePush();
            } else {
                Dialogs.showResourceDialog(
                        this,
                        R.string.edit_user_receive_notifications,
                        R.string.edit_user_receive_notifications_confirm_text,
                        (dialog, which) -> getActionCreator(AppActionCreatorInterface.class).disablePush(),
                        R.string.common_ok,
                        (dialog, which) -> notificationStateSwitch.toggle(),
                        R.string.common_cancel);
            }
        } else {
            showMessage(R.string.push_google_play_services_not_available);
        }
    }

    protected void onMarketingToggle() {
        // The switch is flipped before the request, so the input carries the newly chosen state.
        marketingStateSwitch.toggle();

        getActionCreator(UserActionCreatorInterface.class).acceptMarketing(new MarketingAcceptInput(marketingStateSwitch.isChecked()));
    }
    

    
    /*
    =========================================================================================================================================
    STORE LISTENERS
    =========================================================================================================================================
    */
    
    @Override public void onStoreChanged(StoreEventReceiver receiver, String action, String id, ArrayMap<String, Object> data) {
        super.onStoreChanged(receiver, action, id, data);
        
        if(action.equals("USER_LOAD_USER")) {
            // The receiver is cast to UserStoreInterface because USER_LOAD_USER is taken as coming
            // from the user store.
            UserStoreInterface userStoreInterface = (UserStoreInterface) receiver;
            displayUser(userStoreInterface.getUser());
        } else if (action.equals("USER_UPLOAD_PROFILE_IMAGE")) {
            // A finished upload reloads the user, and the resulting USER_LOAD_USER event redraws
            // the avatar from the stored image.
            onUploadSucceeded();
        } else if (action.equals("USER_UDATE_USER_INFO_MOBILE_PAY")) {
            SignUpCreateMobilePayResponse response = (SignUpCreateMobilePayResponse) data.get("RESPONSE_USER_UPDATE_MOBILE_PAY");
            // As in sign-up, the MobilePay result returns to onActivityResult under request code
            // 1337.
            ExpenseDetailsNavigator.openMobilePay(this, response.getSignUpInitialize());
        } else if (action.equals("SIGN_UP_AUTHENTICATE_MOBILE_PAY")) {
            // A completed MobilePay authentication closes the screen.
            finish();
        } else if (action.equals("USER_DELETE_USER")) {
            AppConfiguration.getInstance().logout();
            // After logout, System.exit(0) ends the whole process, so no code after it runs.
            System.exit(0);
        }
    }

    @Override public void onStoreError(String action, String id, ActionException error, ArrayMap<String, Object> data) {
        super.onStoreError(action, id, error, data);

        if(action.equals("USER_UPLOAD_PROFILE_IMAGE")){
            onUploadFailed();
        } else if(action.equals("PUSH_ENABLE") || action.equals("PUSH_DISABLE")) {
            Timber.d(action + " failed, toggling state switch");
            // The switch was flipped before the request, so flipping it again restores the state
            // held before the failed change.
            notificationStateSwitch.toggle();
        } else if(action.equals("USER_DELETE_USER")) {
            hideProgress();
        } else if(action.equals("SIGN_UP_AUTHENTICATE_MOBILE_PAY") || action.equals("USER_UDATE_USER_INFO_MOBILE_PAY")) {
            hideProgress();
        }
    }

    

    /*
    =========================================================================================================================================
    PRIVATE METHODS
    =========================================================================================================================================
    */

    private void uploadProfileImage(Uri imageUri) {
        // A null Uri starts no upload and leaves the progress hidden.
        if(imageUri != null) {
            uploadProgressView.setVisibility(View.VISIBLE);
            // Progress restarts at 0, and the picked image shows locally while the upload runs.
            uploadProgressView.setProgress(0.0f);

            ImageLoader.loadUriImage(selectImageView, imageUri);

            // A new ProgressViewUpdater drives uploadProgressView while the upload reports
            // percentages. Completion is signalled by the USER_UPLOAD_PROFILE_IMAGE event or its
            // error.
            getActionCreator(UserActionCreatorInterface.class).uploadProfileImage3(imageUri, new ProgressViewUpdater(uploadProgressView));
        }
    }

    private void onUploadSucceeded() {
        uploadProgressView.setVisibility(View.GONE);
        getActionCreator(UserActionCreatorInterface.class).loadUser();
    }

    private void onUploadFailed() {
        uploadProgressView.setVisibility(View.GONE);
        // On failure the avatar reverts to the current user's stored image. Unsaved name and email
        // edits survive because displayUser keeps them.
        displayUser(getCurrentUser());
    }

    private void displayUser(User user) {
        // A null user leaves every field as it is.
        if (user != null) {
            // Setup name, phone and email; name and email changed since the last display are kept
            String editedName = nameEditText.getText().toString();
            String editedEmail = emailEditText.getText().toString();
            // For example, if the name was last displayed as Ann and the field now reads Anna,
            // nameEdited is true. After the user's name is bound, the field is set back to Anna.
            boolean nameEdited = displayedName != null && !editedName.equals(displayedName);
            boolean emailEdited = displayedEmail != null && !editedEmail.equals(displayedEmail);
            GroupTitleBinder.setUserName(nameEditText, user);
            GroupTitleBinder.setUserPhone(phoneTextView, user);
            GroupTitleBinder.setUserEmail(emailEditText, user);
            // The bound values are recorded before the edits are restored, so a later display
            // still sees the restored text as an edit.
            displayedName = nameEditText.getText().toString();
            displayedEmail = emailEditText.getText().toString();
            if (nameEdited) {
                nameEditText.setText(editedName);
            }
            if (emailEdited) {
                emailEditText.setText(editedEmail);
            }

            if(TextUtils.isEmpty(user.getImageId())) {
                selectImageView.setImageResource(R.drawable.selector_no_avatar_update);
            } else {
                ImageLoader.loadUserAvatar(selectImageView, user);
            }

            // Push shows as on only when Play services are available and the user has push
            // enabled.
            notificationStateSwitch.setChecked(WeShareApplication.getInstance().isPlayServicesAvailable() && user.isPushEnabled());

            marketingStateSwitch.setChecked(user.isAcceptMarketingTerms());
        }
    }
}
