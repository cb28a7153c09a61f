package com.lorbelio.weshare.models.signup;

import d.d.c.x.a;
import d.d.c.x.c_2;

/**
 * Immutable: every field is final and set once in the constructor; nothing is checked, so a null
 * login token is stored as given.
 */
public class SignUpAuthenticate {

    @c_2("loginToken")
    @a
    private final String loginToken;

    @c_2("promtForUserInfo")
    @a
    private final boolean promtForUserInfo;

    @c_2("showTerms")
    @a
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
