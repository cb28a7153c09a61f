/*
 * Creates a group. The name and image are written to the create store as the user edits them, and
 * the preselected contacts are validated before the create button is enabled. All results arrive
 * in onStoreChanged and onStoreError, keyed by action type. Validation needs the country list
 * first, so when it is missing the app is initialized and validation starts on APP_INITIALIZE.
 * After GROUP_CREATE_GROUP succeeds, a picked image is uploaded. Then contacts who are not users
 * are offered invites, the group screen opens, and the create state is reset.
 */
package com.lorbelio.weshare.ui.group;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import androidx.collection.ArrayMap;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.AppActionCreatorInterface;
import com.lorbelio.weshare.actions.GroupActionCreatorInterface;
import com.lorbelio.weshare.actions.ActionException;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.PhoneCountry;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.services.input.GroupCreateInput;
import com.lorbelio.weshare.services.input.GroupValidateMembersInput;
import com.lorbelio.weshare.services.input.GroupValidatedContactInput;
import com.lorbelio.weshare.services.response.GroupsValidateMembersContact;
import com.lorbelio.weshare.services.response.GroupsValidateMembersContactStatus;
import com.lorbelio.weshare.stores.GroupCreateStoreInterface;
import com.lorbelio.weshare.stores.GroupStoreInterface;
import com.lorbelio.weshare.stores.StoreEventReceiver;
import com.lorbelio.weshare.ui.CountrySelectionAdapter;
import com.lorbelio.weshare.ui.base.BaseActivity;
import com.lorbelio.weshare.widget.coordinatorlayout.AppBarFadeListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.ui.CameraImagePicker;
import app.ui.Dialogs;
import app.ui.ExpenseDetailsNavigator;
import app.ui.GroupMemberUtils;
import app.ui.ImageLoader;
import app.ui.PhoneUtils;
import app.ui.KeyboardUtils;
import app.ui.ToolbarAnimator;
import app.ui.TransitionUtils;
import com.jakewharton.rxbinding.widget.RxTextView;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GroupCreateActivity extends BaseActivity {

    AppBarLayout appBarLayout;

    protected View root;

    protected Toolbar toolbar;

    protected TextView toolbarTitleTextView;

    protected CollapsingToolbarLayout collapsingToolbarLayout;

    protected View toolbarView;

    protected EditText groupNameEditText;

    protected ImageButton groupImageButton;

    protected ImageView groupImageView;

    protected RecyclerView recyclerView;

    protected Button createGroupButton;

    /**
     * The latest validated members; they are refreshed on each GROUP_CREATE_VALIDATE_MEMBERS event
     * and read by showInviteDialog.
     */
    private List<GroupsValidateMembersContact> contacts;
    /**
     * Every group mutation made from this screen, such as title, image, validation, creation and
     * reset, goes through this creator.
     */
    private GroupActionCreatorInterface actionCreator = getActionCreator(GroupActionCreatorInterface.class);
    private GroupCreateStoreInterface store;

    private GroupCreateAdapter adapter;
    private CountrySelectionAdapter countryAdapter;
    private CameraImagePicker imagePicker;

    /**
     * Both stores are registered, so events from either one reach onStoreChanged; GroupStore also
     * forwards GROUP_UPLOAD_GROUP_IMAGE.
     */
    @Override
    protected ArrayList<Class<?>> addStores(ArrayList<Class<?>> storeTypes) {
        storeTypes.add(GroupStoreInterface.class);
        storeTypes.add(GroupCreateStoreInterface.class);
        return storeTypes;
    }

    @Override
    protected int getTrackerScreenName() {
        return R.string.tracker_screen_group_create_info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2007 leads straight to the group screen. Every other result goes to the
        // image picker, which reports a chosen image through its listener.
        if (requestCode == 2007) {
            openGroupScreen();

        } else {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_create);

        // bind views
        ButterKnife.bind(this);

        setOverlayMode(true);

        setupToolbar();

        // attaches the app bar fade listener
        setupTransitionListener();

        // inject store
        store = getStore(GroupCreateStoreInterface.class);

        // Setup countries
        countryAdapter = new CountrySelectionAdapter(this);


        imagePicker = new CameraImagePicker(this);
        // A picked URI is shown and stored through onImagePicked; a file path is only logged.
        imagePicker.setListener(new CameraImagePicker.ImagePickListener() {
            @Override
            public void onImageUriSelected(Uri imageUri) {
                onImagePicked(imageUri);
            }

            @Override
            public void onImagePathSelected(String imagePath) {
                Timber.d(imagePath);
            }
        });

        // The stored title is restored before subscribing, and each later edit updates both the
        // store and the toolbar title.
        groupNameEditText.setText(store.getTitle());
        RxTextView.afterTextChangeEvents(groupNameEditText)
                .subscribe(textViewAfterTextChangeEvent -> {
                    String name = textViewAfterTextChangeEvent.editable().toString();

                    actionCreator.setGroupTitle(name);
                    toolbarTitleTextView.setText(name);
                });

        // Restores an image picked earlier from the store; a null URI is ignored.
        onImagePicked(store.getImageUri());

        // Setup RecyclerView
        adapter = new GroupCreateAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The progress indicator stays up until validation succeeds or fails, or until
        // initialization fails and the screen closes.
        showProgress();

        List<PhoneCountry> phoneCountries = AppConfiguration.getInstance().getPhoneCountries();
        // With countries already loaded, validation starts now. Otherwise initializeApp(true)
        // runs, and initCountries waits for APP_INITIALIZE.
        if ((phoneCountries != null) && (phoneCountries.size() > 0)) {
            initCountries(phoneCountries);

        } else {
            AppActionCreatorInterface appActionCreator = getActionCreator(AppActionCreatorInterface.class);
            appActionCreator.initializeApp(true);
        }
    }

    /**
     * Reads the name and members from the store, not from the views. A null or empty name shows an
     * error and sends nothing.
     */
    protected void onCreateGroupClicked() {
        GroupCreateStoreInterface store = getStore(GroupCreateStoreInterface.class);
        List<GroupsValidateMembersContact> members = store.getValidatedMembers();
        String groupName = store.getTitle();

        if (TextUtils.isEmpty(groupName)) {
            showError(getString(R.string.error_group_name_is_missing));

        } else {
            // No currency is picked here, so the server's default applies. The image id is sent
            // empty. A picked image is uploaded separately once GROUP_CREATE_GROUP succeeds.
            String currencyCode = "";
            String imageId = "";
            GroupCreateInput input = new GroupCreateInput(groupName, currencyCode, imageId, GroupMemberUtils.toValidatedContacts(members));
            actionCreator.createGroup(input);
            // Progress remains until GROUP_CREATE_GROUP arrives, or until its error hides it.
            showProgress();
        }
    }

    protected void onGroupImageButtonClicked() {
        ExpenseDetailsNavigator.openImagePicker(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Focus must come first, because updateKeyboard applies the input mode to this field.
        groupNameEditText.requestFocus();

        updateKeyboard();
    }

    @Override
    protected void onNavigateBack() {
        onBackPressed();
    }

    /**
     * setSupportActionBar must precede the getSupportActionBar() calls, which would otherwise have
     * no toolbar.
     */
    protected void setupToolbar() {
        //Initial Toolbar configuration
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_shadow);

        ToolbarAnimator.animateToolbar(toolbar);
    }

    @Override
    public void onStoreChanged(StoreEventReceiver storeEventReceiver, String actionType, String groupChatId, ArrayMap<String, Object> payload) {
        super.onStoreChanged(storeEventReceiver, actionType, groupChatId, payload);
        if (actionType.equals("APP_INITIALIZE")) {
            List<PhoneCountry> phoneCountries = AppConfiguration.getInstance().getPhoneCountries();
            initCountries(phoneCountries);


        } else if (actionType.equals("GROUP_CREATE_VALIDATE_MEMBERS")) {
            // Replaces the cached list and then refreshes the list, the button state and the store
            // selection.
            contacts = store.getValidatedMembers();

            updateValidationState();


        } else if (actionType.equals("GROUP_CREATE_GROUP")) {
            // If an image was picked, the invite step waits for the upload's success or failure
            // event. Otherwise it starts at once.
            Uri imageUri = store.getImageUri();
            if (imageUri != null) {
                showProgress(getString(R.string.create_event_status_uploading_image));

                Group group = store.getGroup();
                // The callback updates the progress text with each progress value the upload
                // reports.
                actionCreator.uploadGroupImage2(group.getId(), imageUri,
                        progress -> showProgress(getString(R.string.create_event_status_uploading_image_progress, progress)));

            } else {
                showInviteDialog();
            }


        } else if (actionType.equals("GROUP_UPLOAD_GROUP_IMAGE") && storeEventReceiver instanceof GroupCreateStoreInterface) {
            // GroupStore passes the same event on; only the create store's copy is handled.
            Timber.d("Image successfully uploaded. Id='" + store.getImageId() + "'");

            showInviteDialog();
        }
    }

    @Override
    public void onStoreError(String actionType, String eventId, ActionException exception, ArrayMap<String, Object> payload) {
        super.onStoreError(actionType, eventId, exception, payload);

        // If initialization fails, the screen closes. A failed upload still continues to invites,
        // because the group already exists. Validation and create failures only drop the progress
        // indicator.
        if (actionType.equals("APP_INITIALIZE")) {
            onBackPressed();

        } else if (actionType.equals("GROUP_UPLOAD_GROUP_IMAGE")) {
            showInviteDialog();

        } else if (actionType.equals("GROUP_CREATE_VALIDATE_MEMBERS")) {
            hideProgress();

        } else if (actionType.equals("GROUP_CREATE_GROUP")) {
            hideProgress();
        }
    }

    /**
     * Collects the contacts whose isWeShareUser is false. With none, the group opens directly.
     * Otherwise a dialog offers invites: sending dismisses the dialog without opening the group
     * here, while declining opens it.
     */
    private void showInviteDialog() {
        List<GroupsValidateMembersContact> unavailableContacts = new ArrayList<>();
        for (GroupsValidateMembersContact contact : contacts) {
            if (!contact.isWeShareUser()) {
                unavailableContacts.add(contact);
            }
        }

        if (unavailableContacts.isEmpty()) {
            openGroupScreen();

        } else {
            AlertDialog.Builder dialogBuilder = Dialogs.buildContactTipDialog(GroupCreateActivity.this, unavailableContacts);
            dialogBuilder.setPositiveButton(R.string.create_event_tip_dialog_send,
                    (dialog, which) -> {
                        ExpenseDetailsNavigator.sendInvites(GroupCreateActivity.this, unavailableContacts);
                        dialog.dismiss();
                    });
            dialogBuilder.setNegativeButton(R.string.common_no_thanks,
                    (dialog, which) -> {
                        dialog.dismiss();
                        openGroupScreen();
                    });
            dialogBuilder.create().show();
        }
    }

    /**
     * Case-insensitive match of the default locale's country code against each adapter entry; it
     * returns -1 when none matches.
     */
    private int getLocaleCountryIndex() {
        String localeCountryCode = Locale.getDefault().getCountry();
        for (int i = 0; i < countryAdapter.getCount(); ++i) {
            if (countryAdapter.getItem(i).getCountryCode().equalsIgnoreCase(localeCountryCode)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Shows the image and records it in the store, so the create flow can upload it later; a null
     * URI does nothing.
     */
    private void onImagePicked(Uri imageUri) {
        if (imageUri != null) {
            ImageLoader.loadUriImage(groupImageView, imageUri);

            actionCreator.selectGroupImage(imageUri);
        }
    }

    /**
     * Only when every contact is valid are they promoted to the store's validated selection and
     * the create button enabled.
     */
    private void updateValidationState() {
        hideProgress();

        adapter.setContacts(contacts);

        boolean allContactsValid = allContactsValid(contacts);
        if (allContactsValid) {
            store.selectValidatedMembers();
        }

        createGroupButton.setEnabled(allContactsValid);
    }

    /**
     * An empty list returns true; any status other than VALID_INPUT returns false at once.
     */
    private boolean allContactsValid(List<GroupsValidateMembersContact> contacts) {
        for (GroupsValidateMembersContact contact : contacts) {
            if (contact.getValidationStatus() != GroupsValidateMembersContactStatus.VALID_INPUT) {
                return false;
            }
        }

        return true;
    }

    private void openGroupScreen() {
        // The group is opened while the create state still holds it; the state is cleared after,
        // so the next create screen starts empty.
        hideProgress();
        ExpenseDetailsNavigator.openGroup(this);

        actionCreator.resetCreateState();
    }

    /**
     * Either branch attaches one AppBarFadeListener, which is given the toolbar, the toolbar view
     * and the name field.
     */
    private void setupTransitionListener() {
        // on Lollipop and later the listener is attached once the enter transition ends
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getEnterTransition().addListener(new TransitionUtils.TransitionEndListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);

                    appBarLayout.addOnOffsetChangedListener(new AppBarFadeListener(toolbar, toolbarView, groupNameEditText));
                }
            });

        } else {
            appBarLayout.addOnOffsetChangedListener(new AppBarFadeListener(toolbar, toolbarView, groupNameEditText));
        }
    }

    /**
     * Update the keyboard when create or editing a group name
     */
    private void updateKeyboard() {
        // The text is trimmed, so a name of only spaces still counts as empty and gets focus with
        // a resized layout.
        if (TextUtils.isEmpty(groupNameEditText.getText().toString().trim())) {
            KeyboardUtils.setAdjustResizeWithFocus(this, groupNameEditText);

        } else {
            KeyboardUtils.setHiddenInputMode(this, groupNameEditText);
        }
    }

    /**
     * Fills the country spinner adapter, wires row clicks, and then starts the first validation
     * with the store's selected contacts.
     */
    private void initCountries(List<PhoneCountry> countries) {
        countryAdapter.setCountries(countries);

        adapter.setOnItemClickListener((view, position) -> {
            int viewType = adapter.getItemViewType(position);
            // View type 0 goes back; view type 1 opens an edit dialog for that contact; other
            // types are ignored.
            if (viewType == 0) {
                onBackPressed();

            } else if (viewType == 1) {
                GroupsValidateMembersContact contact = (GroupsValidateMembersContact) adapter.getItem(position);
                if (contact != null) {
                    View contentView = getLayoutInflater().inflate(R.layout.dialog_create_group_validate_members_edit_contact, null);
                    EditText contactName = contentView.findViewById(R.id.view_create_group_validate_members_edit_contact_name);
                    AppCompatSpinner contactCountry = contentView.findViewById(R.id.view_create_group_validate_members_edit_contact_country_spinner);
                    EditText contactNumber = contentView.findViewById(R.id.view_create_group_validate_members_edit_contact_phone_number);

                    contactName.setText(contact.getDisplayName());
                    contactName.requestFocus();

                    contactNumber.setText(contact.getNumber());
                    contactCountry.setAdapter(countryAdapter);
                    // Preselects a country in the spinner before the dialog shows, so the OK
                    // handler reads a chosen prefix.
                    selectCountry(contact, contactCountry);

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                    dialogBuilder.setTitle(R.string.create_event_validate_members_edit_contact_title);
                    dialogBuilder.setView(contentView);
                    dialogBuilder.setPositiveButton(R.string.common_ok,
                            (dialog, which) -> {
                                dialog.dismiss();

                                String name = contactName.getText().toString();
                                // The selected country's prefix is joined directly to the typed
                                // number. For example, "+45" and "12345678" give "+4512345678". A
                                // number that already starts with "+" is kept as it is.
                                String prefix = ((PhoneCountry) contactCountry.getSelectedItem()).getPrefix();
                                String number = contactNumber.getText().toString();
                                // The contact is edited in place, so the change applies even if
                                // validation is not resent.
                                contact.setDisplayName(name);
                                contact.setNumber(PhoneUtils.isInternational(number) ? number : prefix + number);

                                // The store's list is copied before the edited contact replaces
                                // its entry. If the contact is not found, nothing is revalidated.
                                List<GroupsValidateMembersContact> contacts = new ArrayList<>(getStore(GroupCreateStoreInterface.class).getValidatedMembers());
                                int contactPosition = GroupMemberUtils.indexOfContact(contacts, contact);
                                if (contactPosition != -1) {
                                    contacts.set(contactPosition, contact);
                                    showProgress();

                                    List<GroupValidatedContactInput> input = GroupMemberUtils.toValidatedContacts(contacts);
                                    // The whole member list is validated again, and the result
                                    // comes back as GROUP_CREATE_VALIDATE_MEMBERS.
                                    actionCreator.validateGroupMembers(new GroupValidateMembersInput(input));
                                }

                                updateKeyboard();
                            });
                    dialogBuilder.setNegativeButton(R.string.common_cancel,
                            (dialog, which) -> {
                                dialog.dismiss();

                                updateKeyboard();
                            });
                    // Handles dismissal by back or an outside tap. After OK or Cancel,
                    // updateKeyboard runs once more here.
                    dialogBuilder.setOnDismissListener(dialog -> updateKeyboard());
                    dialogBuilder.create().show();
                }
            }
        });

        List<GroupValidatedContactInput> input = GroupMemberUtils.toValidatedContacts(store.getSelectedContacts());
        actionCreator.validateGroupMembers(new GroupValidateMembersInput(input));
    }

    /**
     * Chooses the country source: the locale for a null contact, the validated prefix when one
     * exists, and otherwise the number's leading digits. An index of -1 leaves the spinner
     * unchanged.
     */
    private void selectCountry(GroupsValidateMembersContact contact, AppCompatSpinner contactCountry) {
        int selectedCountryIndex;
        if (contact == null) {
            selectedCountryIndex = getLocaleCountryIndex();

        } else if (contact.hasValidatedPrefix()) {
            selectedCountryIndex = findCountryIndexForContact(contact);

        } else {
            selectedCountryIndex = findCountryIndexByNumber(contact);
        }

        if (selectedCountryIndex != -1) {
            contactCountry.setSelection(selectedCountryIndex);
        }
    }

    /**
     * Case-insensitive equality between each country prefix and the contact's validated prefix.
     */
    private int findCountryIndexForContact(GroupsValidateMembersContact contact) {
        for (int i = 0; i < countryAdapter.getCount(); ++i) {
            if (countryAdapter.getItem(i).getPrefix().equalsIgnoreCase(contact.getValidatedPrefix())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The first country in adapter order whose prefix starts the trimmed number wins. For example,
     * "+4512345678" matches "+45" unless an earlier entry also prefixes it.
     */
    private int findCountryIndexByNumber(GroupsValidateMembersContact contact) {
        String phoneNumber = contact.getNumber().trim();
        for (int i = 0; i < countryAdapter.getCount(); i++) {
            if (phoneNumber.startsWith(countryAdapter.getItem(i).getPrefix())) {
                return i;
            }
        }

        return -1;
    }
}
