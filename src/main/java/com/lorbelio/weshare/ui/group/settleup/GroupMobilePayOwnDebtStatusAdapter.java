/*
 * Lists the creditors of one own-debt payment as sorted rows, each showing the member's name,
 * phone, owed amount, status text and icon, a MobilePay badge and an avatar. setGroup builds a map
 * from user id to member, and both the sort comparator and row binding read from it. So setGroup
 * should run before items are added; otherwise every creditor sorts as a non-member by user id.
 * Rows are identified by user id, and a creditor whose user id has no member leaves its row
 * unbound.
 */
package com.lorbelio.weshare.ui.group.settleup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.chat.ChatMobilePayOwnDebtPaymentCreditor;
import com.lorbelio.weshare.models.chat.ChatMobilePayOwnDebtPaymentCreditorPaymentStatus;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.widget.recyclerview.ItemViewHolder;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;
import com.lorbelio.weshare.widget.recyclerview.SortedRecyclerAdapter;

import app.ui.ImageLoader;
import app.ui.GroupTitleBinder;

import java.util.HashMap;
import java.util.Map;

public class GroupMobilePayOwnDebtStatusAdapter extends SortedRecyclerAdapter<ChatMobilePayOwnDebtPaymentCreditor, GroupMobilePayOwnDebtStatusAdapter.ChatMobilePayOwnDebtPaymentCreditorViewHolder> {
    private Group group;
    /**
     * Rebuilt from scratch on each setGroup call and looked up by creditor user id.
     */
    private Map<String, GroupMember> members = new HashMap<>();

    public GroupMobilePayOwnDebtStatusAdapter(Context context) {
        super(context);
        // init registers the item class and this callback. SortedListAdapterCallback turns
        // insertions, moves and changes in the sorted list into notifications on this adapter.
        init(ChatMobilePayOwnDebtPaymentCreditor.class, new SortedListAdapterCallback<ChatMobilePayOwnDebtPaymentCreditor>(this) {
            @Override
            public int compare(ChatMobilePayOwnDebtPaymentCreditor creditor1, ChatMobilePayOwnDebtPaymentCreditor creditor2) {
                GroupMember member1 = getMember(creditor1.getUserId());
                GroupMember member2 = getMember(creditor2.getUserId());

                // Creditors without a member in the group sort last, ordered by user ID.
                if (member1 == null || member2 == null) {
                    if (member1 != null) {
                        return -1;
                    }
                    if (member2 != null) {
                        return 1;
                    }
                    return creditor1.getUserId().compareTo(creditor2.getUserId());
                }

                // Among members, the current user comes first. For example, with "Ann" and the
                // current user "Zed", Zed sorts above Ann.
                if (member1.isCurrentUser() != member2.isCurrentUser()) {
                    return member1.isCurrentUser() ? -1 : 1;
                }

                // String.compareTo compares character codes, so the order is case-sensitive: "Zoe"
                // sorts before "bob".
                return member1.getDisplayName().compareTo(member2.getDisplayName());
            }

            @Override
            public boolean areContentsTheSame(ChatMobilePayOwnDebtPaymentCreditor first, ChatMobilePayOwnDebtPaymentCreditor second) {
                // Rows are always treated as changed
                return false;
            }

            @Override
            public boolean areItemsTheSame(ChatMobilePayOwnDebtPaymentCreditor first, ChatMobilePayOwnDebtPaymentCreditor second) {
                // Two creditors with the same user id count as one row, so replacing items updates
                // that row instead of adding a second one.
                return first != null && second != null && first.getUserId().equals(second.getUserId());
            }
        });
    }

    /**
     * Clearing first drops members who left the group. notifyDataSetChanged then rebinds the
     * visible rows against the new map. The group's member list must not be null.
     */
    public void setGroup(Group group) {
        this.group = group;
        members.clear();
        for (GroupMember member : group.getMembers()) {
            members.put(member.getUserId(), member);
        }
        notifyDataSetChanged();
    }

    public GroupMember getMember(String userId) {
        return members.get(userId);
    }

    @Override
    public ChatMobilePayOwnDebtPaymentCreditorViewHolder createViewHolder(ViewGroup parent, int viewType, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        // The row is inflated against the parent to get its layout params but not attached,
        // because RecyclerView attaches it itself.
        return new ChatMobilePayOwnDebtPaymentCreditorViewHolder(inflater.inflate(R.layout.row_group_mobile_pay_own_debt_status, parent, false), itemClickListener);
    }

    @Override
    public void onBindViewHolder(ChatMobilePayOwnDebtPaymentCreditorViewHolder viewHolder, int position) {
        ChatMobilePayOwnDebtPaymentCreditor creditor = getItem(position);
        // The member is null for creditors outside the group, and bindMember then sets nothing.
        viewHolder.bindMember(creditor, members.get(creditor.getUserId()), group);
    }

    protected static class ChatMobilePayOwnDebtPaymentCreditorViewHolder extends ItemViewHolder<ChatMobilePayOwnDebtPaymentCreditor> {
        protected ImageView profileImageView;
        protected ImageView mobilePayImageView;
        protected TextView nameTextView;
        protected TextView phoneTextView;
        protected TextView amountTextView;
        protected TextView paymentStatusTextView;
        protected ImageView paymentStatusImage;

        public ChatMobilePayOwnDebtPaymentCreditorViewHolder(View view, OnItemClickListener itemClickListener) {
            super(view, itemClickListener);
        }

        /**
         * The adapter's onBindViewHolder calls bindMember directly with the member and group, and
         * this path delegates only to bindCreditor.
         */
        @Override
        public void bind(ChatMobilePayOwnDebtPaymentCreditor item) {
            bindCreditor(item);
        }

        public void bindCreditor(ChatMobilePayOwnDebtPaymentCreditor creditor) {
        }

        /**
         * Fills the row only when a member is known. Amount and status come from the creditor, and
         * name, phone, badge and avatar come from the member.
         */
        public void bindMember(ChatMobilePayOwnDebtPaymentCreditor creditor, GroupMember member, Group group) {
            if (member != null) {
                GroupTitleBinder.setMemberName(nameTextView, member);
                GroupTitleBinder.setMemberPhone(phoneTextView, member);
                GroupTitleBinder.setCreditorAmount(amountTextView, creditor, group);
                GroupTitleBinder.setCreditorStatus(paymentStatusTextView, creditor);
                paymentStatusImage.setImageResource(getStatusIconRes(creditor));
                // GONE rather than INVISIBLE, so non-MobilePay rows give the badge's space back to
                // the layout.
                mobilePayImageView.setVisibility(member.isMobilePayUser() ? View.VISIBLE : View.GONE);
                ImageLoader.loadMemberAvatar(profileImageView, member);
                // Rows are made non-clickable even though the holder receives a click listener.
                itemView.setClickable(false);
            }
        }

        /**
         * Maps each status to an icon: pending or not sent gives a grey check, accepted a check,
         * rejected a red block, failed or expired a red error, and cancelled a grey error.
         * Statuses are compared with ==, so a null or unlisted status falls through to the grey
         * check without throwing.
         */
        private int getStatusIconRes(ChatMobilePayOwnDebtPaymentCreditor creditor) {
            ChatMobilePayOwnDebtPaymentCreditorPaymentStatus status = creditor.getStatus();
            int iconRes;
            if (status == ChatMobilePayOwnDebtPaymentCreditorPaymentStatus.PENDING || status == ChatMobilePayOwnDebtPaymentCreditorPaymentStatus.NOT_SENT) {
                iconRes = R.drawable.ic_check_circle_grey_24dp;
            }
            else if (status == ChatMobilePayOwnDebtPaymentCreditorPaymentStatus.ACCEPTED) {
                iconRes = R.drawable.ic_check_circle_24dp;
            }
            else if (status == ChatMobilePayOwnDebtPaymentCreditorPaymentStatus.REJECTED) {
                iconRes = R.drawable.ic_block_red_24dp;
            }
            else if (status == ChatMobilePayOwnDebtPaymentCreditorPaymentStatus.FAILED || status == ChatMobilePayOwnDebtPaymentCreditorPaymentStatus.EXPIRED ) {
                iconRes = R.drawable.ic_error_outline_red_24dp;
            }
            else if (status == ChatMobilePayOwnDebtPaymentCreditorPaymentStatus.CANCELLED ) {
                iconRes = R.drawable.ic_error_outline_grey_24dp;
            }
            else {
                iconRes = R.drawable.ic_check_circle_grey_24dp;
            }

            return iconRes;
        }
    }
}
