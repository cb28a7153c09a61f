package com.lorbelio.weshare.models.settle;

import d.d.c.x.a;
import d.d.c.x.c_2;

public class SettleUpMobilePayRequestInfo {

    @a @c_2("payType") private String payType;
    @a @c_2("payKey") private String payKey;
    @a @c_2("paymentIdentifier") private String paymentIdentifier;

    /**
     * Leaves payType, payKey and paymentIdentifier null, and no setter exists to fill them
     * afterwards.
     */
    public SettleUpMobilePayRequestInfo() {
        // Empty
    }

    /**
     * Arguments come in the order type, key, identifier, whereas SettleUpMobilePayInitialize takes
     * the key first.
     */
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
