/*
 * Gson request body that holds a single amount.
 */
package com.lorbelio.weshare.services.input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettleManualPaymentInput {
    @SerializedName(value = "amount")
    @Expose
    private final Long amount;

    public SettleManualPaymentInput(Long amount) {
        this.amount = amount;
    }

    public Long getAmount() {
        return amount;
    }
}
