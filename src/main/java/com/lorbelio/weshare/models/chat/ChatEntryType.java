/*
 * Lists the kinds of chat entry with the integer codes used for ChatEntry.typeRaw and the JSON key
 * "type". The codes have gaps, so 5, 6, 10 to 12 and 14 to 19 have no constant. fromIntValue scans
 * the constants in declaration order and returns the first with an equal code, or UNKNOWN when
 * none matches, so fromIntValue(6) and fromIntValue(1000) both give UNKNOWN.
 */
package com.lorbelio.weshare.models.chat;

public enum ChatEntryType {

    TEXT(1),
    EXPENSE(2),
    IMAGE(3),
    MEMBER_CHANGE(4),
    ROBOT(7),
    EXPENSE_DELETE(8),
    EXPENSE_UPDATED(9),
    GROUP_CREATION(13),
    SETTLEMENT_STARTED(20),
    SETTLEMENT_STATUS(21),
    SETTLEMENT_COMPLETED(22),
    SETTLEMENT_MP_USER_PAYMENT(23),
    SETTLEMENT_MP_USER_REJECTION(24),
    SETTLEMENT_MP_USER_EXPIRATION(25),
    SETTLEMENT_CANCELLATION(26),
    SETTLEMENT_MANUAL_USER_PAYMENT(27),
    SETTLEMENT_MANUAL_USER_REJECTION(28),
    MOBILEPAY_OWN_DEBT_PAYMENT(29),
    SETTLEMENT_MP_FAILURE(30),
    MOBILEPAY_OWN_DEBT_FAILURE(31),
    UNKNOWN(1000);

    private final int intValue;

    ChatEntryType(int intValue) {
        this.intValue = intValue;
    }

    public static ChatEntryType fromIntValue(final int intValue) {
        ChatEntryType result = UNKNOWN;
        for (ChatEntryType type : ChatEntryType.values()) {
            if (intValue == type.getIntValue()) {
                result = type;
                break;
            }
        }
        return result;
    }

    public int getIntValue() {
        return intValue;
    }

}
