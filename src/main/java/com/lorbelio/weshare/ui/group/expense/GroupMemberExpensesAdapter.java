/*
 * RecyclerView adapter for one member's expense entries, kept in a sorted list with the newest
 * entry first. The callback passed to init decides order, row identity and whether a row needs
 * redrawing. The activity adds pages of entries and sets the group, and each row is drawn from its
 * entry's expense together with that group. The row holder fills amounts, message, date and a "not
 * shared with you" label, and strikes through the amounts of deleted expenses.
 */
package com.lorbelio.weshare.ui.group.expense;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.expense.Expense;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.widget.recyclerview.ItemViewHolder;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;
import com.lorbelio.weshare.widget.recyclerview.SortedRecyclerAdapter;

import app.ui.GroupTitleBinder;

public class GroupMemberExpensesAdapter extends SortedRecyclerAdapter<ChatEntry, GroupMemberExpensesAdapter.MemberExpenseViewHolder> {

    private Group group;

    public GroupMemberExpensesAdapter(Context context) {
        super(context);
        init(ChatEntry.class, new SortedListAdapterCallback<ChatEntry>(this) {
            // Newest entries first
            @Override
            public int compare(ChatEntry left, ChatEntry right) {
                // Comparing right to left reverses the natural order, so timestamps 9 and 5 put
                // the entry at 9 first.
                return right.getOrderedTimestamp().compareTo(left.getOrderedTimestamp());
            }

            @Override
            public boolean areContentsTheSame(ChatEntry oldEntry, ChatEntry newEntry) {
                // Two versions of the same entry count as unchanged only when their versions
                // compare as equal.
                return oldEntry.getVersion().compareTo(newEntry.getVersion()) == 0;
            }

            @Override
            public boolean areItemsTheSame(ChatEntry oldEntry, ChatEntry newEntry) {
                // Ids match ignoring case, so "AB1" and "ab1" are treated as one row.
                return oldEntry.getId().equalsIgnoreCase(newEntry.getId());
            }

            // These overrides only pass the list changes on to the default handling, which
            // notifies the adapter.
            @Override
            public void onMoved(int fromPosition, int toPosition) {
                super.onMoved(fromPosition, toPosition);
            }

            @Override
            public void onInserted(int position, int count) {
                super.onInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                super.onRemoved(position, count);
            }
        });
    }

    public void setGroup(Group group) {
        // Rows bound before the group arrives get a null group, which is passed on as is to the
        // amount formatting.
        this.group = group;
    }

    @Override
    public MemberExpenseViewHolder createViewHolder(ViewGroup parent, int viewType, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        return new MemberExpenseViewHolder(inflater.inflate(R.layout.row_group_member_expense, parent, false), itemClickListener);
    }

    @Override
    public void onBindViewHolder(MemberExpenseViewHolder holder, int position) {
        // Rows are filled through bindEntry, since they need the group as well as the entry.
        holder.bindEntry(getItem(position), group);
    }

    protected static class MemberExpenseViewHolder extends ItemViewHolder<ChatEntry> {

        protected TextView amountTextView;

        protected TextView amountCurrencyTextView;

        protected TextView messageTextView;

        protected TextView dateTextView;

        protected TextView shareTypeTextView;

        public MemberExpenseViewHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
        }

        /**
         * Left empty, because onBindViewHolder fills the rows through bindEntry.
         */
        @Override
        public void bind(ChatEntry entry) {
        }

        public void bindEntry(ChatEntry entry, Group group) {
            Expense expense = entry.getExpense();

            GroupTitleBinder.setExpenseMessage(messageTextView, expense);
            GroupTitleBinder.setExpenseDate(dateTextView, expense);
            GroupTitleBinder.setExpenseAmounts(amountTextView, amountCurrencyTextView, expense, group);

            // The label appears only when the expense is not shared with the current user, and is
            // hidden again for rows that are.
            if (expense.isSharedWithCurrentUser()) {
                shareTypeTextView.setVisibility(View.GONE);
            } else {
                shareTypeTextView.setVisibility(View.VISIBLE);
                shareTypeTextView.setText(com.lorbelio.weshare.R.string.chat_shared_not_with_you);
            }

            // Deleted expenses are shown struck through
            if (expense.getIsDeleted()) {
                // OR-ing the flag in keeps any other paint flags the text view already has.
                amountTextView.setPaintFlags(amountTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                amountCurrencyTextView.setPaintFlags(amountCurrencyTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // Clearing the flag is needed because a recycled holder may still carry the
                // strike-through from a deleted expense it showed before.
                amountTextView.setPaintFlags(amountTextView.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
                amountCurrencyTextView.setPaintFlags(amountCurrencyTextView.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
            }
        }
    }
}
