/*
 * Realm-stored, Gson-mapped pair of a user id and a nested ChatEntry, read from the JSON keys
 * actionUserId and chatEntry. ChatEntry holds one of these under chatModification. The empty
 * constructor serves Realm and Gson, and both fields start null.
 */
package com.lorbelio.weshare.models.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ChatEntryModification extends RealmObject {

    @Expose
    @SerializedName("actionUserId")
    private String actionUserId;
    @Expose
    @SerializedName("chatEntry")
    private ChatEntry chatEntry;

    public ChatEntryModification() {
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
