/*
 * Binds a robot-style chat row that shows a single message. The base robot holder handles the
 * shared parts and GroupTitleBinder writes the entry's text. For ROBOT entries that carry a robot
 * payload, the payload's message then replaces that text.
 */
package com.lorbelio.weshare.ui.group.chat;

import android.view.View;
import android.widget.TextView;

import app.ui.GroupTitleBinder;

import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.chat.ChatEntryType;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;

import java.util.Map;

public class GroupChatEntryRobotTextViewHolder extends GroupChatBaseEntryRobotViewHolder {

    protected TextView messageTextView;

    public GroupChatEntryRobotTextViewHolder(View view, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
        super(view, clickListener, longClickListener);
        setRootView(messageTextView);
    }

    @Override
    public void bind(Map<String, GroupMember> groupMembersByIdMap, ChatEntry chatEntry, GroupMember messageSenderMember, GroupMember currentUserMember, boolean sameSenderAsNext, boolean sameSenderAsPrevious, boolean timeGapExceeded, Group group) {
        super.bind(groupMembersByIdMap, chatEntry, messageSenderMember, currentUserMember, sameSenderAsNext, sameSenderAsPrevious, timeGapExceeded, group);

        // Stays null when no logged-in member was passed, as happens when the adapter has no
        // current user. GroupTitleBinder receives that null as it is.
        String loggedInUserId = null;
        if (currentUserMember != null) {
            loggedInUserId = currentUserMember.getUserId();
        }
        // Must run before the override below, because for robot entries that override replaces
        // whatever text this call has set.
        GroupTitleBinder.setChatEntryText(messageTextView, chatEntry, loggedInUserId, groupMembersByIdMap, group);
        // A robot entry's own message (robotMessage).
        if (chatEntry.getType() == ChatEntryType.ROBOT && chatEntry.getRobot() != null) {
            messageTextView.setText(chatEntry.getRobot().getMessage());
        }
    }
}
