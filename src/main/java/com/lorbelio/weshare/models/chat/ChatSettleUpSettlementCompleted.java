package com.lorbelio.weshare.models.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A status message in the chat to indication something has completed.
 */
public class ChatSettleUpSettlementCompleted extends RealmObject {
    /**
     * The only field: the linked ChatEntry this notice concerns. It is null when the JSON omits
     * "chatEntry".
     */
    @Expose
    @SerializedName("chatEntry")    // api: same
    private ChatEntry chatEntry;

    public ChatSettleUpSettlementCompleted() {
    }

    public ChatEntry getChatEntry() {
        return chatEntry;
    }

    public void setChatEntry(ChatEntry chatEntry) {
        this.chatEntry = chatEntry;
    }
}
