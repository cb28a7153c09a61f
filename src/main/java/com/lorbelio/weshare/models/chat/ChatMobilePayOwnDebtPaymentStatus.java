/*
 * Gives names to the int codes of a payment's overall status.
 */
package com.lorbelio.weshare.models.chat;

public enum ChatMobilePayOwnDebtPaymentStatus {
    PENDING(1),
    COMPLETED(2),
    COMPLETED_WITH_WARNINGS(3),
    CANCELLED(4),
    UNKNOWN(1000);

    private final int intValue;

    ChatMobilePayOwnDebtPaymentStatus(int intValue) {
        this.intValue = intValue;
    }

    /**
     * Scans values() for an equal code; any other input, such as 0 or 5, returns UNKNOWN, so a
     * stored code always maps to some case.
     */
    public static ChatMobilePayOwnDebtPaymentStatus fromIntValue(int value) {
        for (ChatMobilePayOwnDebtPaymentStatus status : ChatMobilePayOwnDebtPaymentStatus.values()) {
            if (value == status.getIntValue()) {
                return status;
            }
        }
        return UNKNOWN;
    }

    public int getIntValue() {
        return this.intValue;
    }
}
