/*
 * Lists the payment entries of a settle-up in a sorted RecyclerView, one row per member, showing
 * name, phone, amount and a status icon. The activity pushes in the group, the settlement status
 * and the actionable flag. setGroup fills a user-id lookup that both the sort order and each row
 * bind depend on, so members must be set before entries arrive. onBindViewHolder hands the entry,
 * its member, the group, the status and the flag to the holder's five-argument bind, which also
 * decides whether the row reacts to taps.
 */
package com.lorbelio.weshare.ui.group.settleup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.chat.ChatSettleUpSettlementStatus;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.models.settle.SettleUpPaymentEntry;
import com.lorbelio.weshare.models.settle.SettleUpPaymentEntryStatus;
import com.lorbelio.weshare.widget.recyclerview.ItemViewHolder;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;
import com.lorbelio.weshare.widget.recyclerview.SortedRecyclerAdapter;

import app.ui.ImageLoader;
import app.ui.GroupTitleBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter for Settle Up Payment Entries.
 */
public class GroupSettleUpStatusAdapter
        extends SortedRecyclerAdapter<SettleUpPaymentEntry, GroupSettleUpStatusAdapter.PaymentEntryViewHolder> {

    /**
     * Row for one payment entry: member, amount and status icon. The adapter fills it through
     * the five-argument bind, not through bind(item).
     */
    protected static class PaymentEntryViewHolder extends ItemViewHolder<SettleUpPaymentEntry> {

        protected ImageView profileImageView;
        protected ImageView mobilePayImageView;
        protected TextView nameTextView;
        protected TextView phoneTextView;
        protected TextView amountTextView;
        protected TextView paymentStatusTextView;
        protected ImageView paymentStatusImage;

        public PaymentEntryViewHolder(View view, OnItemClickListener itemClickListener) {
            super(view, itemClickListener);
        }

        public void bind(SettleUpPaymentEntry entry, GroupMember member, Group group, ChatSettleUpSettlementStatus settlementStatus, boolean actionable) {
            // A missing member leaves the row untouched, so a recycled holder keeps showing the
            // previous row's contents.
            if (member != null) {
                GroupTitleBinder.setMemberName(nameTextView, member);
                GroupTitleBinder.setMemberPhone(phoneTextView, member);
                GroupTitleBinder.setPaymentAmount(amountTextView, entry, group);
                GroupTitleBinder.setPaymentStatus(paymentStatusTextView, entry);
                paymentStatusImage.setImageResource(getStatusIcon(settlementStatus, entry, actionable));
                mobilePayImageView.setVisibility(member.isMobilePayUser() ? View.VISIBLE : View.GONE);
                ImageLoader.loadMemberAvatar(profileImageView, member);
                // Clickable uses the same test that picks the edit icon, so only rows showing the
                // pencil react to taps. Because actionable is checked first, settlementStatus is
                // dereferenced only when actionable is true; with actionable false, a null status
                // is never touched.
                itemView.setClickable(actionable && !settlementStatus.isMobilePaySettlement() && entry.getStatus() == SettleUpPaymentEntryStatus.PENDING);
            }
        }

        private int getStatusIcon(ChatSettleUpSettlementStatus settlementStatus, SettleUpPaymentEntry entry, boolean actionable) {
            int imageResourceId;

            SettleUpPaymentEntryStatus entryStatus = entry.getStatus();
            // The edit case wins over every status. Example: actionable true, not MobilePay,
            // PENDING gives ic_mode_edit; the same entry with actionable false matches none of the
            // listed statuses and ends on the grey check.
            if (actionable && !settlementStatus.isMobilePaySettlement() && entry.getStatus() == SettleUpPaymentEntryStatus.PENDING) {
                imageResourceId = R.drawable.ic_mode_edit_24dp;
            } else if (entryStatus == SettleUpPaymentEntryStatus.ACCEPTED) {
                imageResourceId = R.drawable.ic_check_circle_24dp;
            } else if (entryStatus == SettleUpPaymentEntryStatus.REJECTED) {
                imageResourceId = R.drawable.ic_block_red_24dp;
            } else if (entryStatus == SettleUpPaymentEntryStatus.EXPIRED || entryStatus == SettleUpPaymentEntryStatus.FAILED) {
                imageResourceId = R.drawable.ic_error_outline_red_24dp;
            } else if (entryStatus == SettleUpPaymentEntryStatus.CANCELLED) {
                imageResourceId = R.drawable.ic_error_outline_grey_24dp;
            } else if (entryStatus == SettleUpPaymentEntryStatus.NOT_SENT) {
                imageResourceId = R.drawable.ic_check_circle_grey_24dp;
            } else {
                imageResourceId = R.drawable.ic_check_circle_grey_24dp;
            }

            return imageResourceId;
        }

        @Override public void bind(SettleUpPaymentEntry item) {

        }
    }

    /**
     * Defaults to false, so rows are not editable until setActionable(true) is called.
     */
    private boolean actionable = false;
    private Group group;
    private ChatSettleUpSettlementStatus settlementStatus;
    /**
     * Keyed by user id and filled only by setGroup; entries are looked up here both for sorting
     * and for binding.
     */
    private Map<String, GroupMember> membersById = new HashMap<>();

    public GroupSettleUpStatusAdapter(Context context) {
        super(context);

        // The current user sorts first and everyone else sorts by display name. compare looks each
        // entry's user up in membersById and calls methods on the result, so every entry's user
        // must already be a member; an unknown id throws NullPointerException. Example: entries
        // for the current user, "Bo" and "Al" sort as the current user, then Al, then Bo.
        init(SettleUpPaymentEntry.class, new SortedListAdapterCallback<SettleUpPaymentEntry>(this) {
            @Override public int compare(SettleUpPaymentEntry o1, SettleUpPaymentEntry o2) {
                GroupMember m1 = getMember(o1.getUserId());
                GroupMember m2 = getMember(o2.getUserId());

                if (m1.isCurrentUser()) {
                    return m2.isCurrentUser() ? 0 : -1;
                } else if (m2.isCurrentUser()) {
                    return 1;
                }

                return m1.getDisplayName().compareTo(m2.getDisplayName());
            }

            @Override public boolean areItemsTheSame(SettleUpPaymentEntry oldItem, SettleUpPaymentEntry newItem) {
                // Identity is the user id, so a replacement entry for the same member updates that
                // member's row in place instead of adding a new one.
                return oldItem != null && newItem != null && oldItem.getUserId().equals(newItem.getUserId());
            }

            @Override public boolean areContentsTheSame(SettleUpPaymentEntry item1, SettleUpPaymentEntry item2) {
                // Returning false makes every matched item count as changed, so each one is
                // rebound.
                return false;
            }
        });
    }

    /**
     * Takes effect only on the next bind; this setter does not notify the adapter, so visible rows
     * keep their old icon and clickability until something rebinds them, such as setGroup.
     */
    public void setActionable(boolean actionable) {
        this.actionable = actionable;
    }

    /**
     * Also read only at bind time, with no notify of its own.
     */
    public void setSettlementStatus(ChatSettleUpSettlementStatus settlementStatus) {
        this.settlementStatus = settlementStatus;
    }

    /**
     * Rebuilds the lookup from scratch so members who left the group drop out. With duplicate user
     * ids, the later member wins. notifyDataSetChanged comes last so rows rebind against the new
     * map. grp must not be null.
     */
    public void setGroup(Group grp) {
        this.group = grp;
        membersById.clear();
        for (GroupMember m : grp.getMembers()) {
            membersById.put(m.getUserId(), m);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null for user ids that are not in the current group.
     */
    public GroupMember getMember(String userId) {
        return membersById.get(userId);
    }

    @Override
    public PaymentEntryViewHolder createViewHolder(ViewGroup parent, int viewType, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        return new PaymentEntryViewHolder(inflater.inflate(R.layout.row_group_settle_up_status, parent, false), itemClickListener);
    }

    @Override
    public void onBindViewHolder(PaymentEntryViewHolder holder, int position) {
        SettleUpPaymentEntry entry = getItem(position);
        // The group, status and flag passed here are the adapter's values at the moment of
        // binding.
        holder.bind(entry, membersById.get(entry.getUserId()), group, settlementStatus, actionable);
    }
}
