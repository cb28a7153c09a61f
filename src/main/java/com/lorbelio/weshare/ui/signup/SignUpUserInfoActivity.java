/*
 * Collects the name, email and optional profile image during sign-up. The image path runs through
 * CameraImagePicker: the activity result is passed to it, its listener calls uploadProfileImage,
 * and the upload reports progress into uploadProgressView. createUserClicked validates the fields
 * and calls submitPhoneUserInfo, and on success the terms screen opens. createUserButton is
 * disabled while an upload or the submit runs, and the matching store answer or error enables it
 * again.
 */
package com.lorbelio.weshare.ui.signup;

import androidx.collection.ArrayMap;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.ActionException;
import com.lorbelio.weshare.services.input.SignUpUserInfoPhoneInput;
import com.lorbelio.weshare.stores.StoreEventReceiver;
import com.lorbelio.weshare.widget.progress.CircularProgressView;

import app.ui.CameraImagePicker;
import app.ui.ImageLoader;
import app.ui.KeyboardUtils;
import app.ui.ExpenseDetailsNavigator;
import app.ui.StringUtils;
import timber.log.Timber;

public class SignUpUserInfoActivity extends SignUpFlowActivity
{

    protected ImageView selectImageView;
    protected CircularProgressView uploadProgressView;
    protected EditText nameEditText;
    protected EditText emailEditText;
    protected Button createUserButton;

    private CameraImagePicker imagePicker;

    /**
     * Restores the screen after a failed upload and clears the preview, so it does not show an
     * image that failed to upload.
     */
    private void undoFailedUpload()
    {
        createUserButton.setEnabled(true);
        uploadProgressView.setVisibility(View.GONE);
        selectImageView.setImageDrawable(null);
    }

    /**
     * Used after a successful upload; the preview image stays.
     */
    private void resetCreateUserUi()
    {
        createUserButton.setEnabled(true);
        uploadProgressView.setVisibility(View.GONE);
    }

    /**
     * Validates in order: an empty name is caught first, then an invalid email, and each shows its
     * own error message without sending any request.
     */
    public void createUserClicked()
    {
        KeyboardUtils.hideKeyboard(nameEditText);
        String username = nameEditText.getText().toString();
        if (TextUtils.isEmpty(username))
        {
            showError(getString(R.string.error_name_is_required));
            return;
        }

        String email = emailEditText.getText().toString();
        if (!StringUtils.isValidEmail(email))
        {
            showError(getString(R.string.error_email_not_valied));
            return;
        }

        setOverlayMode(true);

        showWaitDialog();
        createUserButton.setEnabled(false);
        // The button stays disabled until SIGN_UP_USER_INFO_PHONE succeeds or fails.
        signUpActions.submitPhoneUserInfo(new SignUpUserInfoPhoneInput(username, email));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to the picker, which reports a chosen image through
        // the listener set in onCreate.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The picker must exist before any activity result arrives, since onActivityResult uses it
        // without a check.
        imagePicker = new CameraImagePicker(SignUpUserInfoActivity.this);
        imagePicker.setListener(new CameraImagePicker.ImagePickListener()
        {
            @Override
            public void onImageUriSelected(Uri uri)
            {
                uploadProfileImage(uri);
            }

            @Override
            public void onImagePathSelected(String path)
            {
                // A path result is only logged; only a Uri result starts an upload.
                Timber.d(path);
            }
        });

    }

    /**
     * Opens the image picker; its result returns through onActivityResult.
     */
    protected void onSelectImageClicked()
    {
        ExpenseDetailsNavigator.openImagePicker(this);
    }

    @Override
    public void onStoreChanged(StoreEventReceiver store, String methodName, String id, ArrayMap<String, Object> params)
    {
        super.onStoreChanged(store, methodName, id, params);
        // Submitting the user info succeeded, so the terms screen comes next and this screen
        // closes.
        if (methodName.equals("SIGN_UP_USER_INFO_PHONE"))
        {
            createUserButton.setEnabled(true);
            dismissWaitDialog();
            ExpenseDetailsNavigator.openSignUpTerms(this);
            finish();
        }
        else if (methodName.equals("SIGN_UP_UPLOAD_PROFILE_IMAGE"))
        {
            resetCreateUserUi();
        }
    }

    @Override
    public void onStoreError(String methodName, String id, ActionException error, ArrayMap<String, Object> params)
    {
        super.onStoreError(methodName, id, error, params);
        if (methodName.equals("SIGN_UP_USER_INFO_PHONE"))
        {
            dismissWaitDialog();
            createUserButton.setEnabled(true);
        }
        else if (methodName.equals("SIGN_UP_UPLOAD_PROFILE_IMAGE"))
        {
            undoFailedUpload();
        }
    }

    /**
     * A null Uri is ignored and the UI stays as it was.
     */
    private void uploadProfileImage(Uri imageUri)
    {
        if (imageUri != null)
        {
            uploadProgressView.setVisibility(View.VISIBLE);
            // Progress starts at 0, and the callback below passes each reported value to the view.
            uploadProgressView.setProgress(0.0F);
            // Submit is disabled for the length of the upload. It is re-enabled by
            // resetCreateUserUi on success or undoFailedUpload on failure.
            createUserButton.setEnabled(false);
            ImageLoader.loadUriImage(selectImageView, imageUri);

            signUpActions.uploadProfileImage2(imageUri, uploadProgressView::setProgress);
        }
    }

    @Override
    protected int getTrackerScreenName()
    {
        return R.string.tracker_screen_sign_up_no_mp_user_info;
    }

    @Override
    protected int getLayoutResourceId()
    {
        return R.layout.activity_sign_up_user_info;
    }
}
