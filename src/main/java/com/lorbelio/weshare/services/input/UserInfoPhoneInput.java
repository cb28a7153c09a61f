package com.lorbelio.weshare.services.input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Name and email under the keys that User uses.
 */
public class UserInfoPhoneInput
{
    @SerializedName(value = "name")
    @Expose
    private final String name;
    @SerializedName(value = "email")
    @Expose
    private final String email;

    public UserInfoPhoneInput(String name, String email)
    {
        this.name = name;
        this.email = email;
    }
}
