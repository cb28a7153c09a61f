/*
 * Runnable that registers a push token. When run, it fetches the app's action creator and calls
 * registerForPush with the token wrapped in a PushRegistrationInput. It works on whatever thread
 * runs it; PushMessagingService posts it to the main looper.
 */
package com.lorbelio.weshare.push;

import com.lorbelio.weshare.actions.AppActionCreatorInterface;
import com.lorbelio.weshare.services.input.PushRegistrationInput;
import com.lorbelio.weshare.ui.base.WeShareApplication;

/** {@link Runnable} for registering a push token. **/
final class RegisterTokenTask implements Runnable {
    final String token;

    @Override
    public final void run() {
        // The action creator is looked up at run time, not at construction, so the task only needs
        // the application to exist when it runs.
        AppActionCreatorInterface appActionCreatorInterface =
                WeShareApplication.getInstance().<AppActionCreatorInterface>getActionCreator(AppActionCreatorInterface.class);

        appActionCreatorInterface.registerForPush(new PushRegistrationInput(token));
    }

    RegisterTokenTask(final String token) {
        this.token = token;
    }
}
