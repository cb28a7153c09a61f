package com.lorbelio.weshare.models.settle;

import d.d.c.x.a;
import d.d.c.x.c_2;

import io.realm.f2;
import io.realm.internal.n;
import io.realm.s1;
import io.realm.v1;

/**
 * Every public accessor routes through realmGet$ or realmSet$ rather than the fields, so an
 * overriding subclass controls where values are read and written. The raw status and type ints are
 * what is held, and the enums are rebuilt from them.
 */
public class SettleUpSettlementEntry extends v1 implements f2 {

    @a @c_2("id") private String id;

    /**
     * The four amounts are boxed Longs and each may be null. Nothing here keeps the paid, expired
     * and rejected amounts consistent with fullAmount.
     */
    @a @c_2("fullAmount") private Long fullAmount;
    @a @c_2("paidAmount") private Long paidAmount;
    @a @c_2("expiredAmount") private Long expiredAmount;
    @a @c_2("rejectedAmount") private Long rejectedAmount;

    /**
     * Payment entries for this settlement. The getter returns the stored collection itself, not a
     * copy.
     */
    @a @c_2("paymentEntries") private s1<SettleUpPaymentEntry> paymentEntries;

    private transient SettleUpSettlementEntryStatus status;
    @a @c_2("status") private int statusRaw;

    private transient SettleUpSettlementEntryType type;
    @a @c_2("type") private int typeRaw;

    @a @c_2("userId") private String userId;

    public SettleUpSettlementEntry() {
        // Realm proxy initialisation
        if (this instanceof n) {
            ((n) this).b();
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

    public s1<SettleUpPaymentEntry> getPaymentEntries() {
        return realmGet$paymentEntries();
    }

    public Long getRejectedAmount() {
        return this.realmGet$rejectedAmount();
    }

    /**
     * Recomputed from statusRaw on each call. A code outside 1 to 7 gives UNKNOWN.
     */
    public SettleUpSettlementEntryStatus getStatus() {
        return SettleUpSettlementEntryStatus.fromIntValue(this.getStatusRaw());
    }

    public int getStatusRaw() {
        return this.realmGet$statusRaw();
    }

    /**
     * Derived from typeRaw on each call. Codes other than 1, 2 or 3 give UNKNOWN.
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

    public void setPaymentEntries(s1<SettleUpPaymentEntry> paymentEntries) {
        this.realmSet$paymentEntries(paymentEntries);
    }

    public void setRejectedAmount(Long rejectedAmount) {
        this.realmSet$rejectedAmount(rejectedAmount);
    }

    /**
     * Only the int code is stored, and a null status throws NullPointerException.
     */
    public void setStatus(SettleUpSettlementEntryStatus status) {
        this.setStatusRaw(status.getIntValue());
    }

    public void setStatusRaw(int statusRaw) {
        this.realmSet$statusRaw(statusRaw);
    }

    /**
     * Only the int code is stored, and a null type throws NullPointerException.
     */
    public void setType(SettleUpSettlementEntryType type) {
        this.setTypeRaw(type.getIntValue());
    }

    public void setTypeRaw(int typeRaw) {
        this.realmSet$typeRaw(typeRaw);
    }

    public void setUserId(String userId) {
        this.realmSet$userId(userId);
    }

    @Override
    public Long realmGet$expiredAmount() {
        return expiredAmount;
    }

    @Override
    public Long realmGet$fullAmount() {
        return fullAmount;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Long realmGet$paidAmount() {
        return paidAmount;
    }

    /**
     * Returns the collection untyped; callers get the typed view through getPaymentEntries.
     */
    @Override
    public s1 realmGet$paymentEntries() {
        return this.paymentEntries;
    }

    @Override
    public Long realmGet$rejectedAmount() {
        return rejectedAmount;
    }

    @Override
    public int realmGet$statusRaw() {
        return statusRaw;
    }

    @Override
    public int realmGet$typeRaw() {
        return typeRaw;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$expiredAmount(Long expiredAmount) {
        this.expiredAmount = expiredAmount;
    }

    @Override
    public void realmSet$fullAmount(Long fullAmount) {
        this.fullAmount = fullAmount;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$paidAmount(Long paidAmount) {
        this.paidAmount = paidAmount;
    }

    @Override
    public void realmSet$paymentEntries(s1 paymentEntries) {
        this.paymentEntries = paymentEntries;
    }

    @Override
    public void realmSet$rejectedAmount(Long rejectedAmount) {
        this.rejectedAmount = rejectedAmount;
    }

    @Override
    public void realmSet$statusRaw(int statusRaw) {
        this.statusRaw = statusRaw;
    }

    @Override
    public void realmSet$typeRaw(int typeRaw) {
        this.typeRaw = typeRaw;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }
}
