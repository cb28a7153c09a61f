/*
 * Entry screen for signing up or logging in with MobilePay, or for moving on to creating a new
 * user. The MobilePay path runs in steps. The login button requests a MobilePay account, and
 * SIGN_UP_CREATE_MOBILE_PAY opens MobilePay. Its result, under request code 1337, starts
 * authentication, and SIGN_UP_AUTHENTICATE_MOBILE_PAY either opens the terms screen or loads the
 * user. A loaded user marks the app activated, opens the start screen and finishes this one. A
 * failure at any of these steps shows the content again and hides the progress.
 */
package com.lorbelio.weshare.ui.signup;

import androidx.collection.ArrayMap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.ActionException;
import com.lorbelio.weshare.actions.SignUpActionCreatorInterface;
import com.lorbelio.weshare.actions.UserActionCreatorInterface;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.services.input.SignUpAuthenticateMobilePayInput;
import com.lorbelio.weshare.services.input.SignUpCreateMobilePayInput;
import com.lorbelio.weshare.services.response.SignUpAuthenticateMobilePayResponse;
import com.lorbelio.weshare.services.response.SignUpCreateMobilePayResponse;
import com.lorbelio.weshare.stores.SignUpStoreInterface;
import com.lorbelio.weshare.stores.StoreEventReceiver;
import com.lorbelio.weshare.stores.UserStoreInterface;
import com.lorbelio.weshare.ui.base.BaseActivity;

import app.ui.ExpenseDetailsNavigator;

import java.util.ArrayList;

public class SignUpWelcomeActivity extends BaseActivity {

    /*
    =========================================================================================================================================
    PROPERTIES
    =========================================================================================================================================
    */

    // Layout views
    protected View contentView;
    /**
     * Both fields are set by SignUpWelcomeActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and are null before that.
     */
    protected Button backendButton;
    
    
    
    /*
    =========================================================================================================================================
    LIFECYCLE
    =========================================================================================================================================
    */

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set view
        setContentView(R.layout.activity_sign_up_welcome);

        // Bind views
        ButterKnife.bind(this);

        // The backend settings button is shown only in non-release builds.
        backendButton.setVisibility(AppConfiguration.isReleaseBuild() ? View.GONE : View.VISIBLE);

        setOverlayMode(true);
    }

    @Override protected void onResume() {
        super.onResume();

        // If activation happened while this screen was in the background, the screen closes on
        // return instead of showing the welcome again.
        if(AppConfiguration.getInstance().isActivated()) {
            finish();
        }
    }
    

    
    /*
    =========================================================================================================================================
    CALLBACKS
    =========================================================================================================================================
    */

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only request code 1337 with RESULT_OK starts authentication; a cancelled 1337 hides the
        // progress. The content stays hidden until a store update or failure callback restores it.
        if (requestCode == 1337 && resultCode == RESULT_OK) {
            contentView.setVisibility(View.GONE);
            showProgress();

            // The signature and data extras from the returned Intent are passed on unchanged to
            // authentication.
            getActionCreator(SignUpActionCreatorInterface.class)
                    .authenticateMobilePay(new SignUpAuthenticateMobilePayInput(data.getStringExtra("signature"), data.getStringExtra("data")));
        } else if (requestCode == 1337) {
            hideProgress();
        }
    }

    @Override protected boolean isLoginRequired() {
        return false;
    }

    @Override protected int getTrackerScreenName() {
        return R.string.tracker_screen_sign_up_welcome;
    }

    @Override protected ArrayList<Class<?>> addStores(ArrayList<Class<?>> stores) {
        stores.add(SignUpStoreInterface.class);
        return stores;
    }

    public void onBackendButtonClicked() {
        ExpenseDetailsNavigator.navigateToBackendSettings(this);
    }

    public void loginWithMobilePayClicked() {
        // Only the progress is shown here; the content stays visible until a MobilePay OK result
        // hides it.
        showProgress();

        getActionCreator(SignUpActionCreatorInterface.class)
                .createMobilePayAccount(new SignUpCreateMobilePayInput());
    }

    public void createNewUserClicked() {
        ExpenseDetailsNavigator.navigateToCreateUser(this);
    }


    /*
    =========================================================================================================================================
    STORE LISTENERS
    =========================================================================================================================================
    */

    @Override public void onStoreChanged(StoreEventReceiver receiver, String action, String id, ArrayMap<String, Object> data) {
        super.onStoreChanged(receiver, action, id, data);
        
        // Each branch handles one step of the MobilePay path. Any other action gets only the base
        // class handling above.
        if (action.equals("SIGN_UP_CREATE_MOBILE_PAY")) {
            SignUpCreateMobilePayResponse response = (SignUpCreateMobilePayResponse) data.get("RESPONSE_SIGN_UP_INITIALIZE_MOBILE_PAY");
            // The response is read from the data map under its key. openMobilePay hands the
            // sign-up initialization to MobilePay, whose result comes back through
            // onActivityResult.
            ExpenseDetailsNavigator.openMobilePay(this, response.getSignUpInitialize());
        } else if (action.equals("SIGN_UP_AUTHENTICATE_MOBILE_PAY")) {
            SignUpAuthenticateMobilePayResponse response = (SignUpAuthenticateMobilePayResponse) data.get("RESPONSE_SIGN_UP_AUTHENTICATE_MOBILE_PAY");

            // When terms must be accepted, the content and controls come back and the terms screen
            // takes over. No user is loaded on this branch.
            if (response.getSignUpAuthenticate().showTerms()) {
                contentView.setVisibility(View.VISIBLE);
                hideProgress();
                ExpenseDetailsNavigator.openSignUpTerms(this);
            } else {
                // Without terms, the user load leads to the USER_LOAD_USER branch below.
                getActionCreator(UserActionCreatorInterface.class).loadUser();
            }
        } else if (action.equals("USER_LOAD_USER")) {
            UserStoreInterface userStore = getStore(UserStoreInterface.class);

            // A null user leaves the progress showing. Only a loaded user moves on to the main
            // screen and closes this one, once for the cached and loaded answers of loadUser.
            if (userStore.getUser() != null && !isFinishing()) {
                hideProgress();
                // Activation is stored before openStart, so onResume closes this screen at once on
                // any later visit.
                AppConfiguration.getInstance().setActivated(true);
                ExpenseDetailsNavigator.openStart(this);
                finish();
            }
        }
    }

    @Override public void onStoreError(String action, String id, ActionException error, ArrayMap<String, Object> data) {
        super.onStoreError(action, id, error, data);

        // These three actions are exactly the steps of the MobilePay path. Errors from other
        // actions change nothing here beyond the base handling.
        if (action.equals("SIGN_UP_AUTHENTICATE_MOBILE_PAY") || action.equals("SIGN_UP_CREATE_MOBILE_PAY") || action.equals("USER_LOAD_USER")) {
            contentView.setVisibility(View.VISIBLE);
            hideProgress();
        }
    }
}
