/*
 * Lists expense chat entries for the expenses page, newest first by ordered timestamp. Each row is
 * bound from the entry's expense plus the group held by the adapter. A row shows the creditor's
 * image and the expense's message, subheader and amounts. It also hides or shows a label when the
 * expense is not shared with the user, and strikes through both amounts for deleted expenses. Row
 * views are recycled, so every per-row visual state is set in both directions on each bind.
 */
package com.lorbelio.weshare.ui.group;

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
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.widget.recyclerview.ItemViewHolder;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;
import com.lorbelio.weshare.widget.recyclerview.SortedRecyclerAdapter;

import app.ui.GroupMemberUtils;
import app.ui.GroupTitleBinder;

public class GroupOverviewExpensesAdapter extends SortedRecyclerAdapter<ChatEntry, GroupOverviewExpensesAdapter.MemberExpenseViewHolder> {

    protected static class MemberExpenseViewHolder extends ItemViewHolder<ChatEntry> {

        protected View profileImageWrapperView;

        protected TextView amountTextView;

        protected TextView foreignCurrencyAmountTextView;

        protected TextView messageTextView;

        protected TextView dateTextView;

        protected TextView shareTypeTextView;

        public MemberExpenseViewHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView, clickListener);
        }

        public View getProfileImageWrapperView() {
            return profileImageWrapperView;
        }

        /**
         * Left empty because onBindViewHolder uses the two-argument bind, which needs the group.
         */
        @Override
        public void bind(ChatEntry entry) {
        }

        /**
         * Expects the entry to carry an expense. The creditor is found in group by the expense's
         * creditor user id, and the image and subheader both use that creditor.
         */
        public void bind(ChatEntry entry, Group group) {
            Expense expense = entry.getExpense();

            GroupMember creditor =
                    GroupMemberUtils.findMemberByUserId(group, expense.getCreditorUserId());
            GroupTitleBinder.setMemberProfileImage(profileImageWrapperView, creditor);

            GroupTitleBinder.setExpenseMessage(messageTextView, expense);
            GroupTitleBinder.setExpenseSubheader(dateTextView, expense, creditor);
            GroupTitleBinder.setExpenseAmounts(amountTextView, foreignCurrencyAmountTextView, expense, group);

            // Update shared type label
            if (expense.isSharedWithCurrentUser()) {
                // Both branches set visibility because a recycled view may still show the label
                // from an earlier row.
                shareTypeTextView.setVisibility(View.GONE);
            }
            else {
                // If expense is shared only with people other than the user, a label telling this is shown.
                shareTypeTextView.setVisibility(View.VISIBLE);
                shareTypeTextView.setText(R.string.chat_shared_not_with_you);
            }

            // Support strike through if the expense was deleted
            if (expense.getIsDeleted()) {
                // Setting the flag with OR and clearing it with AND NOT leaves the other paint
                // flags intact. The clearing branch is needed because a recycled row may still
                // carry the strike from a deleted expense.
                amountTextView.setPaintFlags(amountTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                foreignCurrencyAmountTextView.setPaintFlags(foreignCurrencyAmountTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            else {
                amountTextView.setPaintFlags(amountTextView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                foreignCurrencyAmountTextView.setPaintFlags(foreignCurrencyAmountTextView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }

        }

    }

    /**
     * Passed to every row bind. The constructor receives the activity's group, which may be null,
     * and setGroup replaces it before each page is added.
     */
    private Group group;

    public GroupOverviewExpensesAdapter(Context context, Group group) {
        super(context);

        this.group = group;

        // The comparison takes o2 against o1, so a later timestamp sorts first; for timestamps 5
        // and 9, the entry at 9 lands at position 0.
        this.init(ChatEntry.class, new SortedListAdapterCallback<ChatEntry>(this) {
            @Override
            public int compare(ChatEntry o1, ChatEntry o2) {
                // Sort by date - newest first
                return o2.getOrderedTimestamp().compareTo(o1.getOrderedTimestamp());
            }

            // These three overrides only pass through to the default behavior, which notifies the
            // adapter of the matching range change.
            @Override
            public void onInserted(int position, int count) {
                super.onInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                super.onRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                super.onMoved(fromPosition, toPosition);
            }

            @Override
            public boolean areContentsTheSame(ChatEntry oldItem, ChatEntry newItem) {
                // Entries whose versions compare equal are treated as unchanged and are not
                // rebound.
                return oldItem.getVersion().compareTo(newItem.getVersion()) == 0;
            }

            @Override
            public boolean areItemsTheSame(ChatEntry item1, ChatEntry item2) {
                // Identity ignores case, so ids "A1" and "a1" name the same entry. Adding one
                // while the other is listed replaces it instead of adding a row.
                return item1.getId().equalsIgnoreCase(item2.getId());
            }

        });
    }

    @Override
    public MemberExpenseViewHolder createViewHolder(ViewGroup parent, int viewType, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
        // The long-click listener is not passed on; only taps reach the holder.
        View view = inflater.inflate(R.layout.row_group_overview_expense, parent, false);
        return new MemberExpenseViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(final MemberExpenseViewHolder holder, int position) {
        ChatEntry entry = getItem(position);
        holder.bind(entry, group);
    }

    /**
     * Rows already on screen keep their old binding until they are rebound.
     */
    public void setGroup(Group group) {
        this.group = group;
    }

}
