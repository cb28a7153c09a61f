/*
 * Shows a plain text message from another member. The constructor hands messageTextView to
 * setRootView, and bind runs the shared GroupChatBaseEntryOtherViewHolder binding before writing
 * the entry's message through GroupTitleBinder.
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

public class GroupChatEntryOtherTextViewHolder extends GroupChatBaseEntryOtherViewHolder {

    protected TextView messageTextView;

    public GroupChatEntryOtherTextViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemClickListener onAvatarClickListener, OnItemLongClickListener onItemLongClickListener) {
        super(itemView, onItemClickListener, onAvatarClickListener, onItemLongClickListener);

        // Receives whatever messageTextView holds once the superclass constructor returns.
        // GroupChatEntryOtherTextViewHolder_ViewBinding assigns it, so that binding must have run
        // by now for a non-null view to arrive.
        setRootView(messageTextView);
    }

    @Override
    public void bind(Map<String, GroupMember> potentiallyUpdatedChatMembers, ChatEntry chatEntry, GroupMember otherMember, GroupMember myMember, boolean continuation, boolean fillSpace, boolean showTimestamp, Group group) {
        super.bind(potentiallyUpdatedChatMembers, chatEntry, otherMember, myMember, continuation, fillSpace, showTimestamp, group);
        GroupTitleBinder.setChatMessage(messageTextView, chatEntry);
    }
}
