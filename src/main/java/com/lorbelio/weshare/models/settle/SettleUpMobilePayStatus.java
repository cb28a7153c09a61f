/*
 * Payment-request state of a debtor, with JSON codes 1 to 3 plus 1000. fromIntValue does a linear
 * search over values().
 */
package com.lorbelio.weshare.models.settle;

public enum SettleUpMobilePayStatus {
    REQUEST_PENDING(1),
    REQUEST_REJECTED(2),
    NONE(3),
    UNKNOWN(1000);

    private final int intValue;

    SettleUpMobilePayStatus(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return this.intValue;
    }

    public static SettleUpMobilePayStatus fromIntValue(int statusRaw) {
        for (SettleUpMobilePayStatus status : SettleUpMobilePayStatus.values()) {
            if (statusRaw == status.getIntValue()) {
                return status;
            }
        }

        // Fallback for codes outside the table. For example, 0 or 4 gives UNKNOWN.
        return UNKNOWN;
    }
}
