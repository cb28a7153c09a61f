/*
 * Wires the settle-up status holder's views from its row. After the base robot bindings have run,
 * it looks up the text wrapper and the four text views by id and stores them in the holder's
 * protected fields.
 */
package com.lorbelio.weshare.ui.group.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class GroupChatEntryRobotSettleUpStatusViewHolder_ViewBinding extends GroupChatBaseEntryRobotViewHolder_ViewBinding {

    public GroupChatEntryRobotSettleUpStatusViewHolder_ViewBinding(GroupChatEntryRobotSettleUpStatusViewHolder target, View source) {
        super(target, source);

        // Each lookup is required, so a row layout missing any of these ids fails right here
        // rather than leaving a field null.
        target.textWrapperView = Utils.findRequiredView(source, R.id.row_chat_text_wrapper, "field 'textWrapperView'");
        target.shareTextView = Utils.findRequiredViewAsType(source, R.id.row_chat_share_text, "field 'shareTextView'", TextView.class);
        target.headerAmountTextView = Utils.findRequiredViewAsType(source, R.id.row_chat_amount, "field 'headerAmountTextView'", TextView.class);
        target.paymentStatusTextTextView = Utils.findRequiredViewAsType(source, R.id.row_chat_settle_up_payment_status_text, "field 'paymentStatusTextTextView'", TextView.class);
        target.paymentStatusAmountTextView = Utils.findRequiredViewAsType(source, R.id.row_chat_settle_up_payment_status_amount, "field 'paymentStatusAmountTextView'", TextView.class);
    }
}
