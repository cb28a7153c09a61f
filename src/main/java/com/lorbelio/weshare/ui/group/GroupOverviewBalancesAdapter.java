/*
 * Lists group members for the balances page in a sorted list that puts the current user first and
 * orders everyone else by display name. Rows need both a member and the group, so the adapter
 * keeps the group given to setGroup. Each row is bound through the two-argument bind instead of
 * the one-argument override.
 */
package com.lorbelio.weshare.ui.group;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.widget.recyclerview.ItemViewHolder;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;
import com.lorbelio.weshare.widget.recyclerview.SortedRecyclerAdapter;

import app.ui.GroupTitleBinder;

public class GroupOverviewBalancesAdapter extends SortedRecyclerAdapter<GroupMember, GroupOverviewBalancesAdapter.GroupMemberViewHolder> {

    protected static class GroupMemberViewHolder extends ItemViewHolder<GroupMember> {

        protected View profileImageWrapperView;

        protected TextView nameTextView;

        protected TextView phoneTextView;

        protected TextView expenseTextView;

        protected TextView shareTextView;

        public GroupMemberViewHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView, clickListener);
        }

        public View getProfileImageWrapperView() {
            return profileImageWrapperView;
        }

        /**
         * Left empty because onBindViewHolder below always uses the two-argument bind.
         */
        @Override
        public void bind(GroupMember member) {
        }

        /**
         * Rows are bound here instead of in bind(member) because they need the group as well as the
         * member. group is whatever setGroup last received, possibly null.
         */
        public void bind(GroupMember member, Group group) {
            GroupTitleBinder.setMemberName(nameTextView, member);
            GroupTitleBinder.setMemberPhone(phoneTextView, member);
            GroupTitleBinder.setMemberTotal(expenseTextView, member, group);
            GroupTitleBinder.setMemberBalance(shareTextView, member, group);
            GroupTitleBinder.setMemberProfileImage(profileImageWrapperView, member);
        }

    }

    /**
     * Set by setGroup before the fragment syncs members. It is null until then and is passed as is
     * to every row bind.
     */
    private Group group;

    public GroupOverviewBalancesAdapter(Context context) {
        super(context);

        // The callback defines the order, identity and change checks for the sorted list behind
        // this adapter.
        this.init(GroupMember.class, new SortedListAdapterCallback<GroupMember>(this) {
            @Override
            public int compare(GroupMember o1, GroupMember o2) {
                // The current user sorts before everyone else, and two current users compare
                // equal. All others sort by case-sensitive display name, so Cal (the current
                // user), Bob and Ann come out as Cal, Ann, Bob.
                if (o1.isCurrentUser()) {
                    return o2.isCurrentUser() ? 0 : -1;
                } else if (o2.isCurrentUser()) {
                    return 1;
                }

                return o1.getDisplayName().compareTo(o2.getDisplayName());
            }

            @Override
            public boolean areContentsTheSame(GroupMember oldItem, GroupMember newItem) {
                // A member whose version compares equal counts as unchanged and is not redrawn,
                // even if its other fields differ.
                return oldItem.getVersion().compareTo(newItem.getVersion()) == 0;
            }

            @Override
            public boolean areItemsTheSame(GroupMember item1, GroupMember item2) {
                // Identity is the member id, so an incoming member with a known id replaces the
                // old entry instead of adding a second row.
                return item1.getId().equals(item2.getId());
            }
        });
    }

    @Override
    public GroupMemberViewHolder createViewHolder(ViewGroup parent, int viewType, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
        // The row is inflated with attachToRoot false because RecyclerView attaches it. Only the
        // click listener is handed to the holder.
        View view = inflater.inflate(R.layout.row_group_overview_member, parent, false);
        return new GroupMemberViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(final GroupMemberViewHolder holder, int position) {
        GroupMember member = getItem(position);
        holder.bind(member, group);
    }

    /**
     * Only the stored group changes. Rows already on screen keep what they showed until they are
     * bound again.
     */
    public void setGroup(Group group) {
        this.group = group;
    }
}
