/*
 * Holds the body of a phone-change reply: Gson fills signUpInitialize from the JSON "data" member,
 * and getSignUpInitialize hands it back unchanged.
 */
package com.lorbelio.weshare.services.response;

import com.lorbelio.weshare.models.signup.SignUpInitialize;
import com.lorbelio.weshare.services.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePhoneResponse extends BaseResponse{
    @SerializedName("data")
    @Expose
    private SignUpInitialize signUpInitialize;

    public SignUpInitialize getSignUpInitialize() {
        return signUpInitialize;
    }
}
