/*
 * Runs the phone activation step of sign-up in two phases on one screen: the user picks a country
 * and enters a number, then enters the code sent for it. onCreate fills the country spinner from
 * AppConfiguration, or asks appActions.initializeApp to load the list and waits for APP_INITIALIZE
 * in onStoreChanged. The confirm button calls authenticateClicked, and the codeSent flag decides
 * which request it sends. Store answers then switch the UI to code entry or route to user info,
 * terms or the start screen. onStoreError restores the UI for each action, and for some errors
 * logs out and restarts the app once the error dialog is answered.
 */
package com.lorbelio.weshare.ui.signup;

import androidx.collection.ArrayMap;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatSpinner;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.ActionError;
import com.lorbelio.weshare.actions.ActionException;
import com.lorbelio.weshare.actions.UserActionCreatorInterface;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.PhoneCountry;
import com.lorbelio.weshare.services.input.SignUpAuthenticatePhoneInput;
import com.lorbelio.weshare.services.input.SignUpCreatePhoneInput;
import com.lorbelio.weshare.services.response.SignUpAuthenticateResponse;
import com.lorbelio.weshare.stores.StoreEventReceiver;
import com.lorbelio.weshare.stores.UserStoreInterface;
import com.lorbelio.weshare.ui.CountrySelectionAdapter;
import com.lorbelio.weshare.widget.edittext.EditTextCustomKeyboard;
import com.lorbelio.weshare.widget.keyboard.CustomKeyboardView;

import app.ui.ExpenseDetailsNavigator;

import java.util.List;
import java.util.Locale;

public class SignUpActivationActivity extends SignUpFlowActivity
{
    protected View phoneWrapper;
    protected AppCompatSpinner phoneCountrySpinner;
    protected EditTextCustomKeyboard phoneEditText;
    protected View codeWrapper;
    protected EditTextCustomKeyboard codeEditText;
    protected Button confirmButton;
    protected CustomKeyboardView keyboardView;

    private CountrySelectionAdapter countryAdapter;
    /**
     * Selects the phase: false sends the number to create the account, true sends the code. Only
     * showCodeEntry sets it to true, and only populateCountries sets it back to false.
     */
    private boolean codeSent = false;

    /**
     * Returns the dialing prefix of the selected PhoneCountry, or an empty string when the spinner
     * has no selection, such as before the country list is loaded.
     */
    private String getPhoneCountryPrefix()
    {
        if (phoneCountrySpinner.getSelectedItem() != null)
        {
            return ((PhoneCountry) phoneCountrySpinner.getSelectedItem()).getPrefix();
        }

        return "";
    }

    /**
     * Switches to the second phase after the account request succeeded. The number field stays
     * filled but hidden, because authenticateClicked still reads it when the code is sent.
     */
    private void showCodeEntry()
    {
        hideWaitSpinner(phoneWrapper);

        codeSent = true;

        // hide all phone specific views
        phoneWrapper.setVisibility(View.GONE);
        // display code entry
        codeWrapper.setVisibility(View.VISIBLE);

        // focus on text view with delay
        codeEditText.postDelayed(() -> {
            // The delayed focus can run after the screen was closed, so it is skipped while
            // finishing.
            if (!isFinishing())
            {
                codeEditText.requestFocus();
            }
        }, 400);
    }

    /**
     * Shows the phone phase for a non-empty country list and preselects the device locale's
     * country. A null or empty list changes nothing, so the wait spinner stays up.
     */
    private void populateCountries(List<PhoneCountry> countryList)
    {
        if (countryList != null && countryList.size() > 0)
        {
            hideWaitSpinner(phoneWrapper);

            // Returning to the phone phase means the next confirm creates the account again rather
            // than sending a code.
            codeSent = false;

            // display all phone specific views
            phoneWrapper.setVisibility(View.VISIBLE);
            // hide code entry
            codeWrapper.setVisibility(View.GONE);

            countryAdapter.setCountries(countryList);

            // try to select the default country
            String defaultCountryCode = Locale.getDefault().getCountry();

            // Case is ignored in the match: a device locale country of "DE" selects an item whose
            // code is "de". With no match the spinner keeps its current selection.
            for (int i = 0; i < countryAdapter.getCount(); i++)
            {
                if (countryAdapter.getItem(i).getCountryCode().equalsIgnoreCase(defaultCountryCode))
                {
                    // select the default country
                    phoneCountrySpinner.setSelection(i);
                    // Stops at the first match, so with duplicate codes the earliest item wins.
                    break;
                }
            }

            // focus on text view with delay
            phoneEditText.postDelayed(() -> {
                if (!isFinishing())
                {
                    phoneEditText.requestFocus();
                }
            }, 400);
        }
    }

    /**
     * Handles the confirm button. In the phone phase it requests an account for the selected
     * prefix and the typed number; in the code phase it sends the code. onStoreChanged moves the
     * screen on when the store reports the matching step.
     */
    public void authenticateClicked()
    {
        if (!codeSent)
        {
            showWaitSpinner(phoneWrapper);
            signUpActions.createPhoneAccount(new SignUpCreatePhoneInput(getPhoneCountryPrefix(), phoneEditText.getText().toString()));
        }
        else
        {
            showWaitSpinner(codeWrapper);
            // The code is sent together with the prefix and number, which are read again from the
            // now hidden phone fields.
            signUpActions.authenticatePhone(new SignUpAuthenticatePhoneInput(codeEditText.getText().toString(), getPhoneCountryPrefix(), phoneEditText.getText().toString()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        keyboardView.showBackspaceKey();

        // The adapter starts empty; populateCountries fills it once the list is available.
        countryAdapter = new CountrySelectionAdapter(this);
        phoneCountrySpinner.setAdapter(countryAdapter);
        phoneCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // A selection change invalidates the typed number, so the number is cleared and
                // the field's length limit is set to the new country's maximum.
                PhoneCountry country = countryAdapter.getItem(position);
                if (country != null)
                {
                    // clear previous value of edit text
                    phoneEditText.setText("");
                    // update max length for country
                    phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(country.getMaxLength())});
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        // The spinner covers the phone phase until populateCountries hides it.
        showWaitSpinner(phoneWrapper);

        // A missing or empty list means the app configuration has not been loaded yet.
        // initializeApp is asked to load it, and APP_INITIALIZE in onStoreChanged then fills the
        // spinner.
        List<PhoneCountry> countryList = AppConfiguration.getInstance().getPhoneCountries();

        // if countries already loaded
        if (countryList != null && countryList.size() > 0)
        {
            populateCountries(countryList);
        }
        else
        {
            // initialize the application to load the countries
            appActions.initializeApp(true);
        }
    }

    /**
     * Routes store answers by method name. super runs first, so its shared handling happens before
     * this screen navigates or finishes.
     */
    @Override
    public void onStoreChanged(StoreEventReceiver store, String methodName, String id, ArrayMap<String, Object> params)
    {
        super.onStoreChanged(store, methodName, id, params);

        if (methodName.equals("APP_INITIALIZE"))
        {
            // Reads the list again from AppConfiguration; if it is still empty, populateCountries
            // does nothing and the wait spinner remains.
            populateCountries(AppConfiguration.getInstance().getPhoneCountries());
        }
        else if (methodName.equals("SIGN_UP_CREATE_AUTHENTICATE_PHONE"))
        {
            // Stores the number as typed, without the country prefix, before switching to code
            // entry.
            AppConfiguration.getInstance().setDevicePhone(phoneEditText.getText().toString());
            showCodeEntry();
        }
        else if (methodName.equals("SIGN_UP_AUTHENTICATE_PHONE"))
        {
            // Expects the params to hold a response under this key with a non-null sign-up result.
            // The user-info prompt is checked before the terms flag, so when both are set the
            // user-info screen opens.
            SignUpAuthenticateResponse response = (SignUpAuthenticateResponse) params.get("RESPONSE_SIGN_UP_AUTHENTICATE_PHONE");
            if (response.getSignUpAuthenticate().isPromtForUserInfo())
            {
                ExpenseDetailsNavigator.openSignUpUserInfo(this, confirmButton);
                finish();
            }
            else if (response.getSignUpAuthenticate().showTerms())
            {
                ExpenseDetailsNavigator.openSignUpTerms(this);
                finish();
            }
            else
            {
                // the start screen is opened once the user has loaded
                getActionCreator(UserActionCreatorInterface.class).loadUser();
            }
        }
        else if (methodName.equalsIgnoreCase("USER_LOAD_USER") && getStore(UserStoreInterface.class).getUser() != null && !isFinishing())
        {
            // Opens the start screen only when the store holds a user, once for the cached and
            // loaded answers of loadUser. A null user keeps this screen open. The sign-up is done.
            AppConfiguration.getInstance().setActivated(true);
            ExpenseDetailsNavigator.openStart(this);
            finish();
        }
    }

    /**
     * Handles failures for each action. Branches that return skip super.onStoreError, so their
     * errors are reported only by the onRxError dialog, whose click logs out and restarts the app.
     * Every other path ends in super.onStoreError.
     */
    @Override
    public void onStoreError(String methodName, String id, ActionException error, ArrayMap<String, Object> params)
    {
        if (methodName.equals("APP_INITIALIZE"))
        {
            onRxError(error, (dialog, which) -> {
                AppConfiguration.getInstance().logout();
                ExpenseDetailsNavigator.restartApp(this);
            });
            return;
        }

        if (methodName.equals("SIGN_UP_CREATE_AUTHENTICATE_PHONE"))
        {
            // The spinner is hidden for every account creation error, which leaves the user in the
            // phone phase to retry.
            hideWaitSpinner(phoneWrapper);
            // An existing profile ends the flow the same way as an initialization failure. Other
            // errors fall through to super.onStoreError.
            if (error.getError() == ActionError.RESPONSE_ERROR_1102_PROFILE_ALREADY_EXISTS)
            {
                onRxError(error, (dialog, which) -> {
                    AppConfiguration.getInstance().logout();
                    ExpenseDetailsNavigator.restartApp(this);
                });
                return;
            }
        }
        else if (methodName.equals("SIGN_UP_AUTHENTICATE_PHONE"))
        {
            hideWaitSpinner(codeWrapper);

            // A failed code attempt clears the code field and keeps the user in the code phase.
            codeEditText.requestFocus();
            codeEditText.setText("");

            ActionError actionError = error.getError();
            // Both SMS challenge errors end the flow: after the dialog the user is logged out and
            // the app restarts from the beginning.
            if (actionError == ActionError.RESPONSE_ERROR_1001_SIGN_UP_SMS_CHALLENGE_RE_REQUESTED_TOO_FAST)
            {
                onRxError(error, (dialog, which) -> {
                    AppConfiguration.getInstance().logout();
                    ExpenseDetailsNavigator.restartApp(this);
                });
                return;
            }
            else if (actionError == ActionError.RESPONSE_ERROR_1002_SIGN_UP_SMS_CHALLENGE_BLOCKED_WAIT_FOR_RESET)
            {
                onRxError(error, (dialog, which) -> {
                    AppConfiguration.getInstance().logout();
                    ExpenseDetailsNavigator.restartApp(this);
                });
                return;
            }
        }
        else if (methodName.equals("USER_LOAD_USER"))
        {
            // If loading the user fails after a successful code, the code phase is restored so the
            // user can confirm again.
            codeEditText.requestFocus();
            codeEditText.setText("");
            hideWaitSpinner(codeWrapper);
        }

        super.onStoreError(methodName, id, error, params);
    }

    @Override
    protected int getTrackerScreenName()
    {
        return R.string.tracker_screen_sign_up_no_mp_activation;
    }

    @Override
    protected int getLayoutResourceId()
    {
        return R.layout.activity_sign_up_activation;
    }
}
