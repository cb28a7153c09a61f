/*
 * Shows chat entries carrying MobilePay payment statuses in a sorted recycler list, with the
 * newest first. The SortedList callback set up in the constructor orders the entries by timestamp
 * and decides whether two entries are the same item and whether their contents changed. The
 * current group is kept in a field and passed to every row bind, and each row's view holder finds
 * the debitor member in that group to fill in the profile image, amount, date and error icon.
 */
package com.lorbelio.weshare.ui.group;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.chat.ChatMobilePayOwnDebtPayment;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.widget.recyclerview.ItemViewHolder;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;
import com.lorbelio.weshare.widget.recyclerview.SortedRecyclerAdapter;

import app.ui.GroupMemberUtils;
import app.ui.GroupTitleBinder;

/**
 * Adapter for a recycler view of chat entries carrying {@link ChatMobilePayOwnDebtPayment} statuses,
 * showing the status of the MobilePay payments
 */
public class GroupOverviewPaymentsAdapter
        extends SortedRecyclerAdapter<ChatEntry, GroupOverviewPaymentsAdapter.PaymentViewHolder> {

    /**
     * This field is read at bind time and is not stored in the rows, so setGroup only affects rows
     * bound after the call.
     */
    private Group group;

    public GroupOverviewPaymentsAdapter(Context context, Group currentGroup) {
        super(context);
        this.group = currentGroup;
        init(ChatEntry.class, new SortedListAdapterCallback<ChatEntry>(this) {
            @Override
            public int compare(ChatEntry left, ChatEntry right) {
                // The arguments are swapped so that later timestamps sort first: an entry with
                // timestamp 200 comes before one with 100.
                return right.getOrderedTimestamp().compareTo(left.getOrderedTimestamp());
            }

            @Override
            public boolean areContentsTheSame(ChatEntry oldItem, ChatEntry newItem) {
                // Contents count as unchanged when the versions compare equal, so an entry whose
                // version has not moved is not treated as changed.
                return oldItem.getVersion().compareTo(newItem.getVersion()) == 0;
            }

            @Override
            public boolean areItemsTheSame(ChatEntry oldItem, ChatEntry newItem) {
                // Entries are the same item when their ids match, ignoring case.
                return oldItem.getId().equalsIgnoreCase(newItem.getId());
            }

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

    @Override
    public GroupOverviewPaymentsAdapter.PaymentViewHolder createViewHolder(ViewGroup parent,
                                                                           int viewType,
                                                                           OnItemClickListener onItemClickListener,
                                                                           OnItemLongClickListener onItemLongClickListener) {
        // Rows are inflated without attaching them to the parent. Only the click listener is
        // passed to the holder; the long-click listener is not used.
        return new PaymentViewHolder(inflater.inflate(R.layout.row_group_overview_payment, parent, false), onItemClickListener);
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder viewHolder, int position) {
        // Rows are filled through bindPayment with the adapter's current group, because the
        // generic bind below does nothing.
        viewHolder.bindPayment(getItem(position), group);
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    /**
     * A single view holder for a single MobilePay payment row in the recycler view
     */
    protected static class PaymentViewHolder extends ItemViewHolder<ChatEntry> {

        protected View profileImageWrapperView;
        protected TextView amountTextView;
        protected TextView messageTextView;
        protected TextView dateTextView;
        protected ImageView errorImageView;

        public PaymentViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
        }

        public View getProfileImageWrapperView() {
            return profileImageWrapperView;
        }

        /**
         * This is left empty; a row needs the group as well as the entry, so bindPayment does the
         * work.
         */
        @Override
        public void bind(ChatEntry entry) {
        }

        /**
         * Given a MobilePay payment item, fill in the fields of this view holder
         *
         * @param item      item to use as the basis for the populated data
         * @param groupData the group the chat entry belongs to
         */
        public void bindPayment(ChatEntry item, Group groupData) {

            // Entries in this list are expected to carry a MobilePay status, which supplies the
            // debitor id and the amount.
            ChatMobilePayOwnDebtPayment payment = item.getMobilePayOwnDebtStatus();

            //Fill in the profile image of the payment's debitor
            GroupMember receiverMember = GroupMemberUtils.findMemberByUserId(groupData, payment.getDebitorUserId());
            // The same member lookup feeds both the profile image and the subheader below.
            GroupTitleBinder.setMemberProfileImage(profileImageWrapperView, receiverMember);

            //Set the payment amount, date and error icon
            GroupTitleBinder.setMobilePayAmount(amountTextView, payment, groupData);
            GroupTitleBinder.setChatSubheader(dateTextView, item, receiverMember);
            GroupTitleBinder.setMobilePayIconVisibility(errorImageView, item);
        }
    }
}
