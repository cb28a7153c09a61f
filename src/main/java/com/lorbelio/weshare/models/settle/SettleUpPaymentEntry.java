/*
 * Persisted payment inside a settlement that is also read by Gson. Each public getter and setter
 * goes through a realmGet$ or realmSet$ method rather than a field. A Realm-managed proxy that
 * overrides those methods therefore reads and writes the stored row, while an unmanaged instance
 * just uses the fields. The status lives only as a raw int and becomes a
 * SettleUpPaymentEntryStatus on each read.
 */
package com.lorbelio.weshare.models.settle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class SettleUpPaymentEntry extends RealmObject {

    @Expose @SerializedName("id") private String id;
    @Expose @SerializedName("amount") private Long amount;

    private transient SettleUpPaymentEntryStatus status;
    @Expose @SerializedName("paymentStatus") private int statusRaw;


    @Expose @SerializedName("paymentIdentifier") private String paymentIdentifier;

    @Expose @SerializedName("userId") private String userId;

    /**
     * Only a proxy subclass passes this check and is bound to its object context. A plain new
     * SettleUpPaymentEntry() skips it and stays unmanaged.
     */
    public SettleUpPaymentEntry() {
        // Realm proxy initialisation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Long getAmount() {
        return this.realmGet$amount();
    }

    public String getId() {
        return this.realmGet$id();
    }

    public String getPaymentIdentifier() {
        return this.realmGet$paymentIdentifier();
    }

    /**
     * Reads through getStatusRaw, so a managed object converts its stored int. For example, 3
     * gives PENDING, while 0 or 9 gives UNKNOWN.
     */
    public SettleUpPaymentEntryStatus getStatus() {
        return SettleUpPaymentEntryStatus.fromIntValue(this.getStatusRaw());
    }

    public int getStatusRaw() {
        return realmGet$statusRaw();
    }

    public String getUserId() {
        return this.realmGet$userId();
    }

    public void setAmount(Long amount) {
        this.realmSet$amount(amount);
    }

    public void setId(String id) {
        this.realmSet$id(id);
    }

    public void setPaymentIdentifier(String paymentIdentifier) {
        this.realmSet$paymentIdentifier(paymentIdentifier);
    }

    /**
     * A null status throws NullPointerException before anything is written.
     */
    public void setStatus(SettleUpPaymentEntryStatus status) {
        this.setStatusRaw(status.getIntValue());
    }

    public void setStatusRaw(int statusRaw) {
        this.realmSet$statusRaw(statusRaw);
    }

    public void setUserId(String userId) {
        this.realmSet$userId(userId);
    }

    /**
     * Field-level accessors for unmanaged instances. The methods above must keep calling these
     * instead of the fields, or a proxy's overrides would be bypassed.
     */
    public Long realmGet$amount() {
        return amount;
    }

    public String realmGet$id() {
        return id;
    }

    public String realmGet$paymentIdentifier() {
        return paymentIdentifier;
    }

    public int realmGet$statusRaw() {
        return statusRaw;
    }

    public String realmGet$userId() {
        return userId;
    }

    public void realmSet$amount(Long amount) {
        this.amount = amount;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$paymentIdentifier(String paymentIdentifier) {
        this.paymentIdentifier = paymentIdentifier;
    }

    public void realmSet$statusRaw(int statusRaw) {
        this.statusRaw = statusRaw;
    }

    public void realmSet$userId(String userId) {
        this.userId = userId;
    }
}
