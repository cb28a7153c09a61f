/*
 * Wraps a reply to an expense change whose JSON "data" member is a chat entry rather than an
 * expense, and Gson binds it to chatEntry.
 */
package com.lorbelio.weshare.services.response;

import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.services.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupExpenseModifiedResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private ChatEntry chatEntry;

    public ChatEntry getChatEntry() {
        return chatEntry;
    }

    public void setChatEntry(ChatEntry chatEntry) {
        this.chatEntry = chatEntry;
    }
}
