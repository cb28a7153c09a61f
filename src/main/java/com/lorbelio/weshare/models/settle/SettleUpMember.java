/*
 * One member of a settle-up, filled by Gson with the member's user id, a role stored as a raw int,
 * and the member's debts. getType and setType convert through SettleUpMemberType on each call
 * rather than keeping the enum.
 */
package com.lorbelio.weshare.models.settle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SettleUpMember {

    @Expose @SerializedName("debts") private List<SettleUpDebtor> debtors;

    private transient SettleUpMemberType type;
    @Expose @SerializedName("type") private int typeRaw;

    @Expose @SerializedName("userId") private String userId;

    /**
     * Returns the stored list itself, not a copy. It is null if "debts" was absent.
     */
    public List<SettleUpDebtor> getDebtors() {
        return this.debtors;
    }

    public SettleUpMemberType getType() {
        // A raw value of 3, or 0 when "type" was missing, matches no role and gives UNKNOWN.
        return SettleUpMemberType.fromIntValue(this.getTypeRaw());
    }

    public int getTypeRaw() {
        return typeRaw;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setDebtors(List<SettleUpDebtor> debtors) {
        this.debtors = debtors;
    }

    public void setType(SettleUpMemberType type) {
        // setType(UNKNOWN) stores 1000, which reads back as UNKNOWN. A null type throws
        // NullPointerException.
        this.setTypeRaw(type.getIntValue());
    }

    public void setTypeRaw(int typeRaw) {
        this.typeRaw = typeRaw;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }
}
