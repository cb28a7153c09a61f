/*
 * Records one membership change in a chat, stored in Realm and read from JSON by Gson: the
 * affected member, the acting user, a single balance and a list of per-user balances. The kind of
 * change is kept as a raw int that Realm and Gson handle directly. The enum getter and setter
 * translate to and from ChatMemberChangeType on every call.
 */
package com.lorbelio.weshare.models.chat;

import com.lorbelio.weshare.models.groups.GroupMember;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ChatMemberChange extends RealmObject {
    @Expose
    @SerializedName("member")    // api: same
    private GroupMember member;
    @Expose
    @SerializedName("status")
    private int memberChangeTypeRaw;     // 01=Added, 02=Removed, 03=Left, 1000=Unknown  - can use the getter
    @Expose
    @SerializedName("actionUserId")
    private String actionMemberId;
    @Expose
    @SerializedName("memberBalance")    // api: same
    private Long memberBalance;
    @Expose
    @SerializedName("balances")    // api: same
    private RealmList<ChatMemberChangeBalance> balances;

    /**
     * Marked transient, so Gson's default settings and Realm's schema both skip it;
     * getMemberChangeType builds its result from the raw int instead.
     */
    private transient ChatMemberChangeType memberChangeType;

    public ChatMemberChange() {
    }

    public String getActionMemberId() {
        return actionMemberId;
    }

    public RealmList<ChatMemberChangeBalance> getBalances() {
        return balances;
    }

    public GroupMember getMember() {
        return member;
    }

    public Long getMemberBalance() {
        return memberBalance;
    }

    /**
     * Raw is left at 0 when the JSON has no status field, and 0 maps to UNKNOWN.
     */
    public ChatMemberChangeType getMemberChangeType() {
        return ChatMemberChangeType.fromIntValue(getMemberChangeTypeRaw());
    }

    public int getMemberChangeTypeRaw() {
        return memberChangeTypeRaw;
    }

    public void setActionMemberId(String actionMemberId) {
        this.actionMemberId = actionMemberId;
    }

    public void setBalances(RealmList<ChatMemberChangeBalance> balances) {
        this.balances = balances;
    }

    public void setMember(GroupMember member) {
        this.member = member;
    }

    public void setMemberBalance(Long memberBalance) {
        this.memberBalance = memberBalance;
    }

    /**
     * Stores the enum's int code; a null argument throws NullPointerException.
     */
    public void setMemberChangeType(ChatMemberChangeType changeType) {
        this.setMemberChangeTypeRaw(changeType.getIntValue());
    }

    public void setMemberChangeTypeRaw(int memberChangeTypeRaw) {
        this.memberChangeTypeRaw = memberChangeTypeRaw;
    }
}
