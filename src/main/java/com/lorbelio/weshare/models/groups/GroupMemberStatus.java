/*
 * Maps GroupMember's integer status codes to named values. fromIntValue scans all constants and
 * returns UNKNOWN for unlisted codes, e.g. 0 or 5.
 */
package com.lorbelio.weshare.models.groups;

public enum GroupMemberStatus {
    MEMBER(1),
    DELETED(2),
    ROBOT(3),
    UNKNOWN(1000);

    private final int intValue;

    GroupMemberStatus(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return this.intValue;
    }

    public static GroupMemberStatus fromIntValue(int intValue) {

        for (GroupMemberStatus status : values()) {
            if (intValue == status.intValue) {
                return status;
            }
        }

        return UNKNOWN;
    }

}
