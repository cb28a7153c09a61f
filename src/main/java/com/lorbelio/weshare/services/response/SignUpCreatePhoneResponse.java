/*
 * Holds a phone sign-up creation reply, with Gson filling signUpInitialize from the JSON "data"
 * member, the same payload type that ChangePhoneResponse uses.
 */
package com.lorbelio.weshare.services.response;

import com.lorbelio.weshare.models.signup.SignUpInitialize;
import com.lorbelio.weshare.services.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpCreatePhoneResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private SignUpInitialize signUpInitialize;

    public SignUpInitialize getSignUpInitialize() {
        return signUpInitialize;
    }
}
