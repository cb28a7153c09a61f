/*
 * Records a payment from a debitor to a creditor, together with the acting user, an amount and a
 * linked ChatEntry, stored in Realm and mapped to JSON by Gson. Every field is a plain value with
 * a getter and setter.
 */
package com.lorbelio.weshare.models.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ChatSettleUpSettlementManualUserPayment extends RealmObject {
    /**
     * actionUserId and debitorUserId are held separately, so the user who took the action need not
     * be the one who paid.
     */
    @Expose
    @SerializedName("actionUserId")    // api: same
    private String actionUserId;
    @Expose
    @SerializedName("chatEntry")    // api: same
    private ChatEntry chatEntry;
    @Expose
    @SerializedName("debitorUserId")    // api: same
    private String debitorUserId;
    @Expose
    @SerializedName("creditorUserId")    // api: same
    private String creditorUserId;
    /**
     * Boxed Long: null when the JSON omits amount, so callers must check before unboxing.
     */
    @Expose
    @SerializedName("amount")    // api: same
    private Long amount;

    /**
     * Leaves every field null until Gson or the setters fill it.
     */
    public ChatSettleUpSettlementManualUserPayment() {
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
