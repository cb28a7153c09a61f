/*
 * Immutable Gson request body that keeps a phone prefix and a phone number as separate strings,
 * serialized under phonePrefix and phoneNumber.
 */
package com.lorbelio.weshare.services.input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpCreatePhoneInput
{
    @SerializedName(value = "phonePrefix")
    @Expose
    private final String phonePrefix;
    @SerializedName(value = "phoneNumber")
    @Expose
    private final String phoneNumber;

    /**
     * The values are stored without trimming or validation.
     */
    public SignUpCreatePhoneInput(String phonePrefix, String phoneNumber)
    {
        this.phonePrefix = phonePrefix;
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public String getPhonePrefix()
    {
        return phonePrefix;
    }
}
