/*
 * Declares the app-level action entry points: start-up, push enable, disable and registration, and
 * a Play Services check, alongside what StringPairChecker requires.
 */
package com.lorbelio.weshare.actions;

import com.lorbelio.weshare.services.input.PushRegistrationInput;
import com.lorbelio.weshare.ui.base.BaseActivity;

public interface AppActionCreatorInterface extends StringPairChecker {

    void initializeApp(boolean tokenRefreshed);

    void enablePush();

    void disablePush();

    void registerForPush(PushRegistrationInput input);

    void checkPlayServices(BaseActivity activity);

}
