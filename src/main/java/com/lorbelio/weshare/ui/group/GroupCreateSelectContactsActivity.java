/*
 * Drives the screen where the user picks group members, either from the phone book or by typing a
 * number. User input becomes calls on the group action creator: typing, the IME done key,
 * backspace on an empty field, taps on a contact or on a bubble's remove control, and the next
 * menu item. The results come back through onStoreChanged, which refreshes the contact list and
 * the bubbles from GroupCreateStoreInterface. The selection lives in that store: onResume copies
 * it into the bubble view, and onDestroy resets it when the screen finishes. The full contact list
 * is requested only when the contacts permission is held.
 */
package com.lorbelio.weshare.ui.group;

import androidx.collection.ArrayMap;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.GroupActionCreatorInterface;
import com.lorbelio.weshare.models.Contact;
import com.lorbelio.weshare.services.response.GroupsValidateMembersContact;
import com.lorbelio.weshare.stores.GroupCreateStoreInterface;
import com.lorbelio.weshare.stores.StoreEventReceiver;
import com.lorbelio.weshare.ui.base.BaseActivity;
import com.lorbelio.weshare.ui.base.BaseTaskActivity;
import com.lorbelio.weshare.ui.base.Permission;
import com.lorbelio.weshare.widget.BubbleTextView;

import app.ui.Dialogs;
import app.ui.ExpenseDetailsNavigator;

import java.util.ArrayList;
import java.util.List;

public class GroupCreateSelectContactsActivity extends BaseTaskActivity {

    protected RecyclerView contactsRecyclerView;

    protected BubbleTextView bubbleTextView;

    protected EditText searchEditText;

    protected GroupCreateSelectContactsAdapter contactsAdapter;

    /**
     * True until the text watcher's first event, which fires on subscribe with the still-empty
     * field and must not trigger another contact load.
     */
    protected boolean pendingFirstInput;
    /**
     * Obtained in the constructor; every user action on this screen goes through it rather than
     * changing the store directly.
     */
    protected GroupActionCreatorInterface actionCreator;

    public GroupCreateSelectContactsActivity() {
        actionCreator = getActionCreator(GroupActionCreatorInterface.class);
        pendingFirstInput = true;
    }

    /**
     * Subclasses can override this and openNextScreen to reuse the screen with another title or
     * next step.
     */
    protected int getHeaderTextResId() {
        return R.string.create_event_select_contacts_header;
    }

    @Override
    protected void setupToolbar() {
        toolbar.inflateMenu(R.menu.menu_group_create_select_contact);
        super.setupToolbar();
    }


    protected void openNextScreen() {
        ExpenseDetailsNavigator.openNextScreen(this);
    }

    /**
     * Read from the launching intent on each back press; it is false when the extra is absent.
     */
    protected boolean shouldShowExitWarning() {
        return getIntent().getBooleanExtra("DATA_GROUP_SELECT_CONTACTS_SHOW_EXIT_WARNING_DIALOG", false);
    }

    @Override
    public void onBackPressed() {
        // With the warning on, the first dialog button leaves the screen. The second button only
        // closes the dialog, keeping the screen and its selection.
        if (shouldShowExitWarning()) {
            Dialogs.showTwoButtonDialog(
                    this,
                    this.getString(R.string.create_event_select_contacts_exit_warning_dialog_title),
                    this.getString(R.string.create_event_select_contacts_exit_warning_dialog_text),
                    (dialog, which) -> {
                        dialog.dismiss();
                        // Calls the base onBackPressed rather than this override, so the dialog
                        // does not open again.
                        GroupCreateSelectContactsActivity.super.onBackPressed();
                    },
                    this.getString(R.string.create_event_select_contacts_exit_warning_dialog_continue),
                    (dialog, which) -> {
                        dialog.dismiss();
                    },
                    this.getString(R.string.create_event_select_contacts_exit_warning_dialog_cancel)
            );
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_group_create_select_contacts;
    }

    @Override
    protected int getTrackerScreenName() {
        return R.string.tracker_screen_group_create_select_contacts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent because the bubble view hosts it as its end view.
        searchEditText = (EditText) getLayoutInflater()
                .inflate(R.layout.view_add_contact_end, null);
        // Done submits whatever the field holds as a phone number and consumes the event; other
        // IME actions fall through.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchEditText.setOnEditorActionListener((TextView v, int actionID, KeyEvent event) -> {
            if (actionID == EditorInfo.IME_ACTION_DONE) {
                String phoneNumber = searchEditText
                        .getText()
                        .toString();
                actionCreator.addSelectedContactFromPhoneNumber(phoneNumber);
                return true;
            } else {
                return false;
            }
        });
        // Backspace on an empty field removes the last selected contact. The ACTION_DOWN check
        // matters because the same press also delivers ACTION_UP, which would otherwise remove a
        // second contact.
        searchEditText.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL &&
                    event.getAction() == KeyEvent.ACTION_DOWN &&
                    searchEditText.getText().length() == 0) {
                actionCreator.removeLastSelectedContact();
                return true;
            } else {
                return false;
            }
        });

        // RxTextView.afterTextChangeEvents emits once on subscribe with the current text, then
        // after every edit. Non-empty text filters the list, and text emptied later reloads the
        // full list if the permission is held. The first empty emission only clears
        // pendingFirstInput. For example, typing "an" filters twice ("a", then "an"), and deleting
        // both letters filters by "a" again and then reloads all contacts.
        com.jakewharton.rxbinding.widget.RxTextView.afterTextChangeEvents(searchEditText).subscribe(textViewAfterTextChangeEvent -> {
            String query = textViewAfterTextChangeEvent.editable().toString();
            if (query.length() > 0) {
                actionCreator.filterContacts(query);
            } else if (!pendingFirstInput) {
                if (hasPermissions(new Permission[]{Permission.CONTACTS})) {
                    actionCreator.loadContacts();
                }
            } else {
                pendingFirstInput = false;
            }
        });
        bubbleTextView.setEndView(searchEditText);
        bubbleTextView.setBubbleViewResource(R.layout.view_add_contact_bouble_textview_spannable);
        bubbleTextView.setBubbleSelectedViewResource(R.layout.view_add_contact_bouble_textview_spannable_selected);
        // Bubble labels use the display name, or the raw number when the name is null or empty.
        bubbleTextView.setItemToStringConverter(item -> {
            GroupsValidateMembersContact contact = (GroupsValidateMembersContact) item;
            if (TextUtils.isEmpty(contact.getDisplayName())) {
                return contact.getNumber();
            } else {
                return contact.getDisplayName();
            }
        });
        // Tapping remove only sends an action; the bubble itself goes away in onStoreChanged on
        // GROUP_CREATE_REMOVE_SELECTED_CONTACT.
        bubbleTextView.setRemoveItemClickedListener(item -> {
            GroupsValidateMembersContact groupsValidateMembersContact = (GroupsValidateMembersContact) item;
            actionCreator.removeSelectedContact(groupsValidateMembersContact);
        });
        bubbleTextView.rebuildRows();

        contactsAdapter = new GroupCreateSelectContactsAdapter(this);
        // The guard skips negative positions such as -1. A tapped phone-book Contact is wrapped as
        // a GroupsValidateMembersContact before it is added.
        contactsAdapter.setOnItemClickListener((View view, int position) -> {
            if (position >= 0) {
                Contact contact = contactsAdapter.getItem(position);

                if (contact != null) {
                    GroupsValidateMembersContact memberContact = new GroupsValidateMembersContact(contact);
                    actionCreator.addSelectedContact(memberContact);
                }
            }
        });
        contactsRecyclerView.setLayoutManager(
                new LinearLayoutManager(GroupCreateSelectContactsActivity.this, LinearLayoutManager.VERTICAL, false));
        contactsRecyclerView.setAdapter(contactsAdapter);


        // On grant, the callback loads the full list, or filters by the field's text if some is
        // already typed, so the list matches what the field shows. On denial it only shows an
        // error.
        BaseActivity.PermissionCallback permissionCallback = new BaseActivity.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                if (TextUtils.isEmpty(searchEditText.getText().toString())) {
                    actionCreator.loadContacts();
                } else {
                    actionCreator.filterContacts(searchEditText.getText().toString());
                }
            }

            @Override
            public void onPermissionDenied(List<Permission> deniedPermissions) {
                showError(getText(R.string.common_permission_denied_contacts).toString());
            }
        };

        requestPermission(Permission.CONTACTS, getString(R.string.common_permission_rationale_contacts), permissionCallback);

        setTitle(getHeaderTextResId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_create_select_contact, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The create state is reset after the base teardown, once this screen is finished (not
        // when it is only recreated), so the next screen still reads the selection.
        if (isFinishing()) {
            actionCreator.resetCreateState();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any number still typed is added first and the field cleared before navigating; with an
        // empty field it navigates straight away. Clearing the field also fires the text watcher,
        // which reloads the full list when the permission is held.
        if (id == R.id.menu_create_group_select_contact_next) {
            String phoneNumber = searchEditText.getText().toString();

            if (!TextUtils.isEmpty(phoneNumber)) {
                actionCreator.addSelectedContactFromPhoneNumber(phoneNumber);
                searchEditText.setText("");
            }

            openNextScreen();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume rebuilds the bubbles from the store's selection. The focus flag is true only
        // when nothing is selected.
        GroupCreateStoreInterface store = getStore(GroupCreateStoreInterface.class);
        List<GroupsValidateMembersContact> selectedContacts = store.getSelectedContacts();
        bubbleTextView.setAllItems(selectedContacts);
        bubbleTextView.focusInput(selectedContacts.isEmpty());

        // The full list is reloaded on every resume that has the permission, and the load event
        // clears the highlight query.
        if (hasPermissions(new Permission[]{Permission.CONTACTS})) {
            actionCreator.loadContacts();
        }
    }

    @Override
    protected void onNavigateBack() {
        super.onNavigateBack();
    }

    @Override
    protected ArrayList<Class<?>> addStores(ArrayList<Class<?>> storeList) {
        storeList.add(GroupCreateStoreInterface.class);
        return storeList;
    }

    @Override
    public void onStoreChanged(StoreEventReceiver sender, String action, String tag, ArrayMap<String, Object> data) {
        super.onStoreChanged(sender, action, tag, data);
        // Events from other stores go only to the base handler, and action must be non-null. Add
        // and remove events carry the contact under a matching RESPONSE_ key in data.
        if (sender instanceof GroupCreateStoreInterface) {
            GroupCreateStoreInterface store = (GroupCreateStoreInterface) sender;

            if (action.equals("GROUP_CREATE_LOAD_CONTACTS")) {
                // The query is cleared before the items are replaced, so the rows bound for the
                // full list have no highlighting.
                contactsAdapter.setSearchQuery(null);
                contactsAdapter.setItems(store.getLoadedContacts());
            } else if (action.equals("GROUP_CREATE_FILTER_CONTACTS")) {
                // The query is set before the items, so rows bound by setItems already highlight
                // the filter text.
                contactsAdapter.setSearchQuery(store.getFilterQuery());
                contactsAdapter.setItems(store.getFilteredContacts());
            } else if (action.equals("GROUP_CREATE_ADD_SELECTED_CONTACT")) {
                GroupsValidateMembersContact contact = (GroupsValidateMembersContact)
                        data.get("RESPONSE_GROUP_ADD_SELECTED_CONTACT");
                // After an add, the hint becomes a single space while anything is selected, the
                // field is emptied and the input refocused. Emptying the field fires the text
                // watcher, which reloads the full list. For example, typing "an" and tapping a
                // contact leaves one more bubble, an empty field and the whole phone book listed.
                bubbleTextView.addItem(contact);
                if (store.getSelectedContacts().size() > 0) {
                    searchEditText.setHint(" ");
                }
                bubbleTextView.focusInput(false);
                if (!TextUtils.isEmpty(searchEditText.getText())) {
                    searchEditText.setText("");
                }
            } else if (action.equals("GROUP_CREATE_ADD_SELECTED_CONTACT_FROM_PHONE_NUMBER")) {
                GroupsValidateMembersContact contact = (GroupsValidateMembersContact)
                        data.get("RESPONSE_GROUP_ADD_SELECTED_CONTACT_FROM_PHONE_NUMBER");
                bubbleTextView.addItem(contact);
                // The typed number is cleared unconditionally here, so the later emptiness check
                // finds nothing left to clear.
                searchEditText.setText("");
                if (store.getSelectedContacts().size() > 0) {
                    searchEditText.setHint(" ");
                }
                bubbleTextView.focusInput(false);
                if (!TextUtils.isEmpty(searchEditText.getText())) {
                    searchEditText.setText("");
                }
            } else if (action.equals("GROUP_CREATE_REMOVE_SELECTED_CONTACT")) {
                GroupsValidateMembersContact contact = (GroupsValidateMembersContact)
                        data.get("RESPONSE_GROUP_REMOVE_SELECTED_CONTACT");
                // The search hint comes back only once no contact is left selected.
                bubbleTextView.removeItem(contact);
                if (store.getSelectedContacts().isEmpty()) {
                    searchEditText.setHint(R.string.create_event_select_contacts_search_hint);
                }
                bubbleTextView.focusInput(false);
            } else if (action.equals("GROUP_CREATE_REMOVE_LAST_SELECTED_CONTACT")) {
                GroupsValidateMembersContact contact = (GroupsValidateMembersContact)
                        data.get("RESPONSE_GROUP_REMOVE_LAST_SELECTED_CONTACT");
                // The contact to remove is the one the store returns in data; it is not looked up
                // here.
                bubbleTextView.removeItem(contact);
                if (store.getSelectedContacts().isEmpty()) {
                    searchEditText.setHint(R.string.create_event_select_contacts_search_hint);
                }
                bubbleTextView.focusInput(false);
            }
        }
    }
}
