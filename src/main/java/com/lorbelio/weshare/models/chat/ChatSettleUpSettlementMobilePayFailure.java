/*
 * Records a failed settlement, holding only a link to its chat entry, and is mapped by both Realm
 * and Gson; the getter returns null until that link is set or deserialized.
 */
package com.lorbelio.weshare.models.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ChatSettleUpSettlementMobilePayFailure extends RealmObject {
    @Expose
    @SerializedName("chatEntry")
    private ChatEntry chatEntry;

    public ChatSettleUpSettlementMobilePayFailure() {
    }

    public ChatEntry getChatEntry() {
        return chatEntry;
    }

    public void setChatEntry(ChatEntry chatEntry) {
        this.chatEntry = chatEntry;
    }
}
