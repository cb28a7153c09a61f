/*
 * Binds the views of one payment row into a PaymentViewHolder's fields by resource id and clears
 * them again on unbind. The constructor throws if any required view is missing from the row layout
 * or has the wrong type, and the quoted field name identifies it in that error.
 */
package com.lorbelio.weshare.ui.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class GroupOverviewPaymentsAdapter$PaymentViewHolder_ViewBinding implements Unbinder {

  private GroupOverviewPaymentsAdapter.PaymentViewHolder target;

  public GroupOverviewPaymentsAdapter$PaymentViewHolder_ViewBinding(GroupOverviewPaymentsAdapter.PaymentViewHolder target,
      View source) {
    this.target = target;

    // The wrapper is looked up as a plain View with no cast, since it is only handed on as the
    // profile image container.
    target.profileImageWrapperView = Utils.findRequiredView(source, R.id.row_group_overview_payment_member_profile_image_wrapper, "field 'profileImageWrapperView'");

    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.row_group_overview_payment_amount, "field 'amountTextView'", TextView.class);

    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.row_group_overview_payment_message, "field 'messageTextView'", TextView.class);

    target.dateTextView = Utils
        .findRequiredViewAsType(source, R.id.row_group_overview_payment_date, "field 'dateTextView'", TextView.class);

    target.errorImageView = Utils
        .findRequiredViewAsType(source, R.id.row_group_overview_payment_error_image, "field 'errorImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupOverviewPaymentsAdapter.PaymentViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.profileImageWrapperView = null;
    target.amountTextView = null;
    target.messageTextView = null;
    target.dateTextView = null;
    target.errorImageView = null;
  }
}
