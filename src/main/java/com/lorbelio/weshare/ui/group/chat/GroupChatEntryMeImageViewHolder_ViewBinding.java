package com.lorbelio.weshare.ui.group.chat;

import android.view.View;

import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.widget.imageview.ChatImageThumbnailView;

/**
 * View binding for the image view holder of the current user.
 */
public class GroupChatEntryMeImageViewHolder_ViewBinding extends GroupChatBaseEntryMeViewHolder_ViewBinding {
  /**
   * Instantiates a new view binding for the image view holder of the current user.
   *
   * @param target the target
   * @param view   the view
   */
  public GroupChatEntryMeImageViewHolder_ViewBinding(GroupChatEntryMeImageViewHolder target, View view) {
    super(target, view);

    // The layout's row_chat_image must be a ChatImageThumbnailView, or the cast fails when the
    // holder is created.
    target.imageView = Utils.findRequiredViewAsType(view, R.id.row_chat_image,
        "field 'imageView'", ChatImageThumbnailView.class);
  }
}
