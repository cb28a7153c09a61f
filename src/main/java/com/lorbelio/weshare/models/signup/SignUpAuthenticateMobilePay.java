/*
 * Immutable Gson model holding a login token, a showTerms flag and a nested User. Gson fills the
 * User from the JSON object under "profile".
 */
package com.lorbelio.weshare.models.signup;

import com.lorbelio.weshare.models.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpAuthenticateMobilePay {

    @SerializedName("loginToken")
    @Expose
    private final String loginToken;

    /**
     * The JSON key "profile" differs from the field name user; getUser returns whatever Gson
     * parsed there.
     */
    @SerializedName("profile")
    @Expose
    private final User user;

    @SerializedName("showTerms")
    @Expose
    private final boolean showTerms;

    /**
     * Parameter order is (showTerms, loginToken, user), unlike SignUpAuthenticate, so positional
     * calls must follow it.
     */
    public SignUpAuthenticateMobilePay(final boolean showTerms, final String loginToken,
                                       final User user) {
        this.showTerms = showTerms;
        this.loginToken = loginToken;
        this.user = user;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public User getUser() {
        return user;
    }

    public boolean showTerms() {
        return showTerms;
    }

}
