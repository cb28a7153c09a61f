/*
 * Looks up the six views of GroupChatEntryOtherExpenseViewHolder by id in the row layout and
 * stores them in its fields, once the superclass binding constructor has bound the inherited ones.
 */
package com.lorbelio.weshare.ui.group.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class GroupChatEntryOtherExpenseViewHolder_ViewBinding extends GroupChatBaseEntryOtherViewHolder_ViewBinding {

    public GroupChatEntryOtherExpenseViewHolder_ViewBinding(GroupChatEntryOtherExpenseViewHolder target, View source) {
        super(target, source);

        target.expenseTextView = Utils.findRequiredViewAsType(source, R.id.row_chat_expense, "field 'expenseTextView'", TextView.class);
        // textWrapper and messageLineView are typed as plain View, so they use findRequiredView
        // with no type check. The rest are checked as TextView and throw if missing or of another
        // type.
        target.textWrapper = Utils.findRequiredView(source, R.id.row_chat_text_wrapper, "field 'textWrapper'");
        target.shareTextView = Utils.findRequiredViewAsType(source, R.id.row_chat_share_text, "field 'shareTextView'", TextView.class);
        target.messageTextView = Utils.findRequiredViewAsType(source, R.id.row_chat_text, "field 'messageTextView'", TextView.class);
        target.messageLineView = Utils.findRequiredView(source, R.id.row_chat_text_line, "field 'messageLineView'");
        target.myPartAmountTextView = Utils.findRequiredViewAsType(source, R.id.tv_row_chat_expense_my_part, "field 'myPartAmountTextView'", TextView.class);
    }
}
