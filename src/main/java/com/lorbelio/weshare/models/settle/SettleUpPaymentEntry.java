package com.lorbelio.weshare.models.settle;

import d.d.c.x.a;
import d.d.c.x.c_2;

import io.realm.d2;
import io.realm.internal.n;
import io.realm.v1;

/**
 * Public getters and setters never touch the fields directly. They go through the realmGet$ and
 * realmSet$ accessors, so a subclass that overrides those supplies and receives the values.
 * Reading the fields directly would bypass it.
 */
public class SettleUpPaymentEntry extends v1 implements d2 {

    @a @c_2("id") private String id;
    @a @c_2("amount") private Long amount;

    private transient SettleUpPaymentEntryStatus status;
    @a @c_2("paymentStatus") private int statusRaw;


    @a @c_2("paymentIdentifier") private String paymentIdentifier;

    @a @c_2("userId") private String userId;

    public SettleUpPaymentEntry() {
        // Realm proxy initialisation
        if (this instanceof n) {
            ((n) this).b();
        }
    }

    /**
     * The amount is a boxed Long, so this can return null, and unboxing it without a check throws.
     */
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
     * Recomputed from statusRaw on each call, with unknown codes giving UNKNOWN.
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
     * Only the int code is stored, and a null status throws NullPointerException.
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

    @Override
    public Long realmGet$amount() {
        return amount;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$paymentIdentifier() {
        return paymentIdentifier;
    }

    @Override
    public int realmGet$statusRaw() {
        return statusRaw;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$amount(Long amount) {
        this.amount = amount;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$paymentIdentifier(String paymentIdentifier) {
        this.paymentIdentifier = paymentIdentifier;
    }

    @Override
    public void realmSet$statusRaw(int statusRaw) {
        this.statusRaw = statusRaw;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }
}
