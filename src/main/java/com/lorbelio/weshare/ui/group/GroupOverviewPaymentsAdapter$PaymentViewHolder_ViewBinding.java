package com.lorbelio.weshare.ui.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

/**
 * Assigns the payment holder's view fields from the row layout by id.
 */
public class GroupOverviewPaymentsAdapter$PaymentViewHolder_ViewBinding implements Unbinder {

  /**
   * bindPayment reads these fields without null checks, so each id must exist in
   * row_group_overview_payment.
   */
  public GroupOverviewPaymentsAdapter$PaymentViewHolder_ViewBinding(GroupOverviewPaymentsAdapter.PaymentViewHolder target,
      View source) {

    // findRequiredView throws, naming the field, when the id is missing.
    target.profileImageWrapperView = Utils.findRequiredView(source, R.id.row_group_overview_payment_member_profile_image_wrapper, "field 'profileImageWrapperView'");

    target.amountTextView = Utils.c(source, R.id.row_group_overview_payment_amount, "field 'amountTextView'", TextView.class);

    target.messageTextView = Utils.c(source, R.id.row_group_overview_payment_message, "field 'messageTextView'", TextView.class);

    target.dateTextView = Utils
        .c(source, R.id.row_group_overview_payment_date, "field 'dateTextView'", TextView.class);

    target.errorImageView = Utils
        .c(source, R.id.row_group_overview_payment_error_image, "field 'errorImageView'", ImageView.class);
  }
}
