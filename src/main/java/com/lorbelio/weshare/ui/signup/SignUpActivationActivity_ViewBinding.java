/*
 * Binds SignUpActivationActivity's view fields to views in the activation layout and connects the
 * confirm button to authenticateClicked. super runs first so the base activity's bindings are set
 * before this screen's own fields.
 */
package com.lorbelio.weshare.ui.signup;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseTaskActivity_ViewBinding;
import com.lorbelio.weshare.widget.edittext.EditTextCustomKeyboard;
import com.lorbelio.weshare.widget.keyboard.CustomKeyboardView;

public class SignUpActivationActivity_ViewBinding extends BaseTaskActivity_ViewBinding
{
    public SignUpActivationActivity_ViewBinding(final SignUpActivationActivity target, View source)
    {
        super(target, source);

        View view;
        // findRequiredView throws an exception that names the field when the layout lacks the id,
        // so a renamed id shows up as soon as the screen binds.
        target.phoneWrapper = Utils.findRequiredView(source, R.id.sign_up_activation_phone_wrapper, "field 'phoneWrapper'");
        target.phoneCountrySpinner = Utils.findRequiredViewAsType(source, R.id.sign_up_activation_phone_country, "field 'phoneCountrySpinner'", AppCompatSpinner.class);
        target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.sign_up_activation_phone, "field 'phoneEditText'", EditTextCustomKeyboard.class);
        target.codeWrapper = Utils.findRequiredView(source, R.id.sign_up_activation_code_wrapper, "field 'codeWrapper'");
        target.codeEditText = Utils.findRequiredViewAsType(source, R.id.sign_up_activation_code, "field 'codeEditText'", EditTextCustomKeyboard.class);
        // The same view serves as both the confirmButton field and the click target; the
        // description string names both for the error message.
        view = Utils.findRequiredView(source, R.id.button11, "field 'confirmButton' and method 'authenticateClicked'");
        target.confirmButton = Utils.castView(view, R.id.button11, "field 'confirmButton'", Button.class);
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // which keeps a double tap from sending two requests.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.authenticateClicked();
            }
        });
        // findRequiredViewAsType also fails when the view under this id is not a
        // CustomKeyboardView.
        target.keyboardView = Utils.findRequiredViewAsType(source, R.id.sign_up_activation_keyboard, "field 'keyboardView'", CustomKeyboardView.class);
    }
}
