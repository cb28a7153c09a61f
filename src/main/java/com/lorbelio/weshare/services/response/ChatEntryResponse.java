/*
 * Wraps a reply whose JSON "data" member holds one chat entry, which Gson binds to the entry
 * field.
 */
package com.lorbelio.weshare.services.response;

import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.services.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatEntryResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private ChatEntry entry;

    public ChatEntryResponse() { }

    /**
     * Sets entry directly, so a response can be built without parsing JSON.
     */
    public ChatEntryResponse(ChatEntry entry) {
        this.entry = entry;
    }

    public ChatEntry getEntry() {
        return entry;
    }
}
