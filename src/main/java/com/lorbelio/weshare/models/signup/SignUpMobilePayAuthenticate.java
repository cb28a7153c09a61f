/*
 * Immutable Gson model pairing a login token with the promtForUserInfo flag, each under the JSON
 * key in its annotation.
 */
package com.lorbelio.weshare.models.signup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpMobilePayAuthenticate {

    /**
     * The key keeps this exact spelling; a mismatch with the JSON leaves the flag false.
     */
    @SerializedName("promtForUserInfo")
    @Expose
    private final boolean promtForUserInfo;

    @SerializedName("loginToken") @Expose
    private final String loginToken;

    public SignUpMobilePayAuthenticate(final boolean promtForUserInfo, final String loginToken) {
        super();
        this.promtForUserInfo = promtForUserInfo;
        this.loginToken = loginToken;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public boolean isPromtForUserInfo() {
        return promtForUserInfo;
    }
}
