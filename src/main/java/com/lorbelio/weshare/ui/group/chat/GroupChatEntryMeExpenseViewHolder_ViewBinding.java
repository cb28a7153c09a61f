package com.lorbelio.weshare.ui.group.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

/**
 * View binding for the expense view holder of the current user.
 */
public class GroupChatEntryMeExpenseViewHolder_ViewBinding extends GroupChatBaseEntryMeViewHolder_ViewBinding {
  /**
   * Instantiates a new view binding for the expense view holder of the current user.
   *
   * @param target the target
   * @param view   the view
   */
  public GroupChatEntryMeExpenseViewHolder_ViewBinding(GroupChatEntryMeExpenseViewHolder target, View view) {
    // The base bindings add the timestamp and status views. This layout must also provide all six
    // expense ids.
    super(target, view);

    target.expenseTextView = Utils.findRequiredViewAsType(view, R.id.row_chat_expense,
        "field 'expenseTextView'", TextView.class);
    // textWrapper is bound as a plain View, so any view type works in the layout. It is the click
    // and touch-background root.
    target.textWrapper = Utils.findRequiredView(view, R.id.row_chat_text_wrapper,
        "field 'textWrapper'");
    target.shareTextView = Utils.findRequiredViewAsType(view, R.id.row_chat_share_text,
        "field 'shareTextView'", TextView.class);
    target.messageTextView = Utils.findRequiredViewAsType(view, R.id.row_chat_text,
        "field 'messageTextView'", TextView.class);
    // The message line is an untyped View, so only its visibility is used.
    target.messageLineView = Utils.findRequiredView(view, R.id.row_chat_text_line,
        "field 'messageLineView'");
    target.myPartAmountTextView = Utils.findRequiredViewAsType(view, R.id.tv_row_chat_expense_my_part,
        "field 'myPartAmountTextView'", TextView.class);
  }
}
