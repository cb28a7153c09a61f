/*
 * Holds a sign-up authentication reply; Gson maps the JSON "data" member to signUpAuthenticate,
 * whose type is SignUpAuthenticateMobilePay rather than SignUpAuthenticate.
 */
package com.lorbelio.weshare.services.response;

import com.lorbelio.weshare.models.signup.SignUpAuthenticateMobilePay;
import com.lorbelio.weshare.services.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpAuthenticateMobilePayResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private SignUpAuthenticateMobilePay signUpAuthenticate;

    public SignUpAuthenticateMobilePay getSignUpAuthenticate() {
        return signUpAuthenticate;
    }
}
