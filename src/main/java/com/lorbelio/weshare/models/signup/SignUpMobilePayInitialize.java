/*
 * Immutable Gson model with three strings, deviceIdentifier, nonce and appKey, each written under
 * the JSON key of the same name. The constructor takes them in that order, and all three are plain
 * Strings, so swapped arguments compile without error.
 */
package com.lorbelio.weshare.models.signup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpMobilePayInitialize {

    @Expose
    @SerializedName("deviceIdentifier")
    private final String deviceIdentifier;

    @Expose
    @SerializedName("nonce")
    private final String nonce;

    @Expose
    @SerializedName("appKey")
    private final String appKey;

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
