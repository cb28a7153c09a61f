/*
 * Records the user's marketing consent as the final sign-up step. A button click reloads the user.
 * When the first load answer carrying a user arrives, onStoreChanged sends the switch state
 * through signUpActions.acceptMarketing, and a successful answer marks the app activated and opens
 * the start screen. The acceptSent flag ties these steps together, and onStoreError re-enables the
 * button when either the load or the consent request fails.
 */
package com.lorbelio.weshare.ui.signup;

import androidx.collection.ArrayMap;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.ActionException;
import com.lorbelio.weshare.actions.UserActionCreatorInterface;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.services.input.MarketingAcceptInput;
import com.lorbelio.weshare.services.response.UserResponse;
import com.lorbelio.weshare.stores.StoreEventReceiver;

import app.ui.ExpenseDetailsNavigator;

public class SignUpMarketingActivity extends SignUpFlowActivity
{
    protected Button acceptMarketingButton;
    protected SwitchCompat acceptMarketingSwitchCompat;

    // loadUser answers twice (cached, then loaded user); the consent is sent on the first.
    private boolean acceptSent;

    @Override
    public void onStoreChanged(StoreEventReceiver store, String methodName, String id, ArrayMap<String, Object> params)
    {
        super.onStoreChanged(store, methodName, id, params);
        if (methodName.equals("SIGN_UP_ACCEPT_MARKETING"))
        {
            // The last sign-up step is done.
            AppConfiguration.getInstance().setActivated(true);
            dismissWaitDialog();
            ExpenseDetailsNavigator.openStart(this);
            finish();
        }
        else if (!acceptSent && methodName.equalsIgnoreCase("USER_LOAD_USER")
                && params.get("RESPONSE_USER_USER") != null
                && ((UserResponse) params.get("RESPONSE_USER_USER")).getUser() != null)
        {
            // The switch is read when the user has loaded, not at click time.
            boolean acceptMarketing = acceptMarketingSwitchCompat.isChecked();
            // Set before sending, so a later load answer in the same attempt does not send the
            // consent again.
            acceptSent = true;
            signUpActions.acceptMarketing(new MarketingAcceptInput(acceptMarketing));
        }
    }

    /**
     * Starts an attempt. The button stays disabled until the consent succeeds or an error
     * re-enables it.
     */
    public void acceptMarketingClicked()
    {
        showWaitDialog();
        acceptMarketingButton.setEnabled(false);
        // Reset so that each click, including a retry after an error, sends the consent once.
        acceptSent = false;
        getActionCreator(UserActionCreatorInterface.class).loadUser();
    }

    @Override
    @SuppressLint( { "NewApi", "SetJavaScriptEnabled" })
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setOverlayMode(true);
    }

    @Override
    public void onStoreError(String methodName, String id, ActionException error, ArrayMap<String, Object> params)
    {
        // Errors from other actions leave the button and the wait dialog as they are.
        super.onStoreError(methodName, id, error, params);
        if (methodName.equals("SIGN_UP_ACCEPT_MARKETING") || methodName.equals("USER_LOAD_USER"))
        {
            dismissWaitDialog();
            acceptMarketingButton.setEnabled(true);
        }
    }

    @Override
    protected int getTrackerScreenName()
    {
        return R.string.tracker_screen_sign_up_marketing;
    }

    @Override
    protected int getLayoutResourceId()
    {
        return R.layout.activity_sign_up_marketing;
    }
}
