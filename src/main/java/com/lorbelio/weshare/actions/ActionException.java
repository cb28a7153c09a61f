/*
 * Unchecked exception carrying an ActionError, from which getDisplayMessage picks the text shown
 * to the user.
 */
package com.lorbelio.weshare.actions;

import com.lorbelio.weshare.ui.base.WeShareApplication;

public class ActionException extends IllegalStateException {

    private ActionError error;

    /**
     * Free-text form: the message itself is what getDisplayMessage returns.
     */
    public ActionException(String message, Throwable cause) {
        super(message, cause);
        this.error = ActionError.APP_CUSTOM_ERROR_TEXT;
    }

    public ActionException(ActionError error, Throwable cause) {
        // The message becomes the constant name, e.g. "APP_NETWORK_TIMEOUT", not user-facing text.
        super(error.name(), cause);
        this.error = error;
    }

    public String getDisplayMessage() {
        if (error == ActionError.APP_CUSTOM_ERROR_TEXT) {
            return getMessage();
        } else {
            // Resolves the resource through the WeShareApplication instance.
            return WeShareApplication.getInstance().getString(error.getErrorTextRes());
        }
    }

    public ActionError getError() {
        return error;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
