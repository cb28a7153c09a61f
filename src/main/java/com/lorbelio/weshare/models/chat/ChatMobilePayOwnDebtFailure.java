/*
 * Holds a creditor user id, a debitor user id, an amount and a linked ChatEntry, stored in Realm
 * and mapped to JSON by Gson. Each field is a plain value with a getter and setter, and no setter
 * checks its input.
 */
package com.lorbelio.weshare.models.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ChatMobilePayOwnDebtFailure extends RealmObject {
    @Expose
    @SerializedName("creditorUserId")    // api: same
    private String creditorUserId;
    @Expose
    @SerializedName("debitorUserId")    // api: same
    private String debitorUserId;
    /**
     * Boxed Long, so it reads as null when the JSON omits amount, and a caller that unboxes it
     * would throw.
     */
    @Expose
    @SerializedName("amount")    // api: same
    private Long amount;

    /**
     * Gson turns the nested JSON object under chatEntry into a ChatEntry using that class's own
     * field mapping.
     */
    @Expose
    @SerializedName("chatEntry")    // api: same
    private ChatEntry chatEntry;

    public ChatMobilePayOwnDebtFailure() {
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
