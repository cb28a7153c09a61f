/*
 * Pay type, pay key and payment identifier, serialised by Gson. Its keys are camelCase (payType,
 * payKey), unlike the all-lower-case keys of SettleUpMobilePayInitialize, so JSON for one does not
 * fill the other.
 */
package com.lorbelio.weshare.models.settle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettleUpMobilePayRequestInfo {

    @Expose @SerializedName("payType") private String payType;
    @Expose @SerializedName("payKey") private String payKey;
    @Expose @SerializedName("paymentIdentifier") private String paymentIdentifier;

    /**
     * No-arg constructor for Gson. Missing keys leave the fields null.
     */
    public SettleUpMobilePayRequestInfo() {
        // Empty
    }

    public SettleUpMobilePayRequestInfo(String payType, String payKey, String paymentIdentifier) {
        this.payType = payType;
        this.payKey = payKey;
        this.paymentIdentifier = paymentIdentifier;
    }

    public String getPayKey() {
        return payKey;
    }

    public String getPayType() {
        return payType;
    }

    public String getPaymentIdentifier() {
        return paymentIdentifier;
    }
}
