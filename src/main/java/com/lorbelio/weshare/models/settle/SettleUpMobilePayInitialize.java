package com.lorbelio.weshare.models.settle;

import d.d.c.x.a;
import d.d.c.x.c_2;

/**
 * Both fields are final and there are no setters, so an instance cannot change after construction.
 */
public class SettleUpMobilePayInitialize {

    @a @c_2("paykey") private final String payKey;
    @a @c_2("paytype") private final String payType;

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
