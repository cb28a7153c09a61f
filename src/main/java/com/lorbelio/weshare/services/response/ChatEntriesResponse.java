/*
 * Wraps a reply whose JSON "data" member is an array of chat entries, which Gson turns into the
 * entries list.
 */
package com.lorbelio.weshare.services.response;

import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.services.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatEntriesResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private List<ChatEntry> entries;

    /**
     * No-argument constructor for deserialization, so entries stays null until Gson fills it.
     */
    public ChatEntriesResponse() { }

    public ChatEntriesResponse(List<ChatEntry> entries) {
        this.entries = entries;
    }

    public List<ChatEntry> getEntries() {
        return entries;
    }

}
