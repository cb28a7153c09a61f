/*
 * Pairs a user id with a Long balance, stored in Realm and mapped by Gson; ChatMemberChange holds
 * a list of these. The balance is boxed, so it is null when the JSON omits it.
 */
package com.lorbelio.weshare.models.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ChatMemberChangeBalance extends RealmObject {
    @Expose
    @SerializedName("userId")    // api: same
    private String userId;
    @Expose
    @SerializedName("balance")    // api: same
    private Long balance;

    public ChatMemberChangeBalance() {
    }

    public Long getBalance() {
        return balance;
    }

    public String getUserId() {
        return userId;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
