package com.lorbelio.weshare.ui.group.chat;

import android.view.View;
import android.widget.TextView;

import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.expense.Expense;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;

import app.ui.GroupTitleBinder;

import java.util.Map;

/**
 * Expense row for entries sent by the current user. It shows the total, who it was on behalf of,
 * an optional message and the user's own part.
 */
public class GroupChatEntryMeExpenseViewHolder extends GroupChatBaseEntryMeViewHolder {

  protected TextView expenseTextView;

  protected View textWrapper;

  protected TextView shareTextView;

  protected TextView messageTextView;

  protected View messageLineView;

  protected TextView myPartAmountTextView;

  /**
   * Instantiates a new expense view holder for the current user.
   *
   * @param itemView           the item view
   * @param clickListener      the click listener
   * @param retryClickListener the retry click listener
   * @param longClickListener  the long click listener
   */
  public GroupChatEntryMeExpenseViewHolder(
      View itemView,
      OnItemClickListener clickListener,
      OnItemClickListener retryClickListener,
      OnItemLongClickListener longClickListener) {

    super(itemView, clickListener, retryClickListener, longClickListener);

    // Clicks land on the text wrapper. If textWrapper is still null at this point, setRootView
    // attaches no listeners.
    setRootView(textWrapper);
  }

  @Override
  public void bind(Map<String, GroupMember> userMemberMap, ChatEntry chatEntry, GroupMember otherMember, GroupMember myMember,
      boolean continuation, boolean fillSpace, boolean showTimestamp, Group group) {
    super.bind(userMemberMap, chatEntry, otherMember, myMember, continuation, fillSpace, showTimestamp, group);

    // Bind the total expense amount
    GroupTitleBinder.setChatExpenseAmount(expenseTextView, chatEntry, group);

    // Bind the expense details and the current user's part of the expense
    Expense expense = chatEntry.getExpense();
    // The total amount is bound even when there is no expense object. In that case only the detail
    // views are hidden.
    if (expense != null) {

      // A deleted expense shows its deleted state in place of the on-behalf-of text.
      if (expense.getIsDeleted()) {
        GroupTitleBinder.setExpenseDeletedState(shareTextView, expense);
      } else {
        GroupTitleBinder.setOnBehalfOf(shareTextView, userMemberMap, expense);
      }

      GroupTitleBinder.setChatExpenseMessage(messageTextView, chatEntry);
      // Without a member, an empty user id is passed.
      GroupTitleBinder.setMyPart(myPartAmountTextView, myMember != null ? myMember.getUserId() : "", group, expense);
    } else {
      messageTextView.setVisibility(View.GONE);
      messageLineView.setVisibility(View.GONE);
      shareTextView.setVisibility(View.GONE);
      myPartAmountTextView.setVisibility(View.GONE);
    }
 }
}
