/*
 * Gson model for one message inside a group push, with short JSON keys set by @SerializedName. Its
 * compareTo looks only at the timestamp, so sorting a list of these orders it by time alone.
 */
package com.lorbelio.weshare.models.push;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushMessageData implements Comparable<PushMessageData> {
    @Expose @SerializedName("UserImageId") private String userImageId;
    @Expose @SerializedName("m") private String message;
    @Expose @SerializedName("TimeStamp") private long timeStamp;

    public PushMessageData(String userImageId, String message, long timeStamp) {
        this.userImageId = userImageId;
        this.message = message;
        this.timeStamp = timeStamp;
    }

    public String getMessage() {
        return message;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUserImageId() {
        return userImageId;
    }

    // Newest messages first
    @Override
    public int compareTo(PushMessageData o) {
        // Uses comparisons instead of subtracting, so two long timestamps far apart cannot
        // overflow an int result. Example: comparing 100 with 200 returns 1, so the message at 200
        // sorts ahead. Equal timestamps return 0, with no tie-break.
        if (this.timeStamp < o.getTimeStamp()) {
            return 1;
        } else if (this.timeStamp > o.getTimeStamp()) {
            return -1;
        } else {
            return 0;
        }
    }
}
