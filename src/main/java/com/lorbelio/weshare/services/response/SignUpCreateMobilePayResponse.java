/*
 * Holds a sign-up creation reply; the field is named signUpInitialize but its type is
 * SignUpMobilePayInitialize, and Gson fills it from the JSON "data" member.
 */
package com.lorbelio.weshare.services.response;

import com.lorbelio.weshare.models.signup.SignUpMobilePayInitialize;
import com.lorbelio.weshare.services.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpCreateMobilePayResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private SignUpMobilePayInitialize signUpInitialize;

    public SignUpMobilePayInitialize getSignUpInitialize() {
        return signUpInitialize;
    }

}
