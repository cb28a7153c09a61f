/*
 * Binds the seven child views of one payment-entry row onto the view holder's fields and clears
 * them again on unbind. unbind may run only once: the holder reference is nulled on the first
 * call, so a second call finds null and throws IllegalStateException.
 */
package com.lorbelio.weshare.ui.group.settleup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class GroupSettleUpStatusAdapter$PaymentEntryViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this doubles as the flag that unbind already ran.
     */
    private GroupSettleUpStatusAdapter.PaymentEntryViewHolder target;

    public GroupSettleUpStatusAdapter$PaymentEntryViewHolder_ViewBinding(GroupSettleUpStatusAdapter.PaymentEntryViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the row layout lacks the id or holds a different view class, so
        // the row layout must keep all seven ids.
        target.profileImageView = Utils.findRequiredViewAsType(source, R.id.row_group_settle_up_status_member_image, "field 'profileImageView'", ImageView.class);
        target.mobilePayImageView = Utils.findRequiredViewAsType(source, R.id.row_group_settle_up_status_member_mobile_pay_image, "field 'mobilePayImageView'", ImageView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.row_group_settle_up_status_member_name, "field 'nameTextView'", TextView.class);
        target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.row_group_settle_up_status_member_phone, "field 'phoneTextView'", TextView.class);
        target.amountTextView = Utils.findRequiredViewAsType(source, R.id.row_group_settle_up_status_member_amount, "field 'amountTextView'", TextView.class);
        target.paymentStatusTextView = Utils.findRequiredViewAsType(source, R.id.row_group_settle_up_status_member_payment_status_text, "field 'paymentStatusTextView'", TextView.class);
        target.paymentStatusImage = Utils.findRequiredViewAsType(source, R.id.row_group_settle_up_status_member_payment_status_image, "field 'paymentStatusImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the views are released.
        GroupSettleUpStatusAdapter.PaymentEntryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Dropping the view references lets the row's views be collected even while the holder
        // object survives.
        target.profileImageView = null;
        target.mobilePayImageView = null;
        target.nameTextView = null;
        target.phoneTextView = null;
        target.amountTextView = null;
        target.paymentStatusTextView = null;
        target.paymentStatusImage = null;
    }
}
