/*
 * Connects a debitor row holder's eight view fields to the views of an inflated debitor row, and
 * disconnects them again in unbind. Two fields are plain View and are found without a type check;
 * the rest are checked as TextView or ImageButton. After unbind the holder's fields are null, so
 * binding that holder again would fail.
 */
package com.lorbelio.weshare.ui.group.expense;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class GroupCreateExpenseDebitorAdapter$GroupMemberViewHolder_ViewBinding implements Unbinder {
    private GroupCreateExpenseDebitorAdapter.GroupMemberViewHolder target;

    /**
     * Every id must be present in source. The first missing one throws IllegalStateException
     * naming its field, and the fields assigned before it stay set.
     */
    public GroupCreateExpenseDebitorAdapter$GroupMemberViewHolder_ViewBinding(GroupCreateExpenseDebitorAdapter.GroupMemberViewHolder target, View source) {
        this.target = target;
        // Container and profile wrapper are only used for clicks, alpha and images, so they are
        // stored as plain View.
        target.containerView = Utils.findRequiredView(source, R.id.row_group_create_expense_debitor_container, "field 'containerView'");
        target.profileImageWrapperView = Utils.findRequiredView(source, R.id.row_group_create_expense_debitor_profile_image_wrapper, "field 'profileImageWrapperView'");
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.row_group_create_expense_debitor_name, "field 'nameTextView'", TextView.class);
        target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.row_group_create_expense_debitor_phone, "field 'phoneTextView'", TextView.class);
        target.amountTextView = Utils.findRequiredViewAsType(source, R.id.row_group_create_expense_debitor_amount, "field 'amountTextView'", TextView.class);
        target.baseCurrencyAmountTextView = Utils.findRequiredViewAsType(source, R.id.row_group_create_expense_debitor_amount_base_currency, "field 'baseCurrencyAmountTextView'", TextView.class);
        target.editExpenseButton = Utils.findRequiredViewAsType(source, R.id.row_group_create_expense_debitor_edit_button, "field 'editExpenseButton'", ImageButton.class);
        target.partOfExpenseButton = Utils.findRequiredViewAsType(source, R.id.row_group_create_expense_debitor_part_of_expense_button, "field 'partOfExpenseButton'", ImageButton.class);
    }

    @Override
    public void unbind() {
        GroupCreateExpenseDebitorAdapter.GroupMemberViewHolder target = this.target;
        // unbind may run once; a second call throws because target was nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's reference is dropped first, then each field, so neither the binding nor
        // the holder keeps the row's views.
        this.target = null;
        target.containerView = null;
        target.profileImageWrapperView = null;
        target.nameTextView = null;
        target.phoneTextView = null;
        target.amountTextView = null;
        target.baseCurrencyAmountTextView = null;
        target.editExpenseButton = null;
        target.partOfExpenseButton = null;
    }
}
