/*
 * Fills the six view fields of an expense row holder from the expense row layout. Every id must be
 * present and each TextView lookup must match its type, or construction throws.
 */
package com.lorbelio.weshare.ui.group;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class GroupOverviewExpensesAdapter$MemberExpenseViewHolder_ViewBinding implements Unbinder {
  public GroupOverviewExpensesAdapter$MemberExpenseViewHolder_ViewBinding(
      GroupOverviewExpensesAdapter.MemberExpenseViewHolder target, View source) {

    // Only the wrapper is taken as a plain View. The holder passes it to setMemberProfileImage and
    // to the expense details navigation.
    target.profileImageWrapperView = Utils.findRequiredView(source, R.id.row_group_overview_expense_member_profile_image_wrapper, "field 'profileImageWrapperView'");
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.row_group_overview_expense_amount, "field 'amountTextView'", TextView.class);
    // This view gets the same strike-through handling as amountTextView when the expense is
    // deleted.
    target.foreignCurrencyAmountTextView = Utils.findRequiredViewAsType(source, R.id.row_group_overview_expense_amount_foreign_currency, "field 'foreignCurrencyAmountTextView'", TextView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.row_group_overview_expense_message, "field 'messageTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.row_group_overview_expense_date, "field 'dateTextView'", TextView.class);
    target.shareTypeTextView = Utils.findRequiredViewAsType(source, R.id.row_group_overview_expense_share_type, "field 'shareTypeTextView'", TextView.class);
  }

  @Override
  public void unbind() {

  }
}
