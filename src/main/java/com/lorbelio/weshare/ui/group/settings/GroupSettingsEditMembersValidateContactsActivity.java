/*
 * Lets the user review phone contacts chosen for an existing group, correct any that fail
 * validation, and then add them as members. On create it shows progress and, once the phone
 * country list is available (at once or after an APP_INITIALIZE event), installs the edit-on-tap
 * listener and sends the store's selected contacts for validation. Each
 * GROUP_CREATE_VALIDATE_MEMBERS event refreshes the list and enables the add button only when
 * every contact is valid. Editing a contact writes it into the create store and validates the
 * whole list again. Adding members leads to a GROUP_ADD_MEMBERS event, which either finishes with
 * result 1000 or offers to invite contacts who are not WeShare users.
 */
package com.lorbelio.weshare.ui.group.settings;

import androidx.collection.ArrayMap;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.ActionException;
import com.lorbelio.weshare.actions.AppActionCreatorInterface;
import com.lorbelio.weshare.actions.GroupActionCreatorInterface;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.PhoneCountry;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.services.ResponseSource;
import com.lorbelio.weshare.services.input.GroupAddMembersInput;
import com.lorbelio.weshare.services.input.GroupValidateMembersInput;
import com.lorbelio.weshare.services.input.GroupValidatedContactInput;
import com.lorbelio.weshare.services.response.GroupsValidateMembersContact;
import com.lorbelio.weshare.services.response.GroupsValidateMembersContactStatus;
import com.lorbelio.weshare.stores.GroupCreateStoreInterface;
import com.lorbelio.weshare.stores.GroupStoreInterface;
import com.lorbelio.weshare.stores.StoreEventReceiver;
import com.lorbelio.weshare.ui.CountrySelectionAdapter;
import com.lorbelio.weshare.ui.group.GroupBaseActivity;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;

import app.ui.Dialogs;
import app.ui.ExpenseDetailsNavigator;
import app.ui.GroupMemberUtils;
import app.ui.PhoneUtils;
import app.ui.ToolbarAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GroupSettingsEditMembersValidateContactsActivity extends GroupBaseActivity {

    /**
     * Used for both validation and add requests; their outcomes come back as store events in
     * onStoreChanged, not as return values.
     */
    private GroupActionCreatorInterface groupActions = getActionCreator(GroupActionCreatorInterface.class);
    private GroupSettingsEditMembersValidateContactsAdapter contactsAdapter;
    private CountrySelectionAdapter countryAdapter;
    /**
     * Latest validation result, replaced from the create store on each
     * GROUP_CREATE_VALIDATE_MEMBERS event; it stays null until the first such event, and
     * showInviteDialog and updateAddMembersButton both read it.
     */
    private List<GroupsValidateMembersContact> validatedContacts;

    /**
     * Assigned by GroupSettingsEditMembersValidateContactsActivity_ViewBinding, which is why these
     * view fields are not private.
     */
    protected Toolbar toolbar;

    protected RecyclerView contactsRecyclerView;

    protected Button addMembersButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_settings_edit_members_validate_contacts);
        // Fills toolbar, contactsRecyclerView and addMembersButton, so it must run before
        // setupToolbar and the adapter setup below, which dereference them.
        ButterKnife.bind(this);

        setOverlayMode(true);

        // Set up the toolbar
        setupToolbar();

        // Set up view
        countryAdapter = new CountrySelectionAdapter(this);
        contactsAdapter = new GroupSettingsEditMembersValidateContactsAdapter(this);
        contactsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        contactsRecyclerView.setAdapter(contactsAdapter);

        // Progress stays visible until a validation result reaches updateAddMembersButton or a
        // store error is reported.
        showProgress();
        final List<PhoneCountry> phoneCountries = AppConfiguration.getInstance().getPhoneCountries();
        // The country spinner needs the phone country list, so a null or empty list defers
        // setupContactList until the APP_INITIALIZE event arrives in onStoreChanged.
        if (phoneCountries != null && phoneCountries.size() > 0) {
            setupContactList(phoneCountries);
        } else {
            getActionCreator(AppActionCreatorInterface.class).initializeApp(true);
        }
    }

    @Override
    protected void onNavigateBack() {
        onBackPressed();
    }

    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above has run.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);

        ToolbarAnimator.animateToolbar(toolbar);
    }

    @Override
    protected int getTrackerScreenName() {
        return R.string.tracker_screen_group_settings_edit_members_validate_contacts;
    }

    //==========================================================================
    //  Store management
    //==========================================================================

    @Override
    protected ArrayList<Class<?>> addStores(ArrayList<Class<?>> stores) {
        // Appends the two stores this screen reads through getStore and returns the same list it
        // was given.
        stores.add(GroupStoreInterface.class);
        stores.add(GroupCreateStoreInterface.class);
        return stores;
    }

    @Override
    public void onStoreChanged(StoreEventReceiver store, String eventType, String id, ArrayMap<String, Object> data) {
        // Events with types other than the three below are only passed to the superclass.
        super.onStoreChanged(store, eventType, id, data);

        if (eventType.equals("APP_INITIALIZE")) {
            //  Can only set up the list when store data is ready.
            setupContactList(AppConfiguration.getInstance().getPhoneCountries());
        } else if (eventType.equals("GROUP_CREATE_VALIDATE_MEMBERS")) {
            final GroupCreateStoreInterface createStore = getStore(GroupCreateStoreInterface.class);
            // The field is replaced rather than merged, so the rows and the button reflect only
            // the latest validation.
            this.validatedContacts = createStore.getValidatedMembers();
            updateAddMembersButton();
        } else if (eventType.equals("GROUP_ADD_MEMBERS")) {
            // Members were added; the invite prompt decides whether the screen finishes right
            // away.
            showInviteDialog();
        }
    }

    @Override
    protected void onGroupLoaded(Group group, ResponseSource responseSource) {

    }

    @Override
    public void onStoreError(String actionType, String id, ActionException error, ArrayMap<String, Object> data) {
        super.onStoreError(actionType, id, error, data);
        // Every store error hides progress; only an APP_INITIALIZE failure also leaves the screen,
        // because without phone countries setupContactList is never reached from that path.
        hideProgress();
        if (actionType.equals("APP_INITIALIZE")) {
            //  Failing to initialize the app internally is a bad thing...
            onBackPressed();
        }
    }

    //==========================================================================
    //  Implementation
    //==========================================================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2007 is handled; any result code returned with it ends this screen
        // through finishWithResult.
        switch (requestCode) {
            case 2007: {
                finishWithResult();
            }
        }
    }

    // ====================================
    // Contact editing
    // ====================================
    private void setupContactList(List<PhoneCountry> countries) {
        // The same country adapter backs the spinner of every edit dialog opened later from this
        // list.
        countryAdapter.setCountries(countries);
        contactsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The tapped position indexes both the adapter and the store's validated list, and
                // the OK handler writes the edited contact back at that same index.
                final GroupsValidateMembersContact contact = contactsAdapter.getItem(position);
                if (contact != null) {

                    // Inflate the custom content and controls
                    View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_create_group_validate_members_edit_contact, null);
                    final EditText nameEditText = dialogLayout.findViewById(R.id.view_create_group_validate_members_edit_contact_name);
                    final AppCompatSpinner countryCodeSpinner = dialogLayout.findViewById(R.id.view_create_group_validate_members_edit_contact_country_spinner);
                    final EditText numberEditText = dialogLayout.findViewById(R.id.view_create_group_validate_members_edit_contact_phone_number);

                    // Populate the data
                    nameEditText.setText(contact.getDisplayName());
                    numberEditText.setText(contact.getNumber());
                    countryCodeSpinner.setAdapter(countryAdapter);

                    // Select the country corresponding to the prefix returned for the number.
                    // For numbers without a country prefix, use the best guess for what the number belongs to.
                    selectCountryForContact(contact, countryCodeSpinner);

                    // Set up the dialog
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(GroupSettingsEditMembersValidateContactsActivity.this);
                    dialogBuilder.setTitle(R.string.create_event_validate_members_edit_contact_title);
                    dialogBuilder.setView(dialogLayout);
                    dialogBuilder.setPositiveButton(R.string.common_ok, (dialog, which) -> {
                        dialog.dismiss();

                        //  Update
                        final String newName = nameEditText.getText().toString();
                        // The cast holds because countryAdapter supplies PhoneCountry items, as
                        // the selection helpers below also rely on.
                        final String newPrefix = ((PhoneCountry) countryCodeSpinner.getSelectedItem()).getPrefix();
                        final String newNumber = numberEditText.getText().toString();

                        // The name is stored as typed, even when empty, in which case the row
                        // shows the formatted number in its place.
                        contact.setDisplayName(newName);

                        //  The new number is the selected prefix followed by the entered number,
                        //  unless the entered number already starts with "+".
                        final String updatedValidatedNumber = PhoneUtils.isInternational(newNumber) ? newNumber : newPrefix + newNumber;
                        contact.setNumber(updatedValidatedNumber);

                        //  Modifications are made directly in the store.
                        final GroupCreateStoreInterface storeData = getStore(GroupCreateStoreInterface.class);
                        final List<GroupsValidateMembersContact> storeContacts = storeData.getValidatedMembers();
                        storeContacts.set(position, contact);

                        //  Validate the contacts again.
                        showProgress();
                        // The whole list is resent rather than only the edited contact, so every
                        // row's status is refreshed by the next GROUP_CREATE_VALIDATE_MEMBERS
                        // event.
                        final List<GroupValidatedContactInput> contacts = GroupMemberUtils.toValidatedContacts(storeContacts);
                        groupActions.validateGroupMembers(new GroupValidateMembersInput(contacts), getGroupId());
                    });
                    // Cancel discards the edits, since the contact is only changed inside the OK
                    // handler.
                    dialogBuilder.setNegativeButton(R.string.common_cancel, (dialog, which) -> dialog.dismiss());

                    final Dialog dialog = dialogBuilder.create();
                    dialog.show();
                }
            }
        });

        //  Validate the selected contacts so they are displayed with their validation status.
        final GroupCreateStoreInterface storeData = getStore(GroupCreateStoreInterface.class);
        // The first validation sends the selected contacts; later ones, from the edit dialog, send
        // the validated list instead.
        final List<GroupsValidateMembersContact> storeContacts = storeData.getSelectedContacts();
        final List<GroupValidatedContactInput> contacts = GroupMemberUtils.toValidatedContacts(storeContacts);
        groupActions.validateGroupMembers(new GroupValidateMembersInput(contacts), getGroupId());
    }

    /**
     * A null contact or an empty validated prefix falls back to the device locale; otherwise the
     * spinner is matched on the prefix. If the chosen search finds no country, the spinner keeps
     * its current selection.
     */
    private void selectCountryForContact(GroupsValidateMembersContact contact, AppCompatSpinner countryCodeSpinner) {
        // If the country prefix was not successfully determined, make a best guess for the country setting.
        if (!(contact != null && !TextUtils.isEmpty(contact.getValidatedPrefix()))) {
            selectDefaultCountry(countryCodeSpinner);
        } else {
            selectCountryByPrefix(contact, countryCodeSpinner);
        }
    }

    private void selectDefaultCountry(AppCompatSpinner countryCodeSpinner) {
        // The locale's region code, such as "ES", is compared case-insensitively with each
        // country's code, and the first match wins.
        String currentCountryCode = Locale.getDefault().getCountry();
        for (int i = 0; i < countryAdapter.getCount(); i++) {
            PhoneCountry country = countryAdapter.getItem(i);
            if (country.getCountryCode().equalsIgnoreCase(currentCountryCode)) {
                countryCodeSpinner.setSelection(i);
                break;
            }
        }
    }

    private void selectCountryByPrefix(GroupsValidateMembersContact contact, AppCompatSpinner countryCodeSpinner) {
        for (int i = 0; i < countryAdapter.getCount(); i++) {
            PhoneCountry country = countryAdapter.getItem(i);
            // Whole-string, case-insensitive comparison; when several countries share a prefix,
            // the first one in the adapter is selected.
            if (country.getPrefix().equalsIgnoreCase(contact.getValidatedPrefix())) {
                countryCodeSpinner.setSelection(i);
                break;
            }

        }
    }

    protected void onAddMembersClicked() {
        final GroupCreateStoreInterface store = getStore(GroupCreateStoreInterface.class);
        // Sends the contacts as the store currently holds them; the reply arrives as a
        // GROUP_ADD_MEMBERS event handled in onStoreChanged.
        final List<GroupsValidateMembersContact> validatedContacts = store.getValidatedMembers();

        showProgress();
        groupActions.addMembersToGroup(new GroupAddMembersInput(GroupMemberUtils.toValidatedContacts(validatedContacts)), getGroupId());
    }

    private void showInviteDialog() {

        // Works on validatedContacts from the latest validation event; only contacts whose
        // isWeShareUser is false are offered invitations.
        final List<GroupsValidateMembersContact> contactsNotAtWeshare = new ArrayList<>();
        for (GroupsValidateMembersContact contact : validatedContacts) {

            if (!contact.isWeShareUser()) {
                contactsNotAtWeshare.add(contact);
            }
        }

        if (contactsNotAtWeshare.isEmpty()) {
            //  Everyone is already at WeShare. Return to the group.
            finishWithResult();
        } else {
            //  Some contacts are not at WeShare. Prompt to send invitations.
            AlertDialog.Builder dialogBuilder = Dialogs.buildContactTipDialog(this, contactsNotAtWeshare);
            // Unlike the negative button, sending invites does not finish the activity here.
            dialogBuilder.setPositiveButton(R.string.create_event_tip_dialog_send, (dialog, which) -> {
                ExpenseDetailsNavigator.sendInvites(GroupSettingsEditMembersValidateContactsActivity.this, contactsNotAtWeshare);
                dialog.dismiss();
            });
            dialogBuilder.setNegativeButton(R.string.common_no_thanks, (dialog, which) -> {
                dialog.dismiss();
                finishWithResult();
            });

            Dialog alertDialog = dialogBuilder.create();
            alertDialog.show();
        }
    }

    private void finishWithResult() {
        hideProgress();
        // The three completion paths (nobody to invite, invitations declined, a 2007 activity
        // result) all end here with progress hidden and result code 1000; back navigation does not
        // pass through here.
        setResult(1000);
        finish();
    }

    private void updateAddMembersButton() {
        hideProgress();

        // Every contact is listed, invalid ones included, so the user can tap a row to correct it.
        contactsAdapter.setItems(validatedContacts);

        boolean allContactsValid = allContactsValid(validatedContacts);
        addMembersButton.setEnabled(allContactsValid);
    }

    /**
     * An empty list counts as valid, which enables the button with nothing to add; any status
     * other than VALID_INPUT, ALREADY_MEMBER included, disables it.
     */
    private boolean allContactsValid(List<GroupsValidateMembersContact> contacts) {
        for (GroupsValidateMembersContact contact : contacts) {
            if (contact.getValidationStatus() != GroupsValidateMembersContactStatus.VALID_INPUT) {
                return false;
            }
        }
        return true;
    }

}
