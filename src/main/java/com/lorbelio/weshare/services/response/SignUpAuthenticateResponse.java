/*
 * Holds the reply to sign-up authentication, with the JSON "data" member bound by Gson to a
 * SignUpAuthenticate that the getter returns.
 */
package com.lorbelio.weshare.services.response;

import com.lorbelio.weshare.models.signup.SignUpAuthenticate;
import com.lorbelio.weshare.services.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpAuthenticateResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private SignUpAuthenticate signUpAuthenticate;

    public SignUpAuthenticate getSignUpAuthenticate() {
        return signUpAuthenticate;
    }
}
