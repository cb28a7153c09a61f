/*
 * Overall settlement state with codes 1 to 4 plus 1000. fromIntValue returns the constant whose
 * code equals the argument.
 */
package com.lorbelio.weshare.models.settle;

public enum SettleUpSettlementStatus {
    PENDING(1),
    COMPLETED(2),
    COMPLETED_WITH_WARNINGS(3),
    CANCELLED(4),
    UNKNOWN(1000);

    private final int intValue;

    SettleUpSettlementStatus(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return this.intValue;
    }

    public static SettleUpSettlementStatus fromIntValue(int statusRaw) {
        for (SettleUpSettlementStatus status : SettleUpSettlementStatus.values()) {
            if (statusRaw == status.getIntValue()) {
                return status;
            }
        }

        // Reached when no code matches. For example, 5 or a default 0 gives UNKNOWN.
        return UNKNOWN;
    }
}
