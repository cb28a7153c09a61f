package com.lorbelio.weshare.ui.group.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

/**
 * View binding for the chat entry view holder of the current user.
 */
public class GroupChatBaseEntryMeViewHolder_ViewBinding extends GroupChatBaseEntryViewHolder_ViewBinding {
  /**
   * Instantiates a new view binding for the chat entry view holder of the current user.
   *
   * @param target the target
   * @param view   the view
   */
  public GroupChatBaseEntryMeViewHolder_ViewBinding(GroupChatBaseEntryMeViewHolder target, View view) {
    // Every layout for a current-user row must also contain row_chat_status and
    // row_chat_status_image, or creating the holder fails.
    super(target, view);

    target.statusTextView = Utils.findRequiredViewAsType(view, R.id.row_chat_status,
        "field 'statusTextView'", TextView.class);
    target.statusImageView = Utils.findRequiredViewAsType(view, R.id.row_chat_status_image,
        "field 'statusImageView'", ImageView.class);
  }
}
