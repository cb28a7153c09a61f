/*
 * Lists the settlement entries of a settle-up status in a sorted RecyclerView, one row per member,
 * showing avatar, name, phone and full amount. setGroup stores the group and fills a user-id
 * lookup. The sort comparator reads that lookup, while each row bind finds its member in the group
 * itself. Entries should therefore arrive only after setGroup.
 */
package com.lorbelio.weshare.ui.group.settleup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.models.settle.SettleUpSettlementEntry;
import com.lorbelio.weshare.widget.recyclerview.ItemViewHolder;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;
import com.lorbelio.weshare.widget.recyclerview.SortedRecyclerAdapter;

import app.ui.GroupMemberUtils;
import app.ui.ImageLoader;
import app.ui.GroupTitleBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter for the settlement entries of a Settle Up status
 */
public class GroupSettleUpStatusOverviewAdapter
        extends SortedRecyclerAdapter<SettleUpSettlementEntry, GroupSettleUpStatusOverviewAdapter.SettlementEntryViewHolder> {

    /**
     * Row holder, filled through bind(item, group); the one-argument bind does nothing.
     */
    protected static class SettlementEntryViewHolder extends ItemViewHolder<SettleUpSettlementEntry> {

        protected ImageView imageView;
        protected TextView nameTextView;
        protected TextView phoneTextView;
        protected TextView amountTextView;

        public SettlementEntryViewHolder(View view, OnItemClickListener itemClickListener, Group requestGroup) {
            super(view, itemClickListener);
        }

        public View getImageView() {
            return imageView;
        }

        /**
         * Finds the member in the group passed in rather than in the adapter's map, then calls
         * methods on it, so the entry's user must belong to that group.
         */
        public void bind(SettleUpSettlementEntry item, Group group) {
            GroupMember member = GroupMemberUtils.findMemberByUserId(group, item.getUserId());
            GroupTitleBinder.setMemberName(nameTextView, member);
            GroupTitleBinder.setSettleFullAmount(amountTextView, item, group, false);

            // The current user's own row hides the phone, and other rows set it visible again;
            // this matters because holders are recycled between rows.
            if (member.isCurrentUser()) {
                phoneTextView.setVisibility(View.GONE);
            } else {
                phoneTextView.setVisibility(View.VISIBLE);
                GroupTitleBinder.setMemberPhone(phoneTextView, member);
            }

            ImageLoader.loadMemberAvatar(imageView, member);
        }

        @Override public void bind(SettleUpSettlementEntry item) {
            // NO OP
        }
    }

    private Group group;
    private Map<String, GroupMember> membersById = new HashMap<>();

    public GroupSettleUpStatusOverviewAdapter(Context context) {
        super(context);

        // The current user sorts first, then the rest by display name; for the current user, "Bo"
        // and "Al", the order is the current user, Al, Bo. Each entry's user must already be in
        // membersById, because a missing member throws NullPointerException here.
        init(SettleUpSettlementEntry.class, new SortedListAdapterCallback<SettleUpSettlementEntry>(this) {

            @Override public int compare(SettleUpSettlementEntry o1, SettleUpSettlementEntry o2) {
                GroupMember m1 = getMember(o1.getUserId());
                GroupMember m2 = getMember(o2.getUserId());

                if (m1.isCurrentUser()) {
                    return m2.isCurrentUser() ? 0 : -1;
                } else if (m2.isCurrentUser()) {
                    return 1;
                }

                return m1.getDisplayName().compareTo(m2.getDisplayName());
            }

            @Override public boolean areItemsTheSame(SettleUpSettlementEntry oldItem, SettleUpSettlementEntry newItem) {
                // Identity is the user id, so a newer entry for the same member replaces that
                // member's row.
                return oldItem != null && newItem != null && oldItem.getUserId().equals(newItem.getUserId());
            }

            @Override public boolean areContentsTheSame(SettleUpSettlementEntry item1, SettleUpSettlementEntry item2) {
                // Returning false makes every matched item count as changed, so replaceItems
                // rebinds each one.
                return false;
            }
        });
    }

    /**
     * Rebuilds the lookup so members who left drop out; with duplicate user ids, the later one
     * wins. notifyDataSetChanged rebinds against the new members. grp must not be null.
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
     * Returns null for user ids outside the current group.
     */
    public GroupMember getMember(String userId) {
        return membersById.get(userId);
    }

    @Override
    public SettlementEntryViewHolder createViewHolder(ViewGroup parent, int viewType,
                                                      OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {

        View view = inflater.inflate(R.layout.row_group_settle_up_status_overview_settlement_entry, parent, false);
        // The holder receives the group as it is when the row is created; rows are bound with the
        // adapter's current group.
        return new SettlementEntryViewHolder(view, itemClickListener, group);
    }

    @Override
    public void onBindViewHolder(SettlementEntryViewHolder holder, int position) {
        // The group is read at bind time, so after setGroup's notifyDataSetChanged the rows show
        // the new members.
        holder.bind(getItem(position), group);
    }
}
