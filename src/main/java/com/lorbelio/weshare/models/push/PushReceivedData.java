package com.lorbelio.weshare.models.push;

import d.d.c.x.a;
import d.d.c.x.c_2;

public class PushReceivedData {
    @a @c_2("UserImageId") private String userImageId;
    @a @c_2("GroupId") private String groupId;
    @a @c_2("GroupImageId") private String groupImageId;
    @a @c_2("m") private String message;
    @a @c_2("TimeStamp") private long timeStamp;

    /**
     * Leaves every string null and timeStamp 0. The class has no setters to change them
     * afterwards.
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
