package com.lorbelio.weshare.models.settle;

import d.d.c.x.a;
import d.d.c.x.c_2;

import java.util.List;

public class SettleUpMember {

    @a @c_2("debts") private List<SettleUpDebtor> debtors;

    private transient SettleUpMemberType type;
    @a @c_2("type") private int typeRaw;

    @a @c_2("userId") private String userId;

    /**
     * Returns the stored list itself, which is null until setDebtors is called.
     */
    public List<SettleUpDebtor> getDebtors() {
        return this.debtors;
    }

    /**
     * Computed from typeRaw on each call. Any code other than 1 or 2 gives UNKNOWN.
     */
    public SettleUpMemberType getType() {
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

    /**
     * Only the int code is kept, and passing null throws NullPointerException.
     */
    public void setType(SettleUpMemberType type) {
        this.setTypeRaw(type.getIntValue());
    }

    public void setTypeRaw(int typeRaw) {
        this.typeRaw = typeRaw;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }
}
