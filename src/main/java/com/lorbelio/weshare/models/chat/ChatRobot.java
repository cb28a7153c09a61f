/*
 * Stores one message string in Realm, mapped by Gson to the message key; the one-argument
 * constructor sets it and the no-arg one leaves it null.
 */
package com.lorbelio.weshare.models.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Robot messages
 */
public class ChatRobot extends RealmObject {
    @Expose
    @SerializedName("message")    // api: same
    private String message;

    public ChatRobot() {

    }

    public ChatRobot(String message) {
        this.setMessage(message);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
