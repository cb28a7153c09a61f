/*
 * Immutable Gson request body that holds a verification response and the phone prefix and number
 * it belongs to. It has the same fields and JSON keys as the change-phone authenticate body.
 */
package com.lorbelio.weshare.services.input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpAuthenticatePhoneInput
{
    /**
     * The response string is stored as given, and nothing here checks its format.
     */
    @SerializedName(value = "response")
    @Expose
    private final String response;
    @SerializedName(value = "phonePrefix")
    @Expose
    private final String phonePrefix;
    @SerializedName(value = "phoneNumber")
    @Expose
    private final String phoneNumber;

    public SignUpAuthenticatePhoneInput(String response, String phonePrefix, String phoneNumber)
    {
        this.response = response;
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

    public String getResponse()
    {
        return response;
    }
}
