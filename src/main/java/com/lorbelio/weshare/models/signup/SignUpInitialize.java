/*
 * Gson model whose one field, deviceIdentifier, is sent under the key of the same name.
 */
package com.lorbelio.weshare.models.signup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpInitialize {

    @SerializedName("deviceIdentifier")
    @Expose
    private final String deviceIdentifier;


    public SignUpInitialize(final String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

}
