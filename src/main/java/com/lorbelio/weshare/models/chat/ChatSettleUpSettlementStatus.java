/*
 * Holds the state of a settlement shown in chat: an id, a status kept as its integer code, a
 * boolean flag and a list of settlement entries. Realm persists it and Gson fills it. The enum
 * status is not stored directly. Instead getStatus and setStatus convert to and from statusRaw on
 * each call, so the int is the one value that both the database and the JSON key status carry.
 */
package com.lorbelio.weshare.models.chat;

import com.lorbelio.weshare.models.settle.SettleUpSettlementEntry;
import com.lorbelio.weshare.models.settle.SettleUpSettlementStatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ChatSettleUpSettlementStatus extends RealmObject {

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * The JSON key status maps to this int and not to the enum, so the database and the payload
     * hold the same numeric code.
     */
    @Expose
    @SerializedName("status")
    private int statusRaw;

    private transient SettleUpSettlementStatus status;

    @Expose
    @SerializedName("isMobilePaySettlement")
    private boolean isMobilePaySettlement;

    @Expose
    @SerializedName("settlementEntries")
    private RealmList<SettleUpSettlementEntry> settlementEntries;

    public ChatSettleUpSettlementStatus() {
    }

    public String getId() {
        return id;
    }

    public RealmList<SettleUpSettlementEntry> getSettlementEntries() {
        return settlementEntries;
    }

    /**
     * Decodes on every call through fromIntValue, so an unknown code yields whatever that method
     * returns for it.
     */
    public SettleUpSettlementStatus getStatus() {
        return SettleUpSettlementStatus.fromIntValue(getStatusRaw());
    }

    public int getStatusRaw() {
        return statusRaw;
    }

    public boolean isMobilePaySettlement() {
        return isMobilePaySettlement;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsMobilePaySettlement(boolean isMobilePaySettlement) {
        this.isMobilePaySettlement = isMobilePaySettlement;
    }

    public void setSettlementEntries(RealmList<SettleUpSettlementEntry> settlementEntries) {
        this.settlementEntries = settlementEntries;
    }

    /**
     * Keeps only the enum's integer code; a null argument throws NullPointerException at
     * getIntValue before anything is stored.
     */
    public void setStatus(SettleUpSettlementStatus status) {
        setStatusRaw(status.getIntValue());
    }

    public void setStatusRaw(int statusRaw) {
        this.statusRaw = statusRaw;
    }
}
