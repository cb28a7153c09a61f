/*
 * Records that a user began a settlement, as a Realm- and Gson-mapped object holding the acting
 * user's id and a boolean flag.
 */
package com.lorbelio.weshare.models.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ChatSettleUpSettlementStarted extends RealmObject {
    @Expose
    @SerializedName("actionUserId")
    private String actionUserId;

    /**
     * Primitive boolean, so a payload without this key deserializes as false and never as null.
     */
    @Expose
    @SerializedName("isMobilePaySettlement")
    private boolean isMobilePaySettlement;

    public ChatSettleUpSettlementStarted() {
    }

    public String getActionUserId() {
        return actionUserId;
    }

    public boolean isMobilePaySettlement() {
        return isMobilePaySettlement;
    }

    public void setActionUserId(String actionUserId) {
        this.actionUserId = actionUserId;
    }

    /**
     * The setter drops the is prefix that the getter keeps, so code looking for a matching setter
     * by name must use this one.
     */
    public void setMobilePaySettlement(boolean mobilePaySettlement) {
        isMobilePaySettlement = mobilePaySettlement;
    }
}
