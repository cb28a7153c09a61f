/*
 * Persisted settlement line for one user that Gson also reads. It holds a full amount plus paid,
 * expired and rejected amounts, the linked payment entries, and a status and a type each stored as
 * a raw int. Every public accessor calls a realmGet$ or realmSet$ method, so a Realm-managed proxy
 * overriding them works on the database row while an unmanaged instance uses the fields. getStatus
 * and getType rebuild their enums from the ints on every call.
 */
package com.lorbelio.weshare.models.settle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;
import io.realm.RealmObject;

public class SettleUpSettlementEntry extends RealmObject {

    @Expose @SerializedName("id") private String id;

    /**
     * Amounts are boxed Long, so an absent key leaves null, and unboxing such a value into a long
     * throws NullPointerException.
     */
    @Expose @SerializedName("fullAmount") private Long fullAmount;
    @Expose @SerializedName("paidAmount") private Long paidAmount;
    @Expose @SerializedName("expiredAmount") private Long expiredAmount;
    @Expose @SerializedName("rejectedAmount") private Long rejectedAmount;

    /**
     * Realm relation to SettleUpPaymentEntry objects. On an unmanaged instance it stays null until
     * something assigns it.
     */
    @Expose @SerializedName("paymentEntries") private RealmList<SettleUpPaymentEntry> paymentEntries;

    private transient SettleUpSettlementEntryStatus status;
    /**
     * Status and type persist only as these ints, which are read from the "status" and "type"
     * keys.
     */
    @Expose @SerializedName("status") private int statusRaw;

    private transient SettleUpSettlementEntryType type;
    @Expose @SerializedName("type") private int typeRaw;

    @Expose @SerializedName("userId") private String userId;

    /**
     * Only a Realm proxy subclass passes the instanceof check and is bound to its context. An
     * object built with new stays unmanaged.
     */
    public SettleUpSettlementEntry() {
        // Realm proxy initialisation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Long getExpiredAmount() {
        return this.realmGet$expiredAmount();
    }

    public Long getFullAmount() {
        return this.realmGet$fullAmount();
    }

    public String getId() {
        return this.realmGet$id();
    }

    public Long getPaidAmount() {
        return this.realmGet$paidAmount();
    }

    /**
     * Returns the list itself, not a copy. On a managed object it is live, so changing it needs a
     * Realm transaction.
     */
    public RealmList<SettleUpPaymentEntry> getPaymentEntries() {
        return realmGet$paymentEntries();
    }

    public Long getRejectedAmount() {
        return this.realmGet$rejectedAmount();
    }

    /**
     * A stored 3 gives PAY_PARTIAL. The default 0 of an unset int gives UNKNOWN.
     */
    public SettleUpSettlementEntryStatus getStatus() {
        return SettleUpSettlementEntryStatus.fromIntValue(this.getStatusRaw());
    }

    public int getStatusRaw() {
        return this.realmGet$statusRaw();
    }

    /**
     * A stored 2 gives DEBITOR. Any code other than 1, 2, 3 or 1000 gives UNKNOWN.
     */
    public SettleUpSettlementEntryType getType() {
        return SettleUpSettlementEntryType.fromIntValue(this.getTypeRaw());
    }

    public int getTypeRaw() {
        return realmGet$typeRaw();
    }

    public String getUserId() {
        return this.realmGet$userId();
    }

    public void setExpiredAmount(Long expiredAmount) {
        this.realmSet$expiredAmount(expiredAmount);
    }

    public void setFullAmount(Long fullAmount) {
        this.realmSet$fullAmount(fullAmount);
    }

    public void setId(String id) {
        this.realmSet$id(id);
    }

    public void setPaidAmount(Long paidAmount) {
        this.realmSet$paidAmount(paidAmount);
    }

    public void setPaymentEntries(RealmList<SettleUpPaymentEntry> paymentEntries) {
        this.realmSet$paymentEntries(paymentEntries);
    }

    public void setRejectedAmount(Long rejectedAmount) {
        this.realmSet$rejectedAmount(rejectedAmount);
    }

    /**
     * A null status throws NullPointerException before any write. setStatus(UNKNOWN) stores 1000,
     * which reads back as UNKNOWN.
     */
    public void setStatus(SettleUpSettlementEntryStatus status) {
        this.setStatusRaw(status.getIntValue());
    }

    public void setStatusRaw(int statusRaw) {
        this.realmSet$statusRaw(statusRaw);
    }

    public void setType(SettleUpSettlementEntryType type) {
        this.setTypeRaw(type.getIntValue());
    }

    public void setTypeRaw(int typeRaw) {
        this.realmSet$typeRaw(typeRaw);
    }

    public void setUserId(String userId) {
        this.realmSet$userId(userId);
    }

    /**
     * Field-level accessors for unmanaged instances. The methods above must call these, not the
     * fields, for proxy overrides to take effect.
     */
    public Long realmGet$expiredAmount() {
        return expiredAmount;
    }

    public Long realmGet$fullAmount() {
        return fullAmount;
    }

    public String realmGet$id() {
        return id;
    }

    public Long realmGet$paidAmount() {
        return paidAmount;
    }

    /**
     * Raw RealmList type. getPaymentEntries hands back this same reference, typed.
     */
    public RealmList realmGet$paymentEntries() {
        return this.paymentEntries;
    }

    public Long realmGet$rejectedAmount() {
        return rejectedAmount;
    }

    public int realmGet$statusRaw() {
        return statusRaw;
    }

    public int realmGet$typeRaw() {
        return typeRaw;
    }

    public String realmGet$userId() {
        return userId;
    }

    public void realmSet$expiredAmount(Long expiredAmount) {
        this.expiredAmount = expiredAmount;
    }

    public void realmSet$fullAmount(Long fullAmount) {
        this.fullAmount = fullAmount;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$paidAmount(Long paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void realmSet$paymentEntries(RealmList paymentEntries) {
        this.paymentEntries = paymentEntries;
    }

    public void realmSet$rejectedAmount(Long rejectedAmount) {
        this.rejectedAmount = rejectedAmount;
    }

    public void realmSet$statusRaw(int statusRaw) {
        this.statusRaw = statusRaw;
    }

    public void realmSet$typeRaw(int typeRaw) {
        this.typeRaw = typeRaw;
    }

    public void realmSet$userId(String userId) {
        this.userId = userId;
    }
}
