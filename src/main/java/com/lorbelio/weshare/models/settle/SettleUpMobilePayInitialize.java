/*
 * Immutable pair of pay key and pay type that Gson writes under the all-lower-case keys paykey and
 * paytype. Both fields are final and set only in the constructor.
 */
package com.lorbelio.weshare.models.settle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettleUpMobilePayInitialize {

    @Expose @SerializedName("paykey") private final String payKey;
    @Expose @SerializedName("paytype") private final String payType;

    public SettleUpMobilePayInitialize(String payKey, String payType) {
        this.payKey = payKey;
        this.payType = payType;
    }

    public String getPayKey() {
        return payKey;
    }

    public String getPayType() {
        return payType;
    }
}
