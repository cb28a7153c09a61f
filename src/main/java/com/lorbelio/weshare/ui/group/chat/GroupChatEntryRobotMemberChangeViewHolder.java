/*
 * Writes a system chat line about a member being added, removed or leaving the group. bind runs
 * the shared GroupChatBaseEntryRobotViewHolder binding, then resolves the member first from the
 * group and then from the member stored on the change. It picks a string by change type and, for
 * removal or leaving, by the sign of the member's balance. Any amount shown comes from
 * formatAmountInGroupAbsolute with the group.
 */
package com.lorbelio.weshare.ui.group.chat;

import android.view.View;
import android.widget.TextView;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.chat.ChatMemberChange;
import com.lorbelio.weshare.models.chat.ChatMemberChangeType;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;

import app.ui.GroupMemberUtils;
import app.ui.GroupTitleBinder;

import java.util.Map;

public class GroupChatEntryRobotMemberChangeViewHolder extends GroupChatBaseEntryRobotViewHolder {

    protected TextView messageTextView;

    public GroupChatEntryRobotMemberChangeViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
        super(itemView, onItemClickListener, onItemLongClickListener);

        setRootView(messageTextView);
    }

    @Override
    public void bind(Map<String, GroupMember> potentiallyUpdatedChatMembers, ChatEntry chatEntry,
                        GroupMember otherMember,
                        GroupMember myMember, boolean continuation,
                        boolean fillSpace,
                        boolean showTimestamp, Group group) {
        super.bind(potentiallyUpdatedChatMembers, chatEntry, otherMember, myMember, continuation, fillSpace, showTimestamp, group);

        ChatMemberChange change = chatEntry.getMemberChange();
        // With no ChatMemberChange, the text view is not written at all in this call.
        if (change != null) {

            ChatMemberChangeType changeType = change.getMemberChangeType();
            // A change without a member gives a null id, which is still passed to the group
            // lookup.
            String memberId = change.getMember() != null ? change.getMember().getUserId() : null;
            GroupMember groupMember = GroupMemberUtils.findMemberByUserId(group, memberId);

            // Fall back to the member stored on the change when the group no longer has it
            if (groupMember == null && change.getMember() != null) {
                groupMember = change.getMember();
            }

            // groupMember can be null here only when the change holds no member and the group
            // lookup also returned null. That case clears the text.
            if (groupMember != null) {
                // A change type other than ADDED, REMOVED or LEFT writes nothing and leaves the
                // text view as it was.
                if (changeType == ChatMemberChangeType.ADDED) {
                    messageTextView.setText(messageTextView.getContext().getString(R.string.chat_member_added, GroupTitleBinder.getMemberName(groupMember, true)));
                } else if (changeType == ChatMemberChangeType.REMOVED) {

                    // The comparison against 0L is read as the balance's sign, and a null balance
                    // counts as 0, which gives the plain removal message. For example, a balance
                    // of -2500 gives -1 and the with-debt string, while 2500 gives 1 and the
                    // no-debt string.
                    int balanceOfMember = 0;
                    if (change.getMemberBalance() != null) {
                        balanceOfMember = change.getMemberBalance().compareTo(0L);
                    }

                    if (balanceOfMember == 0) {
                        messageTextView.setText(messageTextView.getContext().getString(R.string.chat_member_removed, GroupTitleBinder.getMemberName(groupMember, true)));
                    } else if (balanceOfMember == -1) {
                        messageTextView.setText(messageTextView.getContext().getString(R.string.chat_member_removed_with_debt, GroupTitleBinder.getMemberName(groupMember, true), GroupTitleBinder.formatAmountInGroupAbsolute(change.getMemberBalance(), group, true)));
                    } else {
                        messageTextView.setText(messageTextView.getContext().getString(R.string.chat_member_removed_no_debt, GroupTitleBinder.getMemberName(groupMember, true), GroupTitleBinder.formatAmountInGroupAbsolute(change.getMemberBalance(), group, true)));
                    }
                } else if (changeType == ChatMemberChangeType.LEFT) {
                    // The same sign rule as for REMOVED applies, using the left strings instead.
                    int balanceOfMember = 0;
                    if (change.getMemberBalance() != null) {
                        balanceOfMember = change.getMemberBalance().compareTo(0L);
                    }

                    if (balanceOfMember == 0) {
                        messageTextView.setText(messageTextView.getContext().getString(R.string.chat_member_left, GroupTitleBinder.getMemberName(groupMember, true)));
                    } else if (balanceOfMember == -1) {
                        messageTextView.setText(messageTextView.getContext().getString(R.string.chat_member_left_with_debt, GroupTitleBinder.getMemberName(groupMember, true), GroupTitleBinder.formatAmountInGroupAbsolute(change.getMemberBalance(), group, true)));
                    } else {
                        messageTextView.setText(messageTextView.getContext().getString(R.string.chat_member_left_no_debt, GroupTitleBinder.getMemberName(groupMember, true), GroupTitleBinder.formatAmountInGroupAbsolute(change.getMemberBalance(), group, true)));
                    }
                }
            } else {
                // Clears the text when no member could be resolved, unlike the missing-change case
                // above, which leaves it untouched.
                messageTextView.setText("");
            }
        }
    }
}
