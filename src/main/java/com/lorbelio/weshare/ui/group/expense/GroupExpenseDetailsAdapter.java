/*
 * Backs the debitor list on the expense-details screen: a sorted adapter of ExpenseDebitor rows,
 * each shown with its group member's name, phone, image and amounts. setGroup builds a user-ID map
 * of members that both the sort comparator and row binding read, so the group must be set before
 * items are added; GroupExpenseDetailsActivity calls setGroup, then setExpense, then replaceItems.
 * The expense is kept only to pass through to each row's amount binding.
 */
package com.lorbelio.weshare.ui.group.expense;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.expense.Expense;
import com.lorbelio.weshare.models.expense.ExpenseDebitor;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.widget.recyclerview.ItemViewHolder;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;
import com.lorbelio.weshare.widget.recyclerview.SortedRecyclerAdapter;

import app.ui.GroupTitleBinder;

import java.util.HashMap;
import java.util.Map;

public class GroupExpenseDetailsAdapter extends SortedRecyclerAdapter<ExpenseDebitor, ItemViewHolder<ExpenseDebitor>> {
    private Expense expense;
    private Group group;
    /**
     * Rebuilt by setGroup; until a group is set it is empty, and then no debitor resolves to a
     * member.
     */
    private Map<String, GroupMember> membersByUserId = new HashMap<>();

    public GroupExpenseDetailsAdapter(Context context) {
        super(context);
        // Current user first, then the other members by display name
        init(ExpenseDebitor.class, new SortedListAdapterCallback<ExpenseDebitor>(this) {
            @Override
            public int compare(ExpenseDebitor debitor, ExpenseDebitor otherDebitor) {
                GroupMember member = GroupExpenseDetailsAdapter.this.getMemberByUserId(debitor.getUserId());
                GroupMember otherMember = GroupExpenseDetailsAdapter.this.getMemberByUserId(otherDebitor.getUserId());
                // Debitors whose user is not in the group sort after those who are, and two
                // unknown debitors fall back to user ID order. Example: known Ann, unknown "u9"
                // and unknown "u2" order as Ann, "u2", "u9".
                if (member == null || otherMember == null) {
                    if (member != null) {
                        return -1;
                    }
                    if (otherMember != null) {
                        return 1;
                    }
                    return debitor.getUserId().compareTo(otherDebitor.getUserId());
                }
                // Among known members the current user leads, and the rest compare by display
                // name, so Ben (current user), Ann and Cal sort as Ben, Ann, Cal.
                if (member.isCurrentUser() && !otherMember.isCurrentUser()) {
                    return -1;
                }
                if (otherMember.isCurrentUser() && !member.isCurrentUser()) {
                    return 1;
                }
                return member.getDisplayName().compareTo(otherMember.getDisplayName());
            }

            @Override
            public boolean areItemsTheSame(ExpenseDebitor item1, ExpenseDebitor item2) {
                // Rows are identified by user ID, so a debitor whose amount changed stays the same
                // row rather than being removed and re-added.
                if (item1 == null || item2 == null) {
                    return false;
                }
                return item1.getUserId().equals(item2.getUserId());
            }

            @Override
            public boolean areContentsTheSame(ExpenseDebitor oldItem, ExpenseDebitor newItem) {
                // Always false, so the sorted list treats every matched row as changed and rebinds
                // it on each refresh.
                return false;
            }
        });
    }

    public void setGroup(Group group) {
        this.group = group;
        // Cleared first so members dropped from the group no longer resolve; a null group leaves
        // the map empty.
        this.membersByUserId.clear();
        if (group != null) {
            for (GroupMember member : group.getMembers()) {
                this.membersByUserId.put(member.getUserId(), member);
            }
        }
    }

    public void setExpense(Expense expense) {
        this.expense = expense;
    }

    public GroupMember getMemberByUserId(String userId) {
        return this.membersByUserId.get(userId);
    }

    @Override
    public ItemViewHolder<ExpenseDebitor> createViewHolder(ViewGroup parent, int viewType, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
        // Every row is a GroupMemberViewHolder, which onBindViewHolder relies on when it casts.
        return new GroupMemberViewHolder(this.inflater.inflate(R.layout.row_group_expense_debitor, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<ExpenseDebitor> holder, int position) {
        // The member is looked up at bind time, so a row reflects the member map as it stands when
        // the row is drawn.
        ExpenseDebitor debitor = getItem(position);
        ((GroupMemberViewHolder) holder).bindDebitor(debitor, getMemberByUserId(debitor.getUserId()), this.group, this.expense);
    }

    protected static class GroupMemberViewHolder extends ItemViewHolder<ExpenseDebitor> {
        protected TextView amountTextView;
        protected TextView baseCurrencyAmountTextView;
        protected TextView nameTextView;
        protected TextView phoneTextView;
        protected View profileImageWrapperView;

        public GroupMemberViewHolder(View itemView) {
            super(itemView, null);
        }

        @Override
        public void bind(ExpenseDebitor item) {
        }

        public void bindDebitor(ExpenseDebitor debitor, GroupMember member, Group group, Expense expense) {
            // Row text and image are set only when the debitor resolves to a group member.
            if (member != null) {
                GroupTitleBinder.setMemberName(this.nameTextView, member);
                GroupTitleBinder.setMemberPhone(this.phoneTextView, member);
                GroupTitleBinder.setDebitorAmounts(this.amountTextView, this.baseCurrencyAmountTextView, debitor, group, expense);
                GroupTitleBinder.setMemberProfileImage(this.profileImageWrapperView, member);
            }
        }
    }
}
