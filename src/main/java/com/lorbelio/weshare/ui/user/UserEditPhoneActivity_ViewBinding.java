/*
 * Binds the phone-change screen's number and code wrappers, their inputs, the country spinner and
 * the keypad to the activity's fields by required id. It also routes confirm button clicks through
 * a debounced listener.
 */
package com.lorbelio.weshare.ui.user;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseTaskActivity_ViewBinding;
import com.lorbelio.weshare.widget.edittext.EditTextInputLayout;
import com.lorbelio.weshare.widget.keyboard.CustomKeyboardView;

public class UserEditPhoneActivity_ViewBinding extends BaseTaskActivity_ViewBinding {

    public UserEditPhoneActivity_ViewBinding(UserEditPhoneActivity target, View source) {
        super(target, source);

        target.phoneWrapper = Utils.findRequiredView(source, R.id.user_edit_phone_wrapper, "field 'phoneWrapper'");
        target.phoneCountrySpinner = Utils.findRequiredViewAsType(source, R.id.user_edit_phone_country, "field 'phoneCountrySpinner'", AppCompatSpinner.class);
        target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.user_edit_phone, "field 'phoneEditText'", EditTextInputLayout.class);
        target.codeWrapper = Utils.findRequiredView(source, R.id.user_edit_code_wrapper, "field 'codeWrapper'");
        target.codeEditText = Utils.findRequiredViewAsType(source, R.id.user_edit_code, "field 'codeEditText'", EditTextInputLayout.class);
        // The same view serves as both the confirmButton field and the click target.
        View view = Utils.findRequiredView(source, R.id.button11, "field 'confirmButton' and method 'authenticateClicked'");
        target.confirmButton = Utils.castView(view, R.id.button11, "field 'confirmButton'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every click goes to authenticateClicked. That method sends either the change
                // request or the code, depending on codeSent.
                target.authenticateClicked();
            }
        });
        // onCreate calls showBackspaceKey on this keypad, so the field must be set before then.
        target.keyboardView = Utils.findRequiredViewAsType(source, R.id.user_edit_keyboard, "field 'keyboardView'", CustomKeyboardView.class);
    }

}
