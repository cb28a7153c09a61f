/*
 * Per-user settlement state, covering pay-side and receive-side outcomes, with JSON codes 1 to 7
 * plus 1000. fromIntValue walks values() to find the constant with the given code.
 */
package com.lorbelio.weshare.models.settle;

public enum SettleUpSettlementEntryStatus {
    PENDING(1),
    PAY_COMPLETED(2),
    PAY_PARTIAL(3),
    PAY_REJECTED(4),
    PAY_EXPIRED(5),
    RECEIVE_PARTIAL(6),
    RECEIVE_COMPLETED(7),
    UNKNOWN(1000);

    private final int intValue;

    SettleUpSettlementEntryStatus(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public static SettleUpSettlementEntryStatus fromIntValue(int statusRaw) {
        for (SettleUpSettlementEntryStatus status : SettleUpSettlementEntryStatus.values()) {
            if (statusRaw == status.getIntValue()) {
                return status;
            }
        }

        // Any unlisted code ends here. For example, 0 gives UNKNOWN, and so does 8.
        return SettleUpSettlementEntryStatus.UNKNOWN;
    }
}
