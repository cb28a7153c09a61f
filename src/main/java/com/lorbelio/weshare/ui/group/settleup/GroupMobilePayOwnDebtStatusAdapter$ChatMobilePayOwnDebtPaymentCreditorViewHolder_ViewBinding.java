/*
 * Connects the seven view fields of a creditor row holder to the views of the row layout, and
 * disconnects them again through Unbinder. The constructor looks up each view by resource id and
 * throws if one is missing or has the wrong type. unbind can run only once: it clears its own
 * reference to the holder first, then sets every field to null, so a second call finds no target
 * and throws.
 */
package com.lorbelio.weshare.ui.group.settleup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class GroupMobilePayOwnDebtStatusAdapter$ChatMobilePayOwnDebtPaymentCreditorViewHolder_ViewBinding implements Unbinder {
    /**
     * This reference is held only so unbind can reach the holder. Null here means the bindings
     * were already cleared.
     */
    private GroupMobilePayOwnDebtStatusAdapter.ChatMobilePayOwnDebtPaymentCreditorViewHolder target;

    public GroupMobilePayOwnDebtStatusAdapter$ChatMobilePayOwnDebtPaymentCreditorViewHolder_ViewBinding(GroupMobilePayOwnDebtStatusAdapter.ChatMobilePayOwnDebtPaymentCreditorViewHolder target, View source) {
        this.target = target;
        // Each lookup names its field in the failure message, so a layout that lacks one of these
        // ids fails when the row is created, not later when it is bound.
        target.profileImageView = Utils.findRequiredViewAsType(source, R.id.row_group_mobile_pay_own_debt_status_member_image, "field 'profileImageView'", ImageView.class);
        target.mobilePayImageView = Utils.findRequiredViewAsType(source, R.id.row_group_mobile_pay_own_debt_status_member_mobile_pay_image, "field 'mobilePayImageView'", ImageView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.row_group_mobile_pay_own_debt_status_member_name, "field 'nameTextView'", TextView.class);
        target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.row_group_mobile_pay_own_debt_status_member_phone, "field 'phoneTextView'", TextView.class);
        target.amountTextView = Utils.findRequiredViewAsType(source, R.id.row_group_mobile_pay_own_debt_status_member_amount, "field 'amountTextView'", TextView.class);
        target.paymentStatusTextView = Utils.findRequiredViewAsType(source, R.id.row_group_mobile_pay_own_debt_status_member_payment_status_text, "field 'paymentStatusTextView'", TextView.class);
        target.paymentStatusImage = Utils.findRequiredViewAsType(source, R.id.row_group_mobile_pay_own_debt_status_member_payment_status_image, "field 'paymentStatusImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        GroupMobilePayOwnDebtStatusAdapter.ChatMobilePayOwnDebtPaymentCreditorViewHolder target = this.target;
        // Calling unbind a second time raises an error instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the holder is no longer
        // reachable from this binding even while clearing runs.
        this.target = null;
        target.profileImageView = null;
        target.mobilePayImageView = null;
        target.nameTextView = null;
        target.phoneTextView = null;
        target.amountTextView = null;
        target.paymentStatusTextView = null;
        target.paymentStatusImage = null;
    }
}
