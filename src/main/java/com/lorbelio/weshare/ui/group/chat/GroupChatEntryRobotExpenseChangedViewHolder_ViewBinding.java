/*
 * Binds row_chat_text to GroupChatEntryRobotExpenseChangedViewHolder's messageTextView after the
 * superclass binding constructor runs.
 */
package com.lorbelio.weshare.ui.group.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class GroupChatEntryRobotExpenseChangedViewHolder_ViewBinding extends GroupChatBaseEntryRobotViewHolder_ViewBinding {

    public GroupChatEntryRobotExpenseChangedViewHolder_ViewBinding(GroupChatEntryRobotExpenseChangedViewHolder target, View source) {
        super(target, source);

        // Throws if the id is missing or the view is not a TextView, with the quoted field name in
        // the error message.
        target.messageTextView = Utils.findRequiredViewAsType(source, R.id.row_chat_text, "field 'messageTextView'", TextView.class);
    }
}
