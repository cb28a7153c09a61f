/*
 * Records that a user rejected a settlement payment, as a Realm object filled by Gson. It keeps
 * the acting user's id, the amount and the owning chat entry. Unlike the manual rejection record,
 * it holds no creditor or debitor ids.
 */
package com.lorbelio.weshare.models.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ChatSettleUpSettlementMobilePayUserRejection extends RealmObject {
    @Expose
    @SerializedName("chatEntry")
    private ChatEntry chatEntry;

    @Expose
    @SerializedName("actionUserId")
    private String actionUserId;

    /**
     * Boxed Long, so it stays null when the payload has no amount key.
     */
    @Expose
    @SerializedName("amount")
    private Long amount;

    public ChatSettleUpSettlementMobilePayUserRejection() {
    }

    public String getActionUserId() {
        return actionUserId;
    }

    public Long getAmount() {
        return amount;
    }

    public ChatEntry getChatEntry() {
        return chatEntry;
    }

    public void setActionUserId(String actionUserId) {
        this.actionUserId = actionUserId;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setChatEntry(ChatEntry chatEntry) {
        this.chatEntry = chatEntry;
    }
}
