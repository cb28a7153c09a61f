/*
 * Holds one creditor's part of a payment: a user id, an amount and a payment status. The status is
 * stored as a raw int, and getStatus and setStatus convert it through
 * ChatMobilePayOwnDebtPaymentCreditorPaymentStatus.
 */
package com.lorbelio.weshare.models.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ChatMobilePayOwnDebtPaymentCreditor extends RealmObject {
    @Expose
    @SerializedName("userId")    // api: same
    private String userId;
    @Expose
    @SerializedName("amount")    // api: same
    private Long amount;
    @Expose
    @SerializedName("paymentStatus")
    private int statusRaw; // 01=NotSent, 02=Cancelled, 03=Pending, 04=Rejected, 05=Accepted, 06=Expired ,07=Failed, 1000=Unknown  - can use the getter

    /**
     * Marked transient, so Gson's defaults and Realm's schema skip it; getStatus reads statusRaw
     * instead.
     */
    private transient ChatMobilePayOwnDebtPaymentCreditorPaymentStatus status;

    public ChatMobilePayOwnDebtPaymentCreditor() {
        // Gson uses this no-arg constructor, so JSON without paymentStatus leaves 3, which reads
        // as PENDING rather than the UNKNOWN that 0 would give.
        this.setStatusRaw(ChatMobilePayOwnDebtPaymentCreditorPaymentStatus.PENDING.getIntValue());  // Default to pending
    }

    public Long getAmount() {
        return amount;
    }

    public ChatMobilePayOwnDebtPaymentCreditorPaymentStatus getStatus() {
        return ChatMobilePayOwnDebtPaymentCreditorPaymentStatus.fromIntValue(this.getStatusRaw());
    }

    public int getStatusRaw() {
        return statusRaw;
    }

    public String getUserId() {
        return userId;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    /**
     * A null argument throws NullPointerException.
     */
    public void setStatus(ChatMobilePayOwnDebtPaymentCreditorPaymentStatus status) {
        this.setStatusRaw(status.getIntValue());
    }

    public void setStatusRaw(int statusRaw) {
        this.statusRaw = statusRaw;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
