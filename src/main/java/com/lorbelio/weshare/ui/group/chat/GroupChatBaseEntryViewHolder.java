package com.lorbelio.weshare.ui.group.chat;

import android.view.View;
import android.widget.TextView;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.widget.recyclerview.ItemViewHolder;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;

import app.ui.GroupTitleBinder;

import java.util.Map;

/**
 * Common base for chat rows. It binds row padding and the timestamp, and routes clicks through the
 * root view set by subclasses.
 */
public class GroupChatBaseEntryViewHolder extends ItemViewHolder<ChatEntry> {

  /**
   * The Timestamp text view.
   */
  protected TextView timestampTextView;

  /**
   * The Root view.
   */
  protected View rootView;

  private final int smallPadding;

  private OnItemClickListener rootClickListener = null;

  private OnItemLongClickListener rootLongClickListener = null;


  public GroupChatBaseEntryViewHolder(View itemView, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
    // The listeners are not passed to ItemViewHolder. They are kept here and attached to the root
    // view in setRootView instead.
    super(itemView, null, null);

    rootClickListener = clickListener;
    rootLongClickListener = longClickListener;
    // This value is read once per holder, not on every bind.
    smallPadding = itemView.getResources().getDimensionPixelSize(R.dimen.padding_small);
  }

  /**
   * Gets root view.
   *
   * @return the root view
   */
  public View getRootView() {
    return rootView;
  }

  /**
   * Sets the root view.
   * <p>
   * The root view is used for receiving click and long click events, and the root view defines the touch background.
   *
   * @param rootView the root view
   */
  public void setRootView(View rootView) {
    this.rootView = rootView;

    // A null root leaves no listeners attached. Both listeners report itemView, not the tapped
    // root view.
    if (rootView != null) {
      if (rootClickListener != null) {
        rootView.setOnClickListener((v) -> rootClickListener.onItemClick(itemView, getAdapterPosition()));
      }
      if (rootLongClickListener != null) {
        rootView.setOnLongClickListener((v) -> {
          rootLongClickListener.onItemLongClick(itemView, getAdapterPosition());
          // Returning true consumes the long press, so no click follows it.
          return true;
        });
      }
    }
  }

  public void bind(Map<String, GroupMember> userMemberMap, ChatEntry chatEntry, GroupMember otherMember, GroupMember myMember,
      boolean continuation, boolean fillSpace, boolean showTimestamp, Group group) {
    // If this chat entry continues the previous entry, make the top padding for the view holder zero
    if (continuation) {
      // The bottom padding is always zero. Only rows that start a new run get the padding_small
      // gap at the top.
      itemView.setPadding(itemView.getPaddingLeft(), 0, itemView.getPaddingRight(), 0);
    } else {
      itemView.setPadding(itemView.getPaddingLeft(), smallPadding, itemView.getPaddingRight(), 0);
    }

    // Show or hide timestamp
    if (showTimestamp) {
      timestampTextView.setVisibility(View.VISIBLE);
      // A hidden timestamp is never cleared, only made GONE.
      GroupTitleBinder.setDateText(timestampTextView, chatEntry.getTimestamp());
    } else {
      timestampTextView.setVisibility(View.GONE);
    }
  }

  /**
   * Binding is done in bind(...), which gets the extra group context; this hook is left empty.
   */
  @Override
  public void bind(ChatEntry entry) {

  }
}
