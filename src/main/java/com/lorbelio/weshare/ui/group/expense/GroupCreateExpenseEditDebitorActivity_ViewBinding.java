/*
 * Binds the edit-debitor screen's views from the inflated layout into fields of the target
 * activity, and hooks its two buttons to the activity's handlers. Each lookup goes through
 * ButterKnife's required-view helpers. These throw with the quoted field description when the ID
 * is absent or the view has the wrong type, so the layout and this class must change together.
 * Clicks go through DebouncingOnClickListener, which drops a second click that arrives before the
 * first has been handled.
 */
package com.lorbelio.weshare.ui.group.expense;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseActivity_ViewBinding;
import com.lorbelio.weshare.widget.keyboard.CustomKeyboardView;

public class GroupCreateExpenseEditDebitorActivity_ViewBinding extends BaseActivity_ViewBinding {
    public GroupCreateExpenseEditDebitorActivity_ViewBinding(final GroupCreateExpenseEditDebitorActivity target, View source) {
        // Lets the base binding fill the fields the base activity declares before the
        // screen-specific ones below.
        super(target, source);
        target.debitorProfileImageWrapperView = Utils.findRequiredView(source, R.id.activity_group_create_expense_edit_debitor_profile_image_wrapper, "field 'debitorProfileImageWrapperView'");
        target.mustPayTextView = Utils.findRequiredViewAsType(source, R.id.activity_group_create_expense_edit_debitor_text, "field 'mustPayTextView'", TextView.class);
        target.debitorAmountWrapperView = Utils.findRequiredViewAsType(source, R.id.activity_group_create_expense_edit_debitor_amount_wrapper, "field 'debitorAmountWrapperView'", RelativeLayout.class);
        target.debitorAmountEditText = Utils.findRequiredViewAsType(source, R.id.activity_group_create_expense_edit_debitor_amount, "field 'debitorAmountEditText'", EditText.class);
        target.debitorCurrencyTextView = Utils.findRequiredViewAsType(source, R.id.activity_group_create_expense_edit_debitor_currency, "field 'debitorCurrencyTextView'", TextView.class);
        target.keyboardView = Utils.findRequiredViewAsType(source, R.id.activity_group_create_expense_edit_debitor_keyboard, "field 'keyboardView'", CustomKeyboardView.class);
        // The OK view is found once and kept in a local because it serves both the typed field and
        // the click listener; the description names both, so a missing ID reports each use.
        View okButtonView = Utils.findRequiredView(source, R.id.button11, "field 'okButton' and method 'okClicked'");
        target.okButton = Utils.castView(okButtonView, R.id.button11, "field 'okButton'", Button.class);
        okButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.okClicked();
            }
        });
        // Same pattern as the OK button: one lookup feeds the ImageView field and the
        // deleteClicked listener.
        View deleteButtonView = Utils.findRequiredView(source, R.id.activity_group_create_expense_edit_debitor_delete_button, "field 'deleteButtonImageView' and method 'deleteClicked'");
        target.deleteButtonImageView = Utils.castView(deleteButtonView, R.id.activity_group_create_expense_edit_debitor_delete_button, "field 'deleteButtonImageView'", ImageView.class);
        deleteButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.deleteClicked();
            }
        });
    }
}
