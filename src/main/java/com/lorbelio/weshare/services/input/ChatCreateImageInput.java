/*
 * Builds a chat image request body from a client message id and raw image data, and Gson
 * serializes it with the image nested under data.
 */
package com.lorbelio.weshare.services.input;

import com.lorbelio.weshare.models.chat.ChatImage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Input for chat {@link ChatImage}
 */
public class ChatCreateImageInput {
    @SerializedName(value = "clientMessageId")
    @Expose
    private final String clientId;
    @SerializedName(value = "data")
    @Expose
    private final ChatImage chatImage;

    public ChatCreateImageInput(String clientId, String imageData) {
        this.clientId = clientId;
        // The ChatImage is created here with null as its first argument and the given image data
        // as its second.
        this.chatImage = new ChatImage(null, imageData);
    }

    public ChatImage getChatImage() {
        return chatImage;
    }

    public String getClientId() {
        return clientId;
    }
}
