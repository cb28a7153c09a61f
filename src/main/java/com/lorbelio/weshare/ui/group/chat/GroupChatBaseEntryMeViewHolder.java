/*
 * Extends the shared chat entry binding with a status line and a status icon for entries the
 * current user sent, and styles the row from the entry's state. bind calls the base bind first to
 * set padding and the timestamp. It then shows either the red error layout with a tappable retry
 * icon or the normal layout with an optional sending label.
 */
package com.lorbelio.weshare.ui.group.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.chat.ChatEntryState;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;

import java.util.Map;

/**
 * Chat entry view holder representing an entry where the current user is the sender.
 */
public abstract class GroupChatBaseEntryMeViewHolder extends GroupChatBaseEntryViewHolder {
  /**
   * The Status text view.
   */
  protected TextView statusTextView;

  /**
   * The Status image view.
   */
  protected ImageView statusImageView;

  /**
   * Wraps the retry callback as a plain view click listener. It is attached to the status icon
   * only while the entry is in the error state.
   */
  private View.OnClickListener retryClickListener = null;

  /**
   * Instantiates a new chat entry view holder for the current user.
   *
   * @param itemView           the view
   * @param clickListener      the click listener
   * @param retryClickListener the retry click listener
   * @param longClickListener  the long click listener
   */
  public GroupChatBaseEntryMeViewHolder(
      View itemView,
      OnItemClickListener clickListener,
      OnItemClickListener retryClickListener,
      OnItemLongClickListener longClickListener) {
    super(itemView, clickListener, longClickListener);

    // The lambda captures the constructor parameter, not the field. It reads getAdapterPosition at
    // tap time, so a recycled holder reports the row it currently shows.
    this.retryClickListener = (v) -> {
      if (retryClickListener != null) {
        retryClickListener.onItemClick(v, getAdapterPosition());
      }
    };
  }

  @Override
  public void bind(Map<String, GroupMember> userMemberMap, ChatEntry chatEntry, GroupMember otherMember, GroupMember myMember,
      boolean continuation, boolean fillSpace, boolean showTimestamp, Group group) {
    super.bind(userMemberMap, chatEntry, otherMember, myMember, continuation, fillSpace, showTimestamp, group);

    ChatEntryState state = chatEntry.getState();
    // Only ERROR gets the red background and the retry icon. SENDING and every other state fall
    // into the normal branch.
    if (state == ChatEntryState.ERROR) {
      // bind the error layout
      rootView.setBackgroundResource(R.drawable.selector_row_chat_entry_me_error_background);

      statusImageView.setVisibility(View.VISIBLE);
      statusImageView.setImageResource(R.drawable.ic_error_outline_red_24dp);

      statusTextView.setVisibility(View.VISIBLE);
      statusTextView.setText(R.string.chat_state_not_sent);
      statusTextView.setTextColor(ContextCompat.getColor(statusTextView.getContext(), R.color.textColorCaptionRed));

      statusImageView.setOnClickListener(retryClickListener);
    } else {
      // bind the normal layout
      if (state == ChatEntryState.SENDING) {
        statusTextView.setVisibility(View.VISIBLE);
        statusTextView.setText(R.string.chat_state_sending);
      } else {
        statusTextView.setVisibility(View.GONE);
        // The text is cleared as well as hidden, so a recycled holder does not keep an earlier
        // entry's label.
        statusTextView.setText("");
      }

      statusImageView.setImageDrawable(null);
      statusImageView.setVisibility(View.GONE);

      // Resets the caption color because a holder last bound to an error entry still has red set.
      statusTextView.setTextColor(ContextCompat.getColor(statusTextView.getContext(), R.color.textColorCaption));

      // The background depends on the concrete subclass: expense rows get a selector and text rows
      // a plain shape.
      if (this instanceof GroupChatEntryMeExpenseViewHolder) {
        rootView.setBackgroundResource(R.drawable.selector_row_chat_entry_me_expense_background);
      } else if (this instanceof GroupChatEntryMeTextViewHolder) {
        rootView.setBackgroundResource(R.drawable.shape_chat_entry_me_background);
      }
    }
  }
}
