/*
 * Connects a member expense row holder to the five text views in its row layout and releases them
 * again. The constructor looks up each view by id with ButterKnife's required lookup and remembers
 * the holder. unbind sets every one of those fields and the remembered holder back to null, so it
 * can run only once per binding.
 */
package com.lorbelio.weshare.ui.group.expense;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class GroupMemberExpensesAdapter$MemberExpenseViewHolder_ViewBinding implements Unbinder {
    private GroupMemberExpensesAdapter.MemberExpenseViewHolder target;

    public GroupMemberExpensesAdapter$MemberExpenseViewHolder_ViewBinding(
            GroupMemberExpensesAdapter.MemberExpenseViewHolder holder,
            View view) {
        this.target = holder;
        holder.amountTextView = Utils.findRequiredViewAsType(
                view, R.id.row_group_member_expense_amount, "field 'amountTextView'",
                TextView.class);
        holder.amountCurrencyTextView = Utils.findRequiredViewAsType(view, R.id.row_group_member_expense_amount_foreign_currency, "field 'amountCurrencyTextView'", TextView.class);
        holder.messageTextView = Utils.findRequiredViewAsType(view, R.id.row_group_member_expense_message, "field 'messageTextView'", TextView.class);
        holder.dateTextView = Utils.findRequiredViewAsType(view, R.id.row_group_member_expense_date, "field 'dateTextView'", TextView.class);
        holder.shareTypeTextView = Utils.findRequiredViewAsType(view, R.id.row_group_member_expense_share_type, "field 'shareTypeTextView'", TextView.class);
    }

    /**
     * A second call finds the holder already cleared and throws IllegalStateException rather than
     * doing nothing.
     */
    public void unbind() {
        GroupMemberExpensesAdapter.MemberExpenseViewHolder holder = this.target;
        if (holder != null) {
            this.target = null;
            holder.amountTextView = null;
            holder.amountCurrencyTextView = null;
            holder.messageTextView = null;
            holder.dateTextView = null;
            holder.shareTypeTextView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
