package com.lorbelio.weshare.ui.group.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

/**
 * View binding for the chat entry view holder of another member.
 */
public class GroupChatBaseEntryOtherViewHolder_ViewBinding extends GroupChatBaseEntryViewHolder_ViewBinding {
  /**
   * Instantiates a new view binding for the chat entry view holder of another member.
   *
   * @param target the target
   * @param view   the view
   */
  public GroupChatBaseEntryOtherViewHolder_ViewBinding(GroupChatBaseEntryOtherViewHolder target, View view) {
    // Every layout for another member's row must contain row_chat_profile_name and
    // row_chat_profile_image, or creating the holder fails.
    super(target, view);

    target.profileNameTextView = Utils.findRequiredViewAsType(view, R.id.row_chat_profile_name,
        "field 'profileNameTextView'", TextView.class);
    target.profileImageView = Utils.findRequiredViewAsType(view, R.id.row_chat_profile_image,
        "field 'profileImageView'", ImageView.class);
  }
}
