/*
 * Role of a settlement entry, with codes 1 to 3 plus 1000. fromIntValue searches values() for the
 * matching code.
 */
package com.lorbelio.weshare.models.settle;

public enum SettleUpSettlementEntryType {
    CREDITOR(1),
    DEBITOR(2),
    NEUTRAL(3),
    UNKNOWN(1000);

    private final int intValue;

    SettleUpSettlementEntryType(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return this.intValue;
    }

    public static SettleUpSettlementEntryType fromIntValue(int statusRaw) {
        for (SettleUpSettlementEntryType status : SettleUpSettlementEntryType.values()) {
            if (statusRaw == status.getIntValue()) {
                return status;
            }
        }

        // Fallback for any other code. For example, 0 or 4 gives UNKNOWN.
        return UNKNOWN;
    }
}
