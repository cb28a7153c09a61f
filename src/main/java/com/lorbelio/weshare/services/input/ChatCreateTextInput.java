/*
 * Builds a chat text request body from a client message id and a plain string, and Gson serializes
 * it with the text nested under data.
 */
package com.lorbelio.weshare.services.input;

import com.lorbelio.weshare.models.chat.ChatText;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Input for chat {@link ChatText}
 */
public class ChatCreateTextInput {
    @SerializedName(value = "clientMessageId")
    @Expose
    private final String clientId;
    @SerializedName(value = "data")
    @Expose
    private final ChatText chatText;

    public ChatCreateTextInput(String clientId, String text) {
        this.clientId = clientId;
        // The caller passes a bare string, which is wrapped in a new ChatText, so the JSON holds
        // an object under data and not a plain string.
        this.chatText = new ChatText(text);
    }

    public ChatText getChatText() {
        return chatText;
    }

    public String getClientId() {
        return clientId;
    }
}
