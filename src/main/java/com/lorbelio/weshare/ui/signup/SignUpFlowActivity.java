/*
 * Base for sign-up step screens that need no login. It registers the sign-up store and fetches the
 * sign-up and app action creators once per instance. Both the system back button and the base
 * class's back navigation callback lead to the same confirmation dialog. Confirming clears the
 * session, opens login and finishes the current step. Cancelling only dismisses the dialog, so the
 * user stays where they are.
 */
package com.lorbelio.weshare.ui.signup;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.AppActionCreatorInterface;
import com.lorbelio.weshare.actions.SignUpActionCreatorInterface;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.stores.SignUpStoreInterface;
import com.lorbelio.weshare.ui.base.BaseTaskActivity;

import app.ui.Dialogs;
import app.ui.ExpenseDetailsNavigator;

import java.util.ArrayList;

public abstract class SignUpFlowActivity extends BaseTaskActivity {

    /*
    =========================================================================================================================================
    PROPERTIES
    =========================================================================================================================================
    */

    // Actions
    protected SignUpActionCreatorInterface signUpActions = getActionCreator(SignUpActionCreatorInterface.class);
    /**
     * Both fields are set by field initializers while the object is constructed, so
     * getActionCreator runs before onCreate.
     */
    protected AppActionCreatorInterface appActions = getActionCreator(AppActionCreatorInterface.class);

    
    
    /*
    =========================================================================================================================================
    LIFECYCLE METHODS
    =========================================================================================================================================
    */

    @Override public void onBackPressed() {
        // super.onBackPressed is never called, so leaving a step always goes through the cancel
        // dialog.
        showCancelDialog();
    }

    

    /*
    =========================================================================================================================================
    BASE TASK ACTIVITY LISTENERS
    =========================================================================================================================================
    */

    @Override protected boolean isLoginRequired() {
        // Returning false opts out of the base activity's login requirement, since sign-up runs
        // before the user is logged in.
        return false;
    }

    @Override protected void onNavigateBack() {
        showCancelDialog();
    }


    /**
     * The store is appended to the list passed in rather than replacing it, so stores already in
     * the list stay registered.
     */
    @Override protected ArrayList<Class<?>> addStores(ArrayList<Class<?>> stores) {
        stores.add(SignUpStoreInterface.class);
        return stores;
    }

    

    /*
    =========================================================================================================================================
    PRIVATE METHODS
    =========================================================================================================================================
    */

    private void showCancelDialog() {
        // The first listener is bound to common_ok and runs the session-clearing path. The second
        // is bound to common_cancel and only dismisses the dialog.
        Dialogs.showResourceDialog(
                this,
                R.string.sign_up_cancel_dialog_title,
                R.string.sign_up_cancel_dialog_question,
                (dialog, which) -> {
                    // Clear session
                    AppConfiguration.getInstance().clearSession();

                    // Return to login
                    ExpenseDetailsNavigator.navigateToLogin(this);
                    // finish runs after the login screen is started, so backing out of login does
                    // not return into this sign-up step.
                    finish();
                },
                R.string.common_ok,
                (dialog, which) -> dialog.dismiss(),
                R.string.common_cancel);
    }
}
