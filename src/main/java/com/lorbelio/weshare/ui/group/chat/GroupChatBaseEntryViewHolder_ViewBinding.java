package com.lorbelio.weshare.ui.group.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

/**
 * View binding for the chat entry view holder.
 */
public class GroupChatBaseEntryViewHolder_ViewBinding implements Unbinder {
  /**
   * Instantiates a new chat entry view binding.
   *
   * @param target the target
   * @param view   the view
   */
  public GroupChatBaseEntryViewHolder_ViewBinding(GroupChatBaseEntryViewHolder target, View view) {
    // Every chat row layout needs a row_chat_timestamp TextView, or creating the holder fails.
    target.timestampTextView = Utils.findRequiredViewAsType(view, R.id.row_chat_timestamp,
        "field 'timestampTextView'", TextView.class);
  }

  /**
   * No listener or reference is kept, so there is nothing to release.
   */
  @Override
  public void unbind() {
  }
}
