/*
 * Shows a settlement status chat entry from the logged-in member's point of view. It takes the
 * entry's full settlement, finds that member's part in it, and lets GroupTitleBinder fill the
 * header, amount and payment-status text views. The wrapper around these texts serves as the row's
 * root view.
 */
package com.lorbelio.weshare.ui.group.chat;

import android.view.View;
import android.widget.TextView;

import app.ui.SettlementEntryFinder;
import app.ui.GroupTitleBinder;

import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.chat.ChatSettleUpSettlementStatus;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.models.settle.SettleUpSettlementEntry;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;

import java.util.Map;

public class GroupChatEntryRobotSettleUpStatusViewHolder extends GroupChatBaseEntryRobotViewHolder {

    protected View textWrapperView;
    protected TextView shareTextView;
    protected TextView headerAmountTextView;
    protected TextView paymentStatusTextTextView;
    protected TextView paymentStatusAmountTextView;

    /**
     * Uses the wrapper around the whole text block as the root view instead of a single text view.
     */
    public GroupChatEntryRobotSettleUpStatusViewHolder(View view, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
        super(view, clickListener, longClickListener);
        setRootView(textWrapperView);
    }

    @Override
    public void bind(Map<String, GroupMember> groupMembersByIdMap, ChatEntry chatEntry, GroupMember currentGroupMember, GroupMember loggedInGroupMember, boolean sameSenderAsNext, boolean sameSenderAsPrevious, boolean timeGapExceeded, Group group) {
        super.bind(groupMembersByIdMap, chatEntry, currentGroupMember, loggedInGroupMember, sameSenderAsNext, sameSenderAsPrevious, timeGapExceeded, group);

        ChatSettleUpSettlementStatus settlement = chatEntry.getFullSettlement();
        // Looks up the settlement entry by the logged-in member's user id, so this holder needs a
        // non-null logged-in member. Each of the four binder calls below gets both the settlement
        // and this entry, and the amount calls also get the group.
        SettleUpSettlementEntry settlementEntry = SettlementEntryFinder.findSettlementEntry(settlement, loggedInGroupMember.getUserId());

        GroupTitleBinder.setSettleHeader(shareTextView, settlement, settlementEntry);
        GroupTitleBinder.setSettleAmountVisibility(headerAmountTextView, settlement, settlementEntry, group);
        GroupTitleBinder.setSettlePaidAmount(paymentStatusAmountTextView, settlement, settlementEntry, group);
        GroupTitleBinder.setSettleChatHeader(paymentStatusTextTextView, settlement, settlementEntry);
    }
}
