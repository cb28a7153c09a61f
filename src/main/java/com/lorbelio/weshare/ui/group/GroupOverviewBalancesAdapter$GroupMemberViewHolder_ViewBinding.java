/*
 * Fills the five view fields of a balances row holder from the member row layout. Every id must
 * exist and each TextView lookup must match its type, or construction throws.
 */
package com.lorbelio.weshare.ui.group;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class GroupOverviewBalancesAdapter$GroupMemberViewHolder_ViewBinding implements Unbinder {
  public GroupOverviewBalancesAdapter$GroupMemberViewHolder_ViewBinding(
      GroupOverviewBalancesAdapter.GroupMemberViewHolder target, View source) {

    // The wrapper is taken as a plain View with no cast. The holder only passes it on, to
    // setMemberProfileImage and to the member screen navigation.
    target.profileImageWrapperView = Utils.findRequiredView(source, R.id.row_group_overview_member_profile_image_wrapper, "field 'profileImageWrapperView'");
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.row_group_overview_member_name, "field 'nameTextView'", TextView.class);
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.row_group_overview_member_phone, "field 'phoneTextView'", TextView.class);
    target.expenseTextView = Utils.findRequiredViewAsType(source, R.id.row_group_overview_member_expense, "field 'expenseTextView'", TextView.class);
    target.shareTextView = Utils.findRequiredViewAsType(source, R.id.row_group_overview_member_share, "field 'shareTextView'", TextView.class);
  }

  @Override
  public void unbind() {

  }
}
