/*
 * Gson request body with one boolean sent under accept. The field is a primitive, so Gson always
 * writes it as true or false.
 */
package com.lorbelio.weshare.services.input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Marketing accept request body
 */
public class MarketingAcceptInput {
    @SerializedName(value = "accept")
    @Expose
    private final boolean accepted;

    public MarketingAcceptInput(boolean accepted) {
        this.accepted = accepted;
    }

    public boolean getAccepted() {
        return accepted;
    }
}
