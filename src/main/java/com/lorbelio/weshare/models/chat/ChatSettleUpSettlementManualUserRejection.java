/*
 * Stores a rejected settlement as a chat record: a Realm object that Gson also fills from the JSON
 * keys named in its annotations. It links the owning chat entry to three user ids and an amount.
 * Its accessors are plain and do no checks.
 */
package com.lorbelio.weshare.models.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ChatSettleUpSettlementManualUserRejection extends RealmObject {
    @Expose
    @SerializedName("chatEntry")
    private ChatEntry chatEntry;

    @Expose
    @SerializedName("actionUserId")
    private String actionUserId;

    @Expose
    @SerializedName("creditorUserId")
    private String creditorUserId;

    @Expose
    @SerializedName("debitorUserId")
    private String debitorUserId;

    /**
     * Boxed Long, so a payload without an amount key leaves this null rather than zero, and
     * callers that unbox it must check first.
     */
    @Expose
    @SerializedName("amount")
    private Long amount;

    /**
     * Realm needs a public no-argument constructor to build instances of this class.
     */
    public ChatSettleUpSettlementManualUserRejection() {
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

    public String getCreditorUserId() {
        return creditorUserId;
    }

    public String getDebitorUserId() {
        return debitorUserId;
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

    public void setCreditorUserId(String creditorUserId) {
        this.creditorUserId = creditorUserId;
    }

    public void setDebitorUserId(String debitorUserId) {
        this.debitorUserId = debitorUserId;
    }
}
