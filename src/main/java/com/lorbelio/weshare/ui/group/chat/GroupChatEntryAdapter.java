/*
 * Feeds a group's chat entries into a RecyclerView and picks one of many row layouts for each
 * entry. getItemViewType maps each entry to an integer code, and createViewHolder turns that same
 * code back into a layout and holder, so the two methods must agree on every code. Before binding,
 * setGroup builds a user-id-to-member map and setCurrentUser records the logged-in user.
 * onBindViewHolder then hands each holder the entry, the sender's member, the logged-in user's
 * member and grouping flags computed from the neighbouring entries.
 */
package com.lorbelio.weshare.ui.group.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.User;
import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.chat.ChatEntryType;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.widget.recyclerview.ArrayRecyclerAdapter;
import com.lorbelio.weshare.widget.recyclerview.ItemViewHolder;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;

import java.util.HashMap;
import java.util.Map;

public class GroupChatEntryAdapter extends ArrayRecyclerAdapter<ChatEntry> {

    /**
     * The logged-in user. getItemViewType reads its id to split expense rows into own and others',
     * and onBindViewHolder looks up its member. It must be set through setCurrentUser before any
     * EXPENSE entry gets a view type, because its id is read there without a null check.
     */
    private User currentUser;

    /**
     * Passed only to the holders for the current user's rows (codes 5, 4 and 3). otherListener
     * goes to the other-sender rows (2, 1, 0 and the fallback), and robot rows get neither.
     */
    private OnItemClickListener meListener;
    private OnItemClickListener otherListener;
    private Group group;

    /**
     * Members of the current group keyed by user id, rebuilt by setGroup. If a user id appears
     * twice, the member listed last wins. getMember reads it, and the whole map is passed to every
     * holder's bind.
     */
    private Map<String, GroupMember> membersById = new HashMap<>();

    public GroupChatEntryAdapter(Context context) {
        super(context);
    }

    public void setMeListener(OnItemClickListener meListener) {
        this.meListener = meListener;
    }

    public Group getGroup() {
        return group;
    }

    /**
     * Replaces the group and rebuilds membersById from its members. A null group is stored, but
     * the previous map is left as it was, so lookups still return the earlier group's members.
     */
    public void setGroup(Group group) {
        this.group = group;

        if (group != null) {
            membersById.clear();
            for (GroupMember member: group.getMembers()) {
                membersById.put(member.getUserId(), member);
            }
        }
    }

    public void setOtherListener(OnItemClickListener otherListener) {
        this.otherListener = otherListener;
    }

    /**
     * Returns true when the gap to the next entry counts as exceeded. The last entry always returns
     * true.
     */
    public boolean isTimeGapExceeded(ChatEntry item, int position) {
        boolean gapExceeded;

        // Check to see if ChatEntry is the last one
        if (position < (getItemCount() - 1)) {

            ChatEntry next = getItem(position + 1);

            // Check if any of the current ChatEntrys
            // have Timestamp that is null
            if (item.getTimestamp() != null && next.getTimestamp() != null) {
                // Whole minutes of item minus next. For example, 7 or 65 minutes return true. A
                // negative difference never exceeds 5.
                gapExceeded = ((item.getTimestamp().getTime() - next.getTimestamp().getTime()) / (60 * 1000)) > 5;
            } else {
                // With either timestamp missing, the gap cannot be measured, so the two entries
                // are treated as close together.
                gapExceeded = false;
            }
        } else {
            gapExceeded = true;
        }

        return gapExceeded;
    }

    /**
     * System and settlement types are checked first, so they map to fixed codes whoever sent them.
     * EXPENSE entries are split by the expense's creator id, not by isCreatedByCurrentUser. Every
     * other type is split by isCreatedByCurrentUser and then by IMAGE against everything else,
     * which is treated as text.
     */
    @Override
    public int getItemViewType(int position) {
        ChatEntry entry = getItem(position);
        ChatEntryType type = entry.getType();

        if (type == ChatEntryType.ROBOT) {

            return 6;

        } else if (type == ChatEntryType.MEMBER_CHANGE) {

            return 7;

        } else if (type == ChatEntryType.EXPENSE_DELETE) {

            return 11;

        } else if (type == ChatEntryType.EXPENSE_UPDATED) {

            return 12;

        } else if (type == ChatEntryType.GROUP_CREATION) {

            return 15;

        } else if (type == ChatEntryType.SETTLEMENT_STARTED) {

            return 20;

        } else if (type == ChatEntryType.SETTLEMENT_STATUS) {

            return 21;

        } else if (type == ChatEntryType.SETTLEMENT_COMPLETED) {

            return 22;

        } else if (type == ChatEntryType.SETTLEMENT_MP_FAILURE) {

            return 30;

        } else if (type == ChatEntryType.SETTLEMENT_MP_USER_PAYMENT) {

            return 23;

        } else if (type == ChatEntryType.SETTLEMENT_MP_USER_REJECTION) {

            return 24;

        } else if (type == ChatEntryType.SETTLEMENT_MP_USER_EXPIRATION) {

            return 25;

        } else if (type == ChatEntryType.SETTLEMENT_CANCELLATION) {

            return 26;

        } else if (type == ChatEntryType.SETTLEMENT_MANUAL_USER_PAYMENT) {

            return 27;

        } else if (type == ChatEntryType.SETTLEMENT_MANUAL_USER_REJECTION) {

            return 28;

        } else if (type == ChatEntryType.MOBILEPAY_OWN_DEBT_PAYMENT) {

            return 29;

        } else if (type == ChatEntryType.MOBILEPAY_OWN_DEBT_FAILURE) {

            return 31;

        } else if (type == ChatEntryType.EXPENSE) {

            // Example: an expense created by another member gives 2, which createViewHolder
            // inflates as row_chat_other_expense. One created by the current user gives 5, which
            // becomes row_chat_me_expense.
            if (entry.getExpense().getCreatorUserId().equals(currentUser.getId())) {
                return 5;
            } else {
                return 2;
            }

        } else if (entry.isCreatedByCurrentUser()) {

            // Entries the current user created get the me-side codes: 4 for images and 3 for
            // everything else.
            if (type == ChatEntryType.IMAGE) {
                return 4;
            } else {
                return 3;
            }

        } else {

            // Entries from anyone else get 1 for images and 0 otherwise. Code 0 is also the layout
            // createViewHolder falls back to.
            if (type == ChatEntryType.IMAGE) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * Returns null for a user id that is not among the current group's members, and for any id
     * before setGroup has run.
     */
    private GroupMember getMember(String userId) {
        return membersById.get(userId);
    }

    /**
     * Uses the entry's ordered timestamp as its stable item id, so two entries with equal ordered
     * timestamps would share an id.
     */
    @Override
    public long getItemId(int position) {
        return getItem(position).getOrderedTimestamp();
    }

    /**
     * Builds the holder for a code from getItemViewType. Codes 6, 15, 20, 22, 24 to 28 and 30 all
     * share row_chat_robot_text with GroupChatEntryRobotTextViewHolder, and 11 and 12 share the
     * expense-changed layout. Only me and other rows receive the extra side listener.
     */
    @Override
    public GroupChatBaseEntryViewHolder createViewHolder(ViewGroup parent, int viewType, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
        GroupChatBaseEntryViewHolder holder;

        if (viewType == 5) {
            View itemView = inflater.inflate(R.layout.row_chat_me_expense, parent, false);
            holder = new GroupChatEntryMeExpenseViewHolder(itemView, clickListener, meListener, longClickListener);
        }

        else if (viewType == 4) {
            View itemView = inflater.inflate(R.layout.row_chat_me_image, parent, false);
            holder = new GroupChatEntryMeImageViewHolder(itemView, clickListener, meListener, longClickListener);
        }

        else if (viewType == 3) {
            View itemView = inflater.inflate(R.layout.row_chat_me_text, parent, false);
            holder = new GroupChatEntryMeTextViewHolder(itemView, clickListener, meListener, longClickListener);
        }

        else if (viewType == 2) {
            View itemView = inflater.inflate(R.layout.row_chat_other_expense, parent, false);
            holder = new GroupChatEntryOtherExpenseViewHolder(itemView, clickListener, otherListener, longClickListener);
        }

        else if (viewType == 1) {
            View itemView = inflater.inflate(R.layout.row_chat_other_image, parent, false);
            holder = new GroupChatEntryOtherImageViewHolder(itemView, clickListener, otherListener, longClickListener);
        }

        else if (viewType == 0) {
            View itemView = inflater.inflate(R.layout.row_chat_other_text, parent, false);
            holder = new GroupChatEntryOtherTextViewHolder(itemView, clickListener, otherListener, longClickListener);
        }

        else if (viewType == 6) {
            View itemView = inflater.inflate(R.layout.row_chat_robot_text, parent, false);
            holder = new GroupChatEntryRobotTextViewHolder(itemView, clickListener, longClickListener);
        }

        else if (viewType == 11) {
            View itemView = inflater.inflate(R.layout.row_chat_robot_expense_changed, parent, false);
            holder = new GroupChatEntryRobotExpenseChangedViewHolder(itemView, clickListener, longClickListener);
        }

        else if (viewType == 12) {
            View itemView = inflater.inflate(R.layout.row_chat_robot_expense_changed, parent, false);
            holder = new GroupChatEntryRobotExpenseChangedViewHolder(itemView, clickListener, longClickListener);
        }

        else if (viewType == 7) {
            View itemView = inflater.inflate(R.layout.row_chat_robot_member_change, parent, false);
            holder = new GroupChatEntryRobotMemberChangeViewHolder(itemView, clickListener, longClickListener);
        }

        else if (viewType == 15) {
            View itemView = inflater.inflate(R.layout.row_chat_robot_text, parent, false);
            holder = new GroupChatEntryRobotTextViewHolder(itemView, clickListener, longClickListener);
        }

        else if (viewType == 20) {
            View itemView = inflater.inflate(R.layout.row_chat_robot_text, parent, false);
            holder = new GroupChatEntryRobotTextViewHolder(itemView, clickListener, longClickListener);
        }

        else if (viewType == 23) {
            View itemView = inflater.inflate(R.layout.row_chat_robot_settle_up_mobile_pay_user_payment, parent, false);
            holder = new GroupChatEntryRobotSettleUpMobilePayUserPaymentViewHolder(itemView, clickListener, longClickListener);
        }

        else if (viewType == 24) {
            View itemView = inflater.inflate(R.layout.row_chat_robot_text, parent, false);
            holder = new GroupChatEntryRobotTextViewHolder(itemView, clickListener, longClickListener);
        }

        else if (viewType == 25) {
            View itemView = inflater.inflate(R.layout.row_chat_robot_text, parent, false);
            holder = new GroupChatEntryRobotTextViewHolder(itemView, clickListener, longClickListener);
        }

        else if (viewType == 26) {
            View itemView = inflater.inflate(R.layout.row_chat_robot_text, parent, false);
            holder = new GroupChatEntryRobotTextViewHolder(itemView, clickListener, longClickListener);
        }

        else if (viewType == 27) {
            View itemView = inflater.inflate(R.layout.row_chat_robot_text, parent, false);
            holder = new GroupChatEntryRobotTextViewHolder(itemView, clickListener, longClickListener);
        }

        else if (viewType == 28) {
            View itemView = inflater.inflate(R.layout.row_chat_robot_text, parent, false);
            holder = new GroupChatEntryRobotTextViewHolder(itemView, clickListener, longClickListener);
        }

        else if (viewType == 22) {
            View itemView = inflater.inflate(R.layout.row_chat_robot_text, parent, false);
            holder = new GroupChatEntryRobotTextViewHolder(itemView, clickListener, longClickListener);
        }

        else if (viewType == 30) {
            View itemView = inflater.inflate(R.layout.row_chat_robot_text, parent, false);
            holder = new GroupChatEntryRobotTextViewHolder(itemView, clickListener, longClickListener);
        }

        else if (viewType == 21) {
            View itemView = inflater.inflate(R.layout.row_chat_robot_settle_up_status, parent, false);
            holder = new GroupChatEntryRobotSettleUpStatusViewHolder(itemView, clickListener, longClickListener);
        }

        else if (viewType == 29) {
            View itemView = inflater.inflate(R.layout.row_chat_robot_mobile_pay_own_debt_payment, parent, false);
            holder = new GroupChatEntryRobotMobilePayOwnDebtPaymentViewHolder(itemView, clickListener, longClickListener);
        }

        else if (viewType == 31) {
            View itemView = inflater.inflate(R.layout.row_chat_robot_mobile_pay_own_debt_failure, parent, false);
            holder = new GroupChatEntryRobotMobilePayOwnDebtFailureViewHolder(itemView, clickListener, longClickListener);
        }

        else {
            // Any code without its own branch falls back to the other-sender text row. A view type
            // added to getItemViewType without a branch here therefore renders as plain text.
            View itemView = inflater.inflate(R.layout.row_chat_other_text, parent, false);
            holder = new GroupChatEntryOtherTextViewHolder(itemView, clickListener, otherListener, longClickListener);
        }

        return holder;
    }

    /**
     * True when the entry below has the same sender id. The last entry has no neighbour below and
     * yields false.
     */
    public boolean isSameSenderAsNext(ChatEntry item, int position) {
        boolean sameSender;

        // Check to see if ChatEntry is the last one
        if (position < (getItemCount() - 1)) {

            sameSender = getItem(position + 1).getSenderUserId().equals(item.getSenderUserId());

        } else {

            sameSender = false;
        }

        return sameSender;
    }

    /**
     * The mirror of isSameSenderAsNext, looking at the entry above instead; the first entry yields
     * false.
     */
    public boolean isSameSenderAsPrevious(ChatEntry item, int position) {
        boolean sameSender;

        // Check to see if ChatEntry is the first one
        if (position > 0) {

            sameSender = getItem(position - 1).getSenderUserId().equals(item.getSenderUserId());

        } else {

            sameSender = false;
        }

        return sameSender;
    }

    /**
     * Every holder that createViewHolder returns is a GroupChatBaseEntryViewHolder, which the cast
     * relies on. The neighbour flags are computed here on each bind, so an inserted entry changes
     * its neighbours' flags only once those rows are bound again.
     */
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ChatEntry item = getItem(position);
        GroupChatBaseEntryViewHolder baseEntryViewHolder = (GroupChatBaseEntryViewHolder)holder;

        // The sender member is null when the sender is not in membersById. The logged-in member is
        // null when no current user has been set.
        baseEntryViewHolder.bind(
                membersById,
                item,
                getMember(item.getSenderUserId()),
                currentUser != null ? getMember(currentUser.getId()) : null,
                isSameSenderAsNext(item, position),
                isSameSenderAsPrevious(item, position),
                isTimeGapExceeded(item, position),
                group);
    }
}
