package com.lorbelio.weshare.models.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A status message in the chat to indication something has since been cancelled.
 */
public class ChatSettleUpSettlementCancelled extends RealmObject {
    @Expose
    @SerializedName("actionUserId")    // api: same
    private String actionUserId;
    /**
     * Links the ChatEntry this cancellation notice concerns. It is null when the JSON omits it.
     */
    @Expose
    @SerializedName("chatEntry")    // api: same
    private ChatEntry chatEntry;

    /**
     * Realm needs this public no-arg constructor. Both fields start null.
     */
    public ChatSettleUpSettlementCancelled() {
    }

    public String getActionUserId() {
        return actionUserId;
    }

    public ChatEntry getChatEntry() {
        return chatEntry;
    }

    public void setActionUserId(String actionUserId) {
        this.actionUserId = actionUserId;
    }

    public void setChatEntry(ChatEntry chatEntry) {
        this.chatEntry = chatEntry;
    }
}
