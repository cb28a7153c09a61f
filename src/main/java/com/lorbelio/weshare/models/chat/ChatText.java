/*
 * Plain text message of a chat entry, mapped by both Realm and Gson.
 */
package com.lorbelio.weshare.models.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ChatText extends RealmObject {
    @Expose
    @SerializedName("message")
    private String message;

    public ChatText() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Goes through setMessage rather than assigning the field, and accepts null.
     */
    public ChatText(String message) {
        setMessage(message);
    }
}
