/*
 * Describes one payment by a debitor toward several creditors: paid and full amounts, an overall
 * status and a list of per-creditor entries, stored in Realm and mapped by Gson. The status is
 * persisted only as a raw int. getStatus and setStatus convert through
 * ChatMobilePayOwnDebtPaymentStatus on each call, so statusRaw is the single place the status
 * lives.
 */
package com.lorbelio.weshare.models.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ChatMobilePayOwnDebtPayment extends RealmObject {
    @Expose
    @SerializedName("debitorUserId")    // api: same
    private String debitorUserId;
    /**
     * paidAmount and fullAmount are independent boxed values, and either is null when the JSON
     * omits it.
     */
    @Expose
    @SerializedName("paidAmount")     // api: same
    private Long paidAmount;
    @Expose
    @SerializedName("fullAmount")     // api: same
    private Long fullAmount;
    /**
     * Stays 0 when the JSON has no status field, and getStatus then reports UNKNOWN.
     */
    @Expose
    @SerializedName("status")
    private int statusRaw; // 01=Pending, 02=Completed, 03=Completed_With_Warnings, 04=Cancelled, 1000=Unknown  - can use the getter
    @Expose
    @SerializedName("creditors")    // api: same
    private RealmList<ChatMobilePayOwnDebtPaymentCreditor> creditors;

    /**
     * Marked transient, so Gson's defaults and Realm's schema both skip it; getStatus does not
     * read it.
     */
    private transient ChatMobilePayOwnDebtPaymentStatus status;

    public ChatMobilePayOwnDebtPayment() {
    }

    public RealmList<ChatMobilePayOwnDebtPaymentCreditor> getCreditors() {
        return creditors;
    }

    public String getDebitorUserId() {
        return debitorUserId;
    }

    public Long getFullAmount() {
        return fullAmount;
    }

    public Long getPaidAmount() {
        return paidAmount;
    }

    public ChatMobilePayOwnDebtPaymentStatus getStatus() {
        return ChatMobilePayOwnDebtPaymentStatus.fromIntValue(this.getStatusRaw());
    }

    public int getStatusRaw() {
        return statusRaw;
    }

    public void setCreditors(RealmList<ChatMobilePayOwnDebtPaymentCreditor> creditors) {
        this.creditors = creditors;
    }

    public void setDebitorUserId(String debitorUserId) {
        this.debitorUserId = debitorUserId;
    }

    public void setFullAmount(Long fullAmount) {
        this.fullAmount = fullAmount;
    }

    public void setPaidAmount(Long paidAmount) {
        this.paidAmount = paidAmount;
    }

    /**
     * A null argument throws NullPointerException; passing UNKNOWN stores 1000, which reads back
     * as UNKNOWN.
     */
    public void setStatus(ChatMobilePayOwnDebtPaymentStatus status) {
        this.setStatusRaw(status.getIntValue());
    }

    public void setStatusRaw(int statusRaw) {
        this.statusRaw = statusRaw;
    }
}
