/*
 * Writes a system chat line for an own-debt payment. The constructor hands messageTextView to
 * setRootView. bind runs the shared GroupChatBaseEntryRobotViewHolder binding, then passes the
 * text view, the group, the entry's getMobilePayOwnDebtStatus() record and the member map to
 * GroupTitleBinder, which builds the text.
 */
package com.lorbelio.weshare.ui.group.chat;

import android.view.View;
import android.widget.TextView;

import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;

import app.ui.GroupTitleBinder;

import java.util.Map;

public class GroupChatEntryRobotMobilePayOwnDebtPaymentViewHolder extends GroupChatBaseEntryRobotViewHolder {

    protected TextView messageTextView;

    public GroupChatEntryRobotMobilePayOwnDebtPaymentViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
        super(itemView, onItemClickListener, onItemLongClickListener);

        // Uses messageTextView as assigned by the matching _ViewBinding class, which must have run
        // by the time the superclass constructor returns for this to be non-null.
        setRootView(messageTextView);
    }

    @Override
    public void bind(Map<String, GroupMember> potentiallyUpdatedChatMembers, ChatEntry chatEntry, GroupMember otherMember, GroupMember myMember, boolean continuation, boolean fillSpace, boolean showTimestamp, Group group) {
        super.bind(potentiallyUpdatedChatMembers, chatEntry, otherMember, myMember, continuation, fillSpace, showTimestamp, group);
        GroupTitleBinder.setMobilePayOwnDebtPayment(messageTextView, group, chatEntry.getMobilePayOwnDebtStatus(), potentiallyUpdatedChatMembers);
    }
}
