/*
 * Immutable Gson request body that holds a verification response and the phone prefix and number
 * it applies to. All three values are set once by the constructor and then only read.
 */
package com.lorbelio.weshare.services.input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePhoneAuthenticateInput
{
    @SerializedName(value = "response")
    @Expose
    private final String response;
    @SerializedName(value = "phonePrefix")
    @Expose
    private final String phonePrefix;
    @SerializedName(value = "phoneNumber")
    @Expose
    private final String phoneNumber;

    public ChangePhoneAuthenticateInput(String response, String phonePrefix, String phoneNumber)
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
