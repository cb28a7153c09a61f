/*
 * Immutable Gson request body that holds a phone prefix and a phone number, with the same shape as
 * the sign-up create-phone body.
 */
package com.lorbelio.weshare.services.input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpResendPhoneInput
{
    @SerializedName(value = "phonePrefix")
    @Expose
    private final String phonePrefix;
    @SerializedName(value = "phoneNumber")
    @Expose
    private final String phoneNumber;

    /**
     * Both values are stored as given, and because the fields are final they cannot change
     * afterwards.
     */
    public SignUpResendPhoneInput(String phonePrefix, String phoneNumber)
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
