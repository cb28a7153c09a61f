/*
 * Gives names to the int codes held in the status field of a member change.
 */
package com.lorbelio.weshare.models.chat;

public enum ChatMemberChangeType {
    ADDED(1),
    REMOVED(2),
    LEFT(3),
    UNKNOWN(1000);

    private final int intValue;

    ChatMemberChangeType(int intValue) {
        this.intValue = intValue;
    }

    /**
     * Scans values() in declaration order; any code with no match, such as 0 or 4, falls back to
     * UNKNOWN.
     */
    public static ChatMemberChangeType fromIntValue(int value) {
        for (ChatMemberChangeType type : ChatMemberChangeType.values()) {
            if (value == type.getIntValue()) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public int getIntValue() {
        return this.intValue;
    }
}
