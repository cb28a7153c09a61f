/*
 * Assigns the robot text holder's message view from the row_chat_text id after the base robot
 * bindings. It fails if the row has no view with that id.
 */
package com.lorbelio.weshare.ui.group.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class GroupChatEntryRobotTextViewHolder_ViewBinding extends GroupChatBaseEntryRobotViewHolder_ViewBinding {

    public GroupChatEntryRobotTextViewHolder_ViewBinding(GroupChatEntryRobotTextViewHolder target, View source) {
        super(target, source);

        target.messageTextView = Utils.findRequiredViewAsType(source, R.id.row_chat_text, "field 'messageTextView'", TextView.class);
    }
}
