/*
 * Changes the user's phone number in two steps that share the same confirm button. First the
 * country spinner and number field are shown, and confirm sends a change request. After
 * USER_CHANGE_PHONE succeeds, the number is saved and the screen switches to code entry. Confirm
 * then sends the code with the same prefix and number, and the activity finishes after
 * USER_CHANGE_PHONE_AUTHENTICATE succeeds. The country list comes from the cached configuration,
 * or, if that is empty, from an app initialization whose APP_INITIALIZE event fills the spinner.
 */
package com.lorbelio.weshare.ui.user;

import androidx.collection.ArrayMap;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.ActionException;
import com.lorbelio.weshare.actions.AppActionCreatorInterface;
import com.lorbelio.weshare.actions.UserActionCreatorInterface;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.PhoneCountry;
import com.lorbelio.weshare.services.input.ChangePhoneAuthenticateInput;
import com.lorbelio.weshare.services.input.ChangePhoneInput;
import com.lorbelio.weshare.stores.StoreEventReceiver;
import com.lorbelio.weshare.ui.CountrySelectionAdapter;
import com.lorbelio.weshare.ui.base.BaseTaskActivity;
import com.lorbelio.weshare.widget.edittext.EditTextInputLayout;
import com.lorbelio.weshare.widget.keyboard.CustomKeyboardView;

import java.util.List;
import java.util.Locale;

public class UserEditPhoneActivity extends BaseTaskActivity {

    protected View phoneWrapper;
    protected AppCompatSpinner phoneCountrySpinner;
    protected EditTextInputLayout phoneEditText;

    protected View codeWrapper;
    protected EditTextInputLayout codeEditText;

    protected Button confirmButton;
    protected CustomKeyboardView keyboardView;
    /**
     * False while the number step is shown and true once the code step is. showCodeEntry sets it
     * and populateCountries resets it, and authenticateClicked reads it to pick the request.
     */
    private boolean codeSent = false;
    private CountrySelectionAdapter countryAdapter;

    @Override
    protected Drawable getCloseIcon() {
        return ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_24dp);
    }


    public void authenticateClicked() {

        if (!codeSent) {
            // Change phone using UserActionCreator
            showWaitSpinner(phoneWrapper);
            getActionCreator(UserActionCreatorInterface.class)
                    .changePhone(new ChangePhoneInput(
                            getSelectedPrefix(),
                            phoneEditText.getEditText().getText().toString()));
        } else {
            // Confirm the phone change with the received code
            showWaitSpinner(codeWrapper);
            // The prefix and number are read again from the fields. They cannot have changed,
            // because the number step is hidden during code entry.
            getActionCreator(UserActionCreatorInterface.class)
                    .changePhoneAuthentication(new ChangePhoneAuthenticateInput(
                            codeEditText.getEditText().getText().toString(),
                            getSelectedPrefix(),
                            phoneEditText.getEditText().getText().toString()));
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Show custom backspace key
        keyboardView.showBackspaceKey();

        // Create country adapter
        countryAdapter = new CountrySelectionAdapter(this);
        phoneCountrySpinner.setAdapter(countryAdapter);
        phoneCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Each country sets its own maximum digit count on the number field.
                PhoneCountry selectedCountry = countryAdapter.getItem(position);
                if (selectedCountry != null) {

                    // Set max length
                    phoneEditText.setMaxLength(selectedCountry.getMaxLength());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // NOP
            }
        });
        // Entry waits here until a non-empty country list reaches populateCountries.
        showWaitSpinner(phoneWrapper);

        // Load or refresh countries
        List<PhoneCountry> countries = AppConfiguration.getInstance().getPhoneCountries();
        // Both a null and an empty cached list trigger initializeApp(true).
        if (countries != null && countries.size() > 0) {
            populateCountries(countries);
        } else {
            getActionCreator(AppActionCreatorInterface.class).initializeApp(true);
        }

    }

    @Override
    public void onStoreChanged(StoreEventReceiver store, String action, String id, ArrayMap<String, Object> data) {
        super.onStoreChanged(store, action, id, data);

        if (action.equals("APP_INITIALIZE")) {
            List<PhoneCountry> countries = AppConfiguration.getInstance().getPhoneCountries();
            // If initialization still yields no countries, populateCountries does nothing and the
            // screen stays in its waiting state.
            populateCountries(countries);

        } else if (action.equals("USER_CHANGE_PHONE")) {
            // Only the typed digits are saved, without the country prefix, and only after the
            // server has accepted the change request.
            AppConfiguration.getInstance().setDevicePhone(phoneEditText.getEditText().getText().toString());
            showCodeEntry();

        } else if (action.equals("USER_CHANGE_PHONE_AUTHENTICATE")) {
            finish();
        }
    }

    @Override
    public void onStoreError(String action, String id, ActionException ex, ArrayMap<String, Object> data) {
        super.onStoreError(action, id, ex, data);

        // A failed initialization gets no handling here beyond the base class.
        if (!action.equals("APP_INITIALIZE")) {
            if (action.equals("USER_CHANGE_PHONE")) {
                hideWaitSpinner(phoneWrapper);

            } else if (action.equals("USER_CHANGE_PHONE_AUTHENTICATE")) {
                hideWaitSpinner(codeWrapper);

                // Request focus and clear the code
                codeEditText.getEditText().requestFocus();
                // Clearing the code makes the user type it again. The next confirm retries
                // authentication with the same number.
                codeEditText.setText("");
            }
        }
    }

    // ------------------------------------------------------------------------------------------
    // Helper methods
    // ------------------------------------------------------------------------------------------

    /**
     * Switches to verification code entry
     */
    private void showCodeEntry() {
        // This clears the wait shown over the number step, since that step's request has just
        // succeeded.
        hideProgress();

        codeSent = true;

        // Update views
        phoneWrapper.setVisibility(View.GONE);
        codeWrapper.setVisibility(View.VISIBLE);

        // Init views
        codeEditText.postDelayed(() -> {
            // The 400 ms delay lets the visibility change settle before focus moves. The
            // isFinishing check stops a late callback from touching a closing screen.
            if (!isFinishing()) {
                codeEditText.getEditText().requestFocus();
            }
        }, 400);
    }

    private void populateCountries(List<PhoneCountry> countries) {
        if (countries != null && countries.size() > 0) {
            hideProgress();

            // The number step is shown again, so confirm must send a change request rather than a
            // code.
            codeSent = false;

            // Update views
            phoneWrapper.setVisibility(View.VISIBLE);
            codeWrapper.setVisibility(View.GONE);

            // Add phone countries to adapter
            countryAdapter.setCountries(countries);

            // Select country with same locale if possible
            String localeCountryCode = Locale.getDefault().getCountry();
            // Only the first matching country is selected. For example, a default locale with
            // country "US" matches a code "us", because the comparison ignores case. With no
            // match, the spinner keeps its current selection.
            for (int i = 0; i < countryAdapter.getCount(); i++) {
                if (countryAdapter.getItem(i).getCountryCode().equalsIgnoreCase(localeCountryCode)) {
                    // The selection change reaches the listener set in onCreate, which applies
                    // that country's maximum length.
                    phoneCountrySpinner.setSelection(i);
                    break;
                }
            }

            // Init views
            phoneEditText.postDelayed(() -> {
                if (!isFinishing()) {
                    phoneEditText.getEditText().requestFocus();
                }
            }, 400);

        }

    }

    private String getSelectedPrefix() {
        // Nothing is selected when no countries are loaded, and the request then carries an empty
        // prefix.
        return phoneCountrySpinner.getSelectedItem() != null ? ((PhoneCountry) phoneCountrySpinner.getSelectedItem()).getPrefix() : "";
    }

    /**
     * @return The screen name that we will report to the analytics service
     */
    @Override
    protected int getTrackerScreenName() {
        return R.string.tracker_screen_user_edit_phone;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_user_edit_phone;
    }
}
