/*
 * Member role mapped to the int codes used in JSON. fromIntValue scans values() in order and
 * returns the constant whose code matches.
 */
package com.lorbelio.weshare.models.settle;

public enum SettleUpMemberType {
    CREDITOR(1),
    DEBTOR(2),
    UNKNOWN(1000);

    private final int intValue;

    SettleUpMemberType(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return this.intValue;
    }

    public static SettleUpMemberType fromIntValue(int statusRaw) {
        for (SettleUpMemberType status : SettleUpMemberType.values()) {
            if (statusRaw == status.getIntValue()) {
                return status;
            }
        }

        // Reached for any unmatched code. For example, 5 gives UNKNOWN.
        return UNKNOWN;
    }
}
