/*
 * Adapts a list of expense debitors for a RecyclerView, one row per debitor, and draws each row
 * with the group member whose user id matches. setGroup builds a map from user id to member and
 * rebinds all rows. onBindViewHolder looks up each debitor's member there and passes the group,
 * expense, position and both listeners to the holder's bindViews. The holder derives three row
 * states from isLocked and isPartOfExpense. Those states pick the icons, the dimming and which
 * action callback the check button fires. Listeners and the expense are read at bind time, so a
 * change reaches a row only when it is bound again.
 */
package com.lorbelio.weshare.ui.group.expense;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.expense.Expense;
import com.lorbelio.weshare.models.expense.ExpenseDebitor;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.widget.recyclerview.ArrayRecyclerAdapter;
import com.lorbelio.weshare.widget.recyclerview.ItemViewHolder;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;

import app.ui.GroupTitleBinder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupCreateExpenseDebitorAdapter extends ArrayRecyclerAdapter<ExpenseDebitor> {
    /**
     * Null until setActionListener is called; with none set, bindViews attaches no new listener to
     * the part-of-expense button.
     */
    private DebitorActionListener actionListener = null;
    /**
     * Null until setEditListener is called. With none set, createEditClickListener returns null
     * and both edit targets lose their click listener.
     */
    private DebitorEditListener editListener = null;
    private Expense expense;
    private Group group;
    /**
     * Keyed by member user id and filled only by setGroup, so before setGroup runs every lookup
     * returns null and rows bind blank.
     */
    private Map<String, GroupMember> members = new HashMap();

    /**
     * Callbacks for the part-of-expense button; which one fires depends on the debitor's state
     * when the row was bound.
     */
    public interface DebitorActionListener {
        void addDebitor(ExpenseDebitor expenseDebitor);

        void removeDebitor(ExpenseDebitor expenseDebitor);

        void unlockDebitor(ExpenseDebitor expenseDebitor);
    }

    public interface DebitorEditListener {
        /**
         * Receives the debitor and the adapter position it had when its row was last bound.
         */
        void onEditClick(ExpenseDebitor expenseDebitor, int position);
    }

    /**
     * A static class, so it holds no adapter reference; everything bindViews needs arrives as
     * arguments.
     */
    protected static class GroupMemberViewHolder extends ItemViewHolder {
        protected TextView amountTextView;
        protected TextView baseCurrencyAmountTextView;
        protected View containerView;
        protected ImageButton editExpenseButton;
        protected TextView nameTextView;
        protected ImageButton partOfExpenseButton;
        protected TextView phoneTextView;
        protected View profileImageWrapperView;

        public GroupMemberViewHolder(View view) {
            // No item click listener is given to the base holder; taps are handled by the
            // listeners that bindViews sets.
            super(view, null);
        }

        // Only debitors that are part of the expense can be edited; otherwise no listener is returned.
        private View.OnClickListener createEditClickListener(ExpenseDebitor debitor, int position, DebitorEditListener listener) {
            OnClickListener onClickListener = null;
            if (listener != null) {
                // Locked or not, a debitor that is part of the expense gets a listener. That
                // listener reports the debitor and position captured at this bind.
                if (debitor.isLocked() && debitor.isPartOfExpense()) {
                    onClickListener = new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onEditClick(debitor, position);
                        }
                    };
                } else if (debitor.isPartOfExpense()) {
                    onClickListener = new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onEditClick(debitor, position);
                        }
                    };
                }
            }
            // Null when no edit listener is set or the debitor is not part of the expense.
            return onClickListener;
        }

        /**
         * Three states: locked and part of the expense calls unlock, part of the expense but not
         * locked calls remove, and not part of the expense calls add. Without a listener this sets
         * nothing.
         */
        private void setPartOfExpenseClickListener(ExpenseDebitor debitor, DebitorActionListener actionListener, ImageView partExpenseButton) {
            // Example: isLocked true and isPartOfExpense true attaches unlockDebitor. If a later
            // bind sees the debitor unlocked but still in the expense, a tap calls removeDebitor.
            // A locked debitor that is not part of the expense falls to the last branch and gets
            // addDebitor.
            if (actionListener != null) {
                if (debitor.isLocked() && debitor.isPartOfExpense()) {
                    partExpenseButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            actionListener.unlockDebitor(debitor);
                        }
                    });
                } else if (debitor.isPartOfExpense()) {
                    partExpenseButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            actionListener.removeDebitor(debitor);
                        }
                    });
                } else {
                    partExpenseButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            actionListener.addDebitor(debitor);
                        }
                    });
                }
            }
        }

        public View getProfileImageWrapperView() {
            return this.profileImageWrapperView;
        }

        /**
         * Any debitor in the expense gets the normal edit icon, locked or not; others get the grey
         * icon, which matches the disabled button.
         */
        private int getEditIconResId(ExpenseDebitor debitor) {
            if (debitor.isLocked() && debitor.isPartOfExpense()) {
                return R.drawable.ic_mode_edit_24dp;
            }
            if (debitor.isPartOfExpense()) {
                return R.drawable.ic_mode_edit_24dp;
            }
            return R.drawable.ic_mode_edit_grey_24dp;
        }

        /**
         * Follows the same three states as the click listener: lock-open for locked members of the
         * expense, a checked box for unlocked members, and an empty box otherwise.
         */
        private int getPartOfExpenseIconResId(ExpenseDebitor debitor) {
            if (debitor.isLocked() && debitor.isPartOfExpense()) {
                return R.drawable.ic_lock_open_24dp;
            }
            if (debitor.isPartOfExpense()) {
                return R.drawable.ic_check_box_24dp;
            }
            return R.drawable.ic_check_box_outline_blank_24dp;
        }

        /**
         * When member is null, the row's texts and click listeners are cleared.
         */
        public void bindViews(ExpenseDebitor item, GroupMember member, Group group, Expense expense, int position, DebitorEditListener editListener, DebitorActionListener actionListener) {
            // member is null when the debitor's user id is not in the adapter's map, for example
            // before setGroup has run.
            if (member != null) {
                GroupTitleBinder.setMemberName(this.nameTextView, member);
                GroupTitleBinder.setMemberPhone(this.phoneTextView, member);
                // Debitors outside the expense are drawn at 40 percent opacity with the edit
                // button disabled. The else branch restores full opacity and re-enables the
                // button, which a reused holder needs. The part-of-expense button is left at full
                // opacity and stays clickable.
                if (!item.isPartOfExpense()) {
                    this.profileImageWrapperView.setAlpha(0.4f);
                    this.nameTextView.setAlpha(0.4f);
                    this.phoneTextView.setAlpha(0.4f);
                    this.amountTextView.setAlpha(0.4f);
                    this.editExpenseButton.setAlpha(0.4f);
                    this.editExpenseButton.setEnabled(false);
                } else {
                    this.profileImageWrapperView.setAlpha(1.0f);
                    this.nameTextView.setAlpha(1.0f);
                    this.phoneTextView.setAlpha(1.0f);
                    this.amountTextView.setAlpha(1.0f);
                    this.editExpenseButton.setAlpha(1.0f);
                    this.editExpenseButton.setEnabled(true);
                }
                // The same listener object goes on the edit button and the whole row container, so
                // tapping anywhere on a participating debitor's row opens the editor.
                OnClickListener editClickListener = createEditClickListener(item, position, editListener);
                this.editExpenseButton.setImageResource(getEditIconResId(item));
                this.editExpenseButton.setOnClickListener(editClickListener);
                this.containerView.setOnClickListener(editClickListener);
                // The listener and the icon come from the same isLocked/isPartOfExpense state, so
                // the icon shown matches the action a tap performs.
                setPartOfExpenseClickListener(item, actionListener, this.partOfExpenseButton);
                this.partOfExpenseButton.setImageResource(getPartOfExpenseIconResId(item));
                // The amounts use the group and the expense that the adapter currently holds; the
                // expense is whatever setExpense last stored.
                GroupTitleBinder.setDebitorAmounts(this.amountTextView, this.baseCurrencyAmountTextView, item, group, expense);
                GroupTitleBinder.setMemberProfileImage(this.profileImageWrapperView, member);
            } else {
                this.nameTextView.setText("");
                this.phoneTextView.setText("");
                this.amountTextView.setText("");
                this.baseCurrencyAmountTextView.setText("");
                this.editExpenseButton.setOnClickListener(null);
                this.containerView.setOnClickListener(null);
                this.partOfExpenseButton.setOnClickListener(null);
            }
        }

        @Override
        public void bind(Object item) {
            bindDebitor((ExpenseDebitor) item);
        }

        public void bindDebitor(ExpenseDebitor debitor) {
        }
    }

    public GroupCreateExpenseDebitorAdapter(Context context) {
        super(context);
    }

    public void setEditListener(DebitorEditListener listener) {
        this.editListener = listener;
    }

    /**
     * Hands the list to the base adapter's setItems; rows are later bound from those items by
     * index.
     */
    public void setDebitors(List<ExpenseDebitor> debitors) {
        setItems(debitors);
    }

    public void setActionListener(DebitorActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * group must not be null, because its members are read at once. The map is rebuilt from
     * scratch, so members gone from the group disappear, and of two members sharing a user id the
     * later one wins. notifyDataSetChanged then rebinds every row against the new lookup.
     */
    public void setGroup(Group group) {
        this.group = group;
        this.members.clear();
        for (GroupMember member : group.getMembers()) {
            this.members.put(member.getUserId(), member);
        }
        notifyDataSetChanged();
    }

    public void setExpense(Expense expense) {
        // Only stored, with no notify call; visible rows show the new expense's amounts when they
        // are next bound.
        this.expense = expense;
    }

    @Override
    public ItemViewHolder<ExpenseDebitor> createViewHolder(ViewGroup parent, int viewType, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
        // The click and long-click listeners offered by the base adapter are not used; the holder
        // is created with none.
        return new GroupMemberViewHolder(this.inflater.inflate(R.layout.row_group_create_expense_debitor, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<ExpenseDebitor> holder, int listItemIndex) {
        // listItemIndex is passed on as the position that the edit listener later reports for this
        // row.
        ExpenseDebitor debitor = getItem(listItemIndex);
        ((GroupMemberViewHolder) holder).bindViews(debitor, this.members.get(debitor.getUserId()), this.group, this.expense, listItemIndex, this.editListener, this.actionListener);
    }
}
