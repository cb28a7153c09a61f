package com.lorbelio.weshare.models.signup;

import d.d.c.x.a;
import d.d.c.x.c_2;

public class SignUpInitialize {

    @c_2("deviceIdentifier")
    @a
    private final String deviceIdentifier;


    /**
     * Stores the identifier as given; null or empty values are not rejected.
     */
    public SignUpInitialize(final String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

}
