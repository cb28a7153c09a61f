/*
 * One debt entry under a settle-up member, filled by Gson with a balance, a user id and a payment
 * status stored as a raw int. getStatus and setStatus convert through SettleUpMobilePayStatus on
 * each call, so only the int is ever held.
 */
package com.lorbelio.weshare.models.settle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettleUpDebtor {

    /**
     * Boxed Long, so an absent "balance" key leaves null, and unboxing it into a long throws
     * NullPointerException.
     */
    @Expose @SerializedName("balance") private Long balance;

    private transient SettleUpMobilePayStatus status;
    @Expose @SerializedName("mobilePayStatus") private int statusRaw;

    @Expose @SerializedName("userId") private String userId;

    public Long getBalance() {
        return this.balance;
    }

    public SettleUpMobilePayStatus getStatus() {
        // Any code with no matching constant gives UNKNOWN, such as 0 when "mobilePayStatus" was
        // missing.
        return SettleUpMobilePayStatus.fromIntValue(this.getStatusRaw());
    }

    public int getStatusRaw() {
        return statusRaw;
    }

    public String getUserId() {
        return userId;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    public void setStatus(SettleUpMobilePayStatus status) {
        // Stores only the enum's code. Passing null throws NullPointerException before anything is
        // written.
        this.setStatusRaw(status.getIntValue());
    }

    public void setStatusRaw(int statusRaw) {
        this.statusRaw = statusRaw;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }
}
