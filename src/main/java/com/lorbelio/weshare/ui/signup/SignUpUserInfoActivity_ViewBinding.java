/*
 * Binds the user info screen's image, progress, name and email views and connects two click
 * targets: the submit button to createUserClicked and the image wrapper to onSelectImageClicked.
 */
package com.lorbelio.weshare.ui.signup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseTaskActivity_ViewBinding;
import com.lorbelio.weshare.widget.progress.CircularProgressView;

public class SignUpUserInfoActivity_ViewBinding extends BaseTaskActivity_ViewBinding
{
    public SignUpUserInfoActivity_ViewBinding(final SignUpUserInfoActivity target, View source)
    {
        super(target, source);

        View view;
        // Each findRequiredViewAsType throws when the id is absent or the view has another type.
        target.selectImageView = Utils.findRequiredViewAsType(source, R.id.sign_up_user_info_image, "field 'selectImageView'", ImageView.class);
        target.uploadProgressView = Utils.findRequiredViewAsType(source, R.id.sign_up_user_info_image_progress, "field 'uploadProgressView'", CircularProgressView.class);
        target.nameEditText = Utils.findRequiredViewAsType(source, R.id.sign_up_user_info_name, "field 'nameEditText'", EditText.class);
        target.emailEditText = Utils.findRequiredViewAsType(source, R.id.sign_up_user_info_email, "field 'emailEditText'", EditText.class);
        // The submit button is both a field and a click target.
        view = Utils.findRequiredView(source, R.id.sign_up_user_info_button, "field 'createUserButton' and method 'createUserClicked'");
        target.createUserButton = Utils.castView(view, R.id.sign_up_user_info_button, "field 'createUserButton'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.createUserClicked();
            }
        });
        // The image wrapper only gets a listener and is kept in no field, so a tap anywhere on the
        // wrapper opens the picker.
        view = Utils.findRequiredView(source, R.id.sign_up_user_info_image_wrapper, "method 'onSelectImageClicked'");
        // Debounced, so a double tap opens the image picker only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onSelectImageClicked();
            }
        });
    }
}
