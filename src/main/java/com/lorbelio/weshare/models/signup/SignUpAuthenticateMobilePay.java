package com.lorbelio.weshare.models.signup;

import com.lorbelio.weshare.models.User;

import d.d.c.x.a;
import d.d.c.x.c_2;

public class SignUpAuthenticateMobilePay {

    @c_2("loginToken")
    @a
    private final String loginToken;

    @c_2("profile")
    @a
    private final User user;

    @c_2("showTerms")
    @a
    private final boolean showTerms;

    /**
     * Argument order differs from SignUpAuthenticate: showTerms comes first here, and a user
     * profile takes the place of the prompt flag.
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
