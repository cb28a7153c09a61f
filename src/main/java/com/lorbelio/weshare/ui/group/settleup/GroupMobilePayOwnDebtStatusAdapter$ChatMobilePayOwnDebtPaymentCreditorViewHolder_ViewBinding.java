package com.lorbelio.weshare.ui.group.settleup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

/**
 * Fills the row holder's view fields from one inflated row_group_mobile_pay_own_debt_status
 * layout. Every field bindMember touches is set here, so renaming an ID in that row layout must be
 * repeated in these lookups.
 */
public class GroupMobilePayOwnDebtStatusAdapter$ChatMobilePayOwnDebtPaymentCreditorViewHolder_ViewBinding implements Unbinder {
    public GroupMobilePayOwnDebtStatusAdapter$ChatMobilePayOwnDebtPaymentCreditorViewHolder_ViewBinding(GroupMobilePayOwnDebtStatusAdapter.ChatMobilePayOwnDebtPaymentCreditorViewHolder target, View source) {
        target.profileImageView = Utils.c(source, R.id.row_group_mobile_pay_own_debt_status_member_image, "field 'profileImageView'", ImageView.class);
        target.mobilePayImageView = Utils.c(source, R.id.row_group_mobile_pay_own_debt_status_member_mobile_pay_image, "field 'mobilePayImageView'", ImageView.class);
        target.nameTextView = Utils.c(source, R.id.row_group_mobile_pay_own_debt_status_member_name, "field 'nameTextView'", TextView.class);
        target.phoneTextView = Utils.c(source, R.id.row_group_mobile_pay_own_debt_status_member_phone, "field 'phoneTextView'", TextView.class);
        target.amountTextView = Utils.c(source, R.id.row_group_mobile_pay_own_debt_status_member_amount, "field 'amountTextView'", TextView.class);
        // Status text and status image are separate views, and bindMember sets both from the same
        // creditor status.
        target.paymentStatusTextView = Utils.c(source, R.id.row_group_mobile_pay_own_debt_status_member_payment_status_text, "field 'paymentStatusTextView'", TextView.class);
        target.paymentStatusImage = Utils.c(source, R.id.row_group_mobile_pay_own_debt_status_member_payment_status_image, "field 'paymentStatusImage'", ImageView.class);
    }
}
