/*
 * Binds row_chat_text to GroupChatEntryOtherTextViewHolder's messageTextView after the superclass
 * binding constructor runs.
 */
package com.lorbelio.weshare.ui.group.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class GroupChatEntryOtherTextViewHolder_ViewBinding extends GroupChatBaseEntryOtherViewHolder_ViewBinding {

    public GroupChatEntryOtherTextViewHolder_ViewBinding(GroupChatEntryOtherTextViewHolder target, View source) {
        super(target, source);

        // Throws if the id is missing or the view is not a TextView, naming the field in the
        // error.
        target.messageTextView = Utils.findRequiredViewAsType(source, R.id.row_chat_text, "field 'messageTextView'", TextView.class);
    }
}
