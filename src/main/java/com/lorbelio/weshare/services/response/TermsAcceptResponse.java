/*
 * Wraps the terms-acceptance reply, whose JSON "data" member Gson turns into the User that getUser
 * returns.
 */
package com.lorbelio.weshare.services.response;

import com.lorbelio.weshare.models.User;
import com.lorbelio.weshare.services.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TermsAcceptResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private User user;

    public User getUser() {
        return user;
    }
}
