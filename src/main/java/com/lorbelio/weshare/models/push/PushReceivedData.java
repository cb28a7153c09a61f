/*
 * Flat, read-only shape of one incoming push payload, filled by Gson. It carries both the group
 * fields of PushGroupData and the message fields of PushMessageData.
 */
package com.lorbelio.weshare.models.push;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushReceivedData {
    @Expose @SerializedName("UserImageId") private String userImageId;
    @Expose @SerializedName("GroupId") private String groupId;
    @Expose @SerializedName("GroupImageId") private String groupImageId;
    @Expose @SerializedName("m") private String message;
    @Expose @SerializedName("TimeStamp") private long timeStamp;

    /**
     * No-arg constructor for Gson to call. Keys missing from the JSON leave their strings null and
     * timeStamp at 0.
     */
    public PushReceivedData() {
        // Empty
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupImageId() { return groupImageId; }

    public String getMessage() {
        return message;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUserImageId() {
        return userImageId;
    }
}
