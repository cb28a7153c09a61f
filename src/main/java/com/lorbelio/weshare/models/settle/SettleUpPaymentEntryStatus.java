/*
 * Lifecycle state of a single payment, with JSON codes 1 to 7 plus 1000. fromIntValue returns the
 * constant with the matching code.
 */
package com.lorbelio.weshare.models.settle;

public enum SettleUpPaymentEntryStatus {
    NOT_SENT(1),
    CANCELLED(2),
    PENDING(3),
    REJECTED(4),
    ACCEPTED(5),
    EXPIRED(6),
    FAILED(7),
    UNKNOWN(1000);

    private final int intValue;

    SettleUpPaymentEntryStatus(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return this.intValue;
    }

    public static SettleUpPaymentEntryStatus fromIntValue(int statusRaw) {
        for (SettleUpPaymentEntryStatus status : SettleUpPaymentEntryStatus.values()) {
            if (statusRaw == status.getIntValue()) {
                return status;
            }
        }

        // Any other code lands here. For example, 0 or 8 gives UNKNOWN, and so does 1000.
        return UNKNOWN;
    }
}
