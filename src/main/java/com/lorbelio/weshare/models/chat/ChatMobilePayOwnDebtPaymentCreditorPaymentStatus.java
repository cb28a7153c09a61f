/*
 * Gives names to the int codes of a creditor's payment status; fromIntValue and getIntValue
 * convert in each direction.
 */
package com.lorbelio.weshare.models.chat;

public enum ChatMobilePayOwnDebtPaymentCreditorPaymentStatus {
    NOT_SENT(1),
    CANCELLED(2),
    PENDING(3),
    REJECTED(4),
    ACCEPTED(5),
    EXPIRED(6),
    FAILED(7),
    UNKNOWN(1000);

    private final int intValue;

    ChatMobilePayOwnDebtPaymentCreditorPaymentStatus(int intValue) {
        this.intValue = intValue;
    }

    /**
     * Returns the first case whose code equals value, scanning values() in declaration order;
     * unmatched codes such as 0 or 8 yield UNKNOWN.
     */
    public static ChatMobilePayOwnDebtPaymentCreditorPaymentStatus fromIntValue(int value) {
        for (ChatMobilePayOwnDebtPaymentCreditorPaymentStatus status : ChatMobilePayOwnDebtPaymentCreditorPaymentStatus.values()) {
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
