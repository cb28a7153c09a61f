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

import app.ui.ImageLoader;
import app.ui.GroupTitleBinder;

import java.util.Map;

/**
 * Chat entry view holder representing an entry where the sender is another member than the local
 * member.
 */
public abstract class GroupChatBaseEntryOtherViewHolder extends GroupChatBaseEntryViewHolder {

  /**
   * The Profile name text view.
   */
  protected TextView profileNameTextView;

  /**
   * The Profile image view.
   */
  protected ImageView profileImageView;

  /**
   * This listener is built once and shared by every bind of this holder.
   */
  private View.OnClickListener profileClickListener;

  /**
   * Instantiates a new chat entry view holder for another member.
   *
   * @param itemView          the view
   * @param clickListener     the click listener
   * @param profileListener   the profile click listener
   * @param longClickListener the long click listener
   */
  public GroupChatBaseEntryOtherViewHolder(
      View itemView,
      OnItemClickListener clickListener,
      OnItemClickListener profileListener,
      OnItemLongClickListener longClickListener) {
    super(itemView, clickListener, longClickListener);

    // A null profile listener makes an avatar tap a no-op rather than a crash.
    this.profileClickListener = (v) -> {
      if (profileListener != null) {
        profileListener.onItemClick(v, getAdapterPosition());
      }
    };
  }

  @Override
  public void bind(Map<String, GroupMember> userMemberMap, ChatEntry chatEntry, GroupMember otherMember, GroupMember myMember,
      boolean continuation, boolean fillSpace, boolean showTimestamp, Group group) {
    super.bind(userMemberMap, chatEntry, otherMember, myMember, continuation, fillSpace, showTimestamp, group);

    // Show or hide profile image
    if (!fillSpace) {
      // A fillSpace row uses INVISIBLE, not GONE, so the avatar slot keeps its width and the
      // bubble lines up with the rows above it.
      profileImageView.setVisibility(View.VISIBLE);
      ImageLoader.loadMemberAvatar(profileImageView, otherMember);
      profileImageView.setOnClickListener(profileClickListener);
    } else {
      // The listener and drawable are cleared so a recycled holder neither shows nor opens the
      // previous member's avatar.
      profileImageView.setOnClickListener(null);
      profileImageView.setVisibility(View.INVISIBLE);
      profileImageView.setImageDrawable(null);
    }

    // Show or hide profile name
    if (continuation) {
      // GONE removes the name's height, so continued messages sit directly under each other.
      profileNameTextView.setVisibility(View.GONE);
    } else {
      profileNameTextView.setVisibility(View.VISIBLE);
      GroupTitleBinder.setMemberName(profileNameTextView, otherMember);
    }

    // The background is picked by concrete subclass; other subclasses are not given one here.
    if (this instanceof GroupChatEntryOtherExpenseViewHolder) {
      rootView.setBackgroundResource(R.drawable.selector_row_chat_entry_expense_background);
    } else if (this instanceof GroupChatEntryOtherTextViewHolder) {
      rootView.setBackgroundResource(R.drawable.shape_chat_entry_background);
    }
  }
}
