package com.lorbelio.weshare.ui.group.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

/**
 * View binding for the robot chat entry view holder. Its layouts need the same profile name and
 * image ids as other-member rows.
 */
public class GroupChatBaseEntryRobotViewHolder_ViewBinding extends GroupChatBaseEntryViewHolder_ViewBinding {
  /**
   * Instantiates a new view binding for the robot chat entry view holder.
   *
   * @param target the target
   * @param view   the view
   */
  public GroupChatBaseEntryRobotViewHolder_ViewBinding(GroupChatBaseEntryRobotViewHolder target, View view) {
    super(target, view);

    target.profileNameTextView = Utils.findRequiredViewAsType(view, R.id.row_chat_profile_name,
        "field 'profileNameTextView'", TextView.class);
    target.profileImageView = Utils.findRequiredViewAsType(view, R.id.row_chat_profile_image,
        "field 'profileImageView'", ImageView.class);
  }
}
