package com.lorbelio.weshare.services.response;

import com.lorbelio.weshare.models.User;
import com.lorbelio.weshare.services.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private User user;

    public UserResponse() { }

    public UserResponse(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
