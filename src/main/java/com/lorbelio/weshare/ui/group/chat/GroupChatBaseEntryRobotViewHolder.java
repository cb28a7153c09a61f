/*
 * Binds chat entries shown as automatic robot messages. After the base padding and timestamp, it
 * toggles the avatar and sender name, then picks a background from the continuation flag and the
 * concrete subclass. Unlike the other-member holder, it loads no avatar image and attaches no
 * profile click listener.
 */
package com.lorbelio.weshare.ui.group.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;

import app.ui.GroupTitleBinder;

import java.util.Map;

/**
 * Abstract base for robot entries. Its view binding assigns both profile fields, and subclasses
 * add their own content views.
 */
public abstract class GroupChatBaseEntryRobotViewHolder extends GroupChatBaseEntryViewHolder {
  /**
   * The Profile name text view.
   */
  protected TextView profileNameTextView;

  /**
   * The Profile image view.
   */
  protected ImageView profileImageView;

  /**
   * Instantiates a new robot chat entry view holder.
   *
   * @param itemView          the view
   * @param clickListener     the click listener
   * @param longClickListener the long click listener
   */
  public GroupChatBaseEntryRobotViewHolder(
      View itemView,
      OnItemClickListener clickListener,
      OnItemLongClickListener longClickListener) {
    super(itemView, clickListener, longClickListener);
  }

  @Override
  public void bind(Map<String, GroupMember> userMemberMap, ChatEntry chatEntry, GroupMember otherMember, GroupMember myMember,
      boolean continuation, boolean fillSpace, boolean showTimestamp, Group group) {
    // The base bind runs first so padding and timestamp are set before the profile views are
    // toggled.
    super.bind(userMemberMap, chatEntry, otherMember, myMember, continuation, fillSpace, showTimestamp, group);

    if (!fillSpace) {
      profileImageView.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the avatar's space, so message bubbles in a run stay
      // aligned.
      profileImageView.setVisibility(View.INVISIBLE);
    }

    // Show or hide profile name
    if (continuation) {
      // Continuation rows hide the name because the row before them already shows the sender.
      profileNameTextView.setVisibility(View.GONE);
    } else {
      profileNameTextView.setVisibility(View.VISIBLE);
      GroupTitleBinder.setMemberName(profileNameTextView, otherMember);
    }

    // Settle-up status rows get selector backgrounds and other robot rows get plain shapes. Each
    // kind has a separate middle variant that is used for continuation rows.
    if (this instanceof GroupChatEntryRobotSettleUpStatusViewHolder) {
      if (continuation) {
        rootView.setBackgroundResource(R.drawable.selector_row_chat_entry_robot_settle_up_status_middle_background);
      } else {
        rootView.setBackgroundResource(R.drawable.selector_row_chat_entry_robot_settle_up_status_background);
      }
    } else {
      if (continuation) {
        rootView.setBackgroundResource(R.drawable.shape_chat_entry_robot_middle_background);
      } else {
        rootView.setBackgroundResource(R.drawable.shape_chat_entry_robot_background);
      }
    }
  }
}
