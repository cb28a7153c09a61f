/*
 * Immutable Gson model carrying a login token plus two boolean flags, built once through the
 * constructor and read through getters. Each field is written and read under the JSON key in its
 * @SerializedName. That key must match the JSON exactly, so renaming a field is harmless only
 * while its annotation stays.
 */
package com.lorbelio.weshare.models.signup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpAuthenticate {

    @SerializedName("loginToken")
    @Expose
    private final String loginToken;

    /**
     * The key keeps the spelling "promtForUserInfo"; changing it would leave the flag false on
     * deserialization.
     */
    @SerializedName("promtForUserInfo")
    @Expose
    private final boolean promtForUserInfo;

    @SerializedName("showTerms")
    @Expose
    private final boolean showTerms;

    public SignUpAuthenticate(final String loginToken, final boolean promtForUserInfo,
                              final boolean showTerms) {
        this.loginToken = loginToken;
        this.promtForUserInfo = promtForUserInfo;
        this.showTerms = showTerms;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public boolean isPromtForUserInfo() {
        return promtForUserInfo;
    }

    public boolean showTerms() {
        return showTerms;
    }

}
