/*
 * Binds one debitor row's profile image wrapper, name, phone and two amount views into a
 * GroupMemberViewHolder. It throws with the quoted field name when the row layout lacks an ID or
 * the view has the wrong type, so the row layout and this class must change together.
 */
package com.lorbelio.weshare.ui.group.expense;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class GroupExpenseDetailsAdapter$GroupMemberViewHolder_ViewBinding implements Unbinder {
    public GroupExpenseDetailsAdapter$GroupMemberViewHolder_ViewBinding(GroupExpenseDetailsAdapter.GroupMemberViewHolder target, View source) {
        target.profileImageWrapperView = Utils.findRequiredView(source, R.id.row_group_expense_debitor_profile_image_wrapper, "field 'profileImageWrapperView'");
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.row_group_expense_debitor_name, "field 'nameTextView'", TextView.class);
        target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.row_group_expense_debitor_phone, "field 'phoneTextView'", TextView.class);
        target.amountTextView = Utils.findRequiredViewAsType(source, R.id.row_group_expense_debitor_amount, "field 'amountTextView'", TextView.class);
        target.baseCurrencyAmountTextView = Utils.findRequiredViewAsType(source, R.id.row_group_expense_debitor_amount_base_currency, "field 'baseCurrencyAmountTextView'", TextView.class);
    }

    /**
     * Does nothing, so the holder keeps its view references after unbinding.
     */
    public void unbind() {
    }
}
