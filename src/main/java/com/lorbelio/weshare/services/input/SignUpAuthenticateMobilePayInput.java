/*
 * Immutable Gson request body that holds a signature string and a data string. Each is set once in
 * the constructor and serialized under signature and data.
 */
package com.lorbelio.weshare.services.input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpAuthenticateMobilePayInput
{
    @SerializedName(value = "signature")
    @Expose
    private final String signature;
    @SerializedName(value = "data")
    @Expose
    private final String data;

    public SignUpAuthenticateMobilePayInput(String signature, String data)
    {
        this.signature = signature;
        this.data = data;
    }

    public String getData()
    {
        return data;
    }

    public String getSignature()
    {
        return signature;
    }
}
