/*
 * Writes a system chat line saying an expense was changed. bind runs the shared
 * GroupChatBaseEntryRobotViewHolder binding, then looks up the acting user in the member map
 * passed to bind. It picks one of four strings from two choices: whether that member was found,
 * and whether the entry type is EXPENSE_DELETE.
 */
package com.lorbelio.weshare.ui.group.chat;

import android.view.View;
import android.widget.TextView;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.chat.ChatEntryType;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;

import app.ui.GroupTitleBinder;

import java.util.Map;

/**
 * Used for displaying that an expense was updated or deleted, and by whom when that member is known.
 */
public class GroupChatEntryRobotExpenseChangedViewHolder extends GroupChatBaseEntryRobotViewHolder {

    protected TextView messageTextView;

    public GroupChatEntryRobotExpenseChangedViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
        super(itemView, onItemClickListener, onItemLongClickListener);

        setRootView(messageTextView);
    }

    @Override
    public void bind(Map<String, GroupMember> potentiallyUpdatedChatMembers, ChatEntry chatEntry, GroupMember otherMember, GroupMember myMember, boolean continuation, boolean fillSpace, boolean showTimestamp, Group group) {
        super.bind(potentiallyUpdatedChatMembers, chatEntry, otherMember, myMember, continuation, fillSpace, showTimestamp, group);

        // getChatEntryModification() must be non-null for this entry, or this line throws.
        String userId = chatEntry.getChatEntryModification().getActionUserId();
        // The lookup uses the map passed to bind rather than the group, so a member is named only
        // when present in that map.
        GroupMember groupMember = potentiallyUpdatedChatMembers.get(userId);
        ChatEntryType chatEntryType = chatEntry.getType();

        if (groupMember != null) {
            // Only EXPENSE_DELETE takes the deleted wording; every other entry type reaching this
            // holder is shown as an update.
            if (chatEntryType == ChatEntryType.EXPENSE_DELETE) {
                        messageTextView.setText(messageTextView.getResources().getString(R.string.chat_expense_deleted_by, GroupTitleBinder.getMemberName(groupMember, true)));
            } else {
                messageTextView.setText(messageTextView.getResources().getString(R.string.chat_expense_updated_by, GroupTitleBinder.getMemberName(groupMember, true)));
            }
        } else {
            // With no matching member, the strings carry no name.
            if (chatEntryType == ChatEntryType.EXPENSE_DELETE) {
                messageTextView.setText(R.string.chat_expense_deleted);
            } else {
                messageTextView.setText(R.string.chat_expense_updated);
            }
        }
    }
}
