/*
 * Immutable Gson request body that holds a phone prefix and a phone number as separate strings,
 * fixed when it is built.
 */
package com.lorbelio.weshare.services.input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePhoneInput
{
    /**
     * Prefix and number stay split in this class, and nothing here joins them into one string.
     */
    @SerializedName(value = "phonePrefix")
    @Expose
    private final String phonePrefix;
    @SerializedName(value = "phoneNumber")
    @Expose
    private final String phoneNumber;

    public ChangePhoneInput(String phonePrefix, String phoneNumber)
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
