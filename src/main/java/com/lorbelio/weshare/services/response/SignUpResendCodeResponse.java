/*
 * Maps the JSON "data" member of a resend-code reply to signUpResendCode.
 */
package com.lorbelio.weshare.services.response;

import com.lorbelio.weshare.models.signup.SignUpResendCode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Does not extend BaseResponse, so only the data member is read.
 */
public class SignUpResendCodeResponse {
    @SerializedName("data")
    @Expose
    private SignUpResendCode signUpResendCode;

    public SignUpResendCode getSignUpResendCode() {
        return signUpResendCode;
    }
}
