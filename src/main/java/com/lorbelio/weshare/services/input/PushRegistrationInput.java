/*
 * Gson request body that sends a push token together with a platform value fixed at 1.
 */
package com.lorbelio.weshare.services.input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushRegistrationInput {
    @SerializedName(value = "token")
    @Expose
    private final String token;
    @SerializedName(value = "platform")
    @Expose
    private final int platform = 1;

    public PushRegistrationInput(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns the literal 1 directly instead of reading the field.
     */
    public int getPlatform() {
        return 1;
    }
}
