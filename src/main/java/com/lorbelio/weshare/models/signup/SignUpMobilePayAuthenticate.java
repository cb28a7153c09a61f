package com.lorbelio.weshare.models.signup;

import d.d.c.x.a;
import d.d.c.x.c_2;

public class SignUpMobilePayAuthenticate {

    @c_2("promtForUserInfo")
    @a
    private final boolean promtForUserInfo;

    @c_2("loginToken") @a
    private final String loginToken;

    /**
     * The flag comes before the token here, which is the reverse of SignUpAuthenticate's order;
     * both values are stored unchecked.
     */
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
