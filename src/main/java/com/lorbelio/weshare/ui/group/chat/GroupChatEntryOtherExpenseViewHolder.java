/*
 * Shows an expense posted by another member in the chat. After the shared
 * GroupChatBaseEntryOtherViewHolder binding, bind writes the amount line for every entry. Only
 * when the entry carries an Expense does it fill the share, message and my-part lines. With no
 * Expense, those lines and the separator under the message are hidden instead.
 */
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

public class GroupChatEntryOtherExpenseViewHolder extends GroupChatBaseEntryOtherViewHolder {

    protected TextView expenseTextView;

    protected View textWrapper;

    protected TextView shareTextView;

    protected TextView messageTextView;

    protected View messageLineView;

    protected TextView myPartAmountTextView;

    public GroupChatEntryOtherExpenseViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemClickListener onAvatarClickListener, OnItemLongClickListener onItemLongClickListener) {
        super(itemView, onItemClickListener, onAvatarClickListener, onItemLongClickListener);

        // textWrapper, not a single text view, is handed to setRootView here; it is assigned by
        // the matching _ViewBinding class.
        setRootView(textWrapper);
    }

    @Override
    public void bind(Map<String, GroupMember> potentiallyUpdatedChatMembers, ChatEntry chatEntry, GroupMember otherMember, GroupMember myMember, boolean continuation, boolean fillSpace, boolean showTimestamp, Group group) {
        super.bind(potentiallyUpdatedChatMembers, chatEntry, otherMember, myMember, continuation, fillSpace, showTimestamp, group);

        GroupTitleBinder.setChatExpenseAmount(expenseTextView, chatEntry, group);

        Expense expense = chatEntry.getExpense();

        if (expense != null) {
            // A deleted expense shows its deleted state in the share line, in place of who it was
            // paid on behalf of.
            if (expense.getIsDeleted()) {
                GroupTitleBinder.setExpenseDeletedState(shareTextView, expense);
            } else {
                GroupTitleBinder.setOnBehalfOf(shareTextView, potentiallyUpdatedChatMembers, expense);
            }

            GroupTitleBinder.setChatExpenseMessage(messageTextView, chatEntry);

            // With no myMember, a null user id reaches setMyPart.
            String myUserId = myMember != null ? myMember.getUserId() : null;
            GroupTitleBinder.setMyPart(myPartAmountTextView, myUserId, group, expense);
        } else {
            // The amount line written above stays as it is; only the lines that need an Expense
            // are hidden.
            messageTextView.setVisibility(View.GONE);
            messageLineView.setVisibility(View.GONE);
            shareTextView.setVisibility(View.GONE);
            myPartAmountTextView.setVisibility(View.GONE);
        }
    }
}
