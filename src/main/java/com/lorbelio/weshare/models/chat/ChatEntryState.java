/*
 * Lists the delivery states of a chat entry, each tied to the string ChatEntry keeps in stateRaw.
 * fromStringValue scans the constants in order and compares ignoring case, so "error" gives ERROR.
 * Null, empty or unmatched text falls back to UNKNOWN.
 */
package com.lorbelio.weshare.models.chat;

import android.text.TextUtils;

public enum ChatEntryState {
    SENDING("Sending"),
    SENT("Sent"),
    ERROR("Error"),
    UNKNOWN("Unknown");

    private final String stringValue;

    ChatEntryState(String stringValue) {
        this.stringValue = stringValue;
    }

    public static ChatEntryState fromStringValue(final String stringValue) {
        ChatEntryState result = UNKNOWN;
        if (!TextUtils.isEmpty(stringValue)) {
            for (ChatEntryState chatEntryState : ChatEntryState.values()) {
                if (stringValue.equalsIgnoreCase(chatEntryState.getStringValue())) {
                    result = chatEntryState;
                    break;
                }
            }
        }
        return result;
    }

    public String getStringValue() {
        return stringValue;
    }
}
