package com.lorbelio.weshare.models.signup;

import d.d.c.x.a;
import d.d.c.x.c_2;

public class SignUpMobilePayInitialize {

    @a
    @c_2("deviceIdentifier")
    private final String deviceIdentifier;

    @a
    @c_2("nonce")
    private final String nonce;

    @a
    @c_2("appKey")
    private final String appKey;

    /**
     * All three parameters are Strings, so swapping them at a call site still compiles; callers
     * must keep the order deviceIdentifier, nonce, appKey.
     */
    public SignUpMobilePayInitialize(final String deviceIdentifier, final String nonce,
                                     final String appKey) {
        this.deviceIdentifier = deviceIdentifier;
        this.nonce = nonce;
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public String getNonce() {
        return nonce;
    }

}
