package com.lorbelio.weshare.stores;

import android.net.Uri;
import android.text.TextUtils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.contacts.ContactGroup;
import com.lorbelio.weshare.models.Contact;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.services.response.GroupResponse;
import com.lorbelio.weshare.services.response.GroupUploadImageResponse;
import com.lorbelio.weshare.services.response.GroupsValidateMembersContact;
import com.lorbelio.weshare.services.response.GroupsValidateMembersResponse;
import com.lorbelio.weshare.ui.base.WeShareApplication;

import app.ui.PhoneUtils;
import lib.flux.core.action.Action;
import lib.flux.core.dispatcher.Dispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Store for handling create groups supported events.
 */
public class GroupCreateStore extends BaseStore implements com.lorbelio.weshare.stores.GroupCreateStoreInterface {

    /**
     * The singleton instance.
     */
    private static GroupCreateStore instance = null;

    /**
     * List of loaded contacts.
     */
    private List<Contact> loadedContacts = new ArrayList<>();

    /**
     * List of filtered contacts.
     */
    private List<Contact> filteredContacts = new ArrayList<>();

    /**
     * Current filter query string.
     */
    private String filterQuery;

    /**
     * List of selected contacts.
     */
    private List<GroupsValidateMembersContact> selectedContacts = new ArrayList<>();

    /**
     * List of validated members.
     */
    private List<GroupsValidateMembersContact> validatedMembers = new ArrayList<>();

    /**
     * Final group.
     */
    private Group group = null;

    /**
     * Group image URI.
     */
    private Uri imageUri = null;

    /**
     * Group image ID.
     */
    private String imageId = null;

    /**
     * Group title.
     */
    private String title = null;

    /**
     * Constructor to prevent instantiation.
     *
     * @param dispatcher The dispatcher used to broadcast events.
     */
    private GroupCreateStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Gets the singleton instance.
     *
     * @param dispatcher The dispatcher used to broadcast events.
     * @return The GroupCreateStore instance.
     */
    public static synchronized GroupCreateStore getInstance(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new GroupCreateStore(dispatcher);
        }
        return instance;
    }

    @Override
    protected void dispatch(String actionType, String operation, Action action) {
        switch (actionType) {

            case "GROUP_CREATE_LOAD_CONTACTS":
                // The payload replaces the list by reference, not by copy; resetState() therefore
                // replaces it rather than clearing the sender's list.
                loadedContacts = (List<Contact>) action.getData().get("RESPONSE_GROUP_LOAD_CONTACTS");
                break;

            case "GROUP_CREATE_FILTER_CONTACTS":
                // Requires a non-null ContactGroup. Its name becomes the current filter query
                // shown with the filtered list.
                ContactGroup contactGroup = (ContactGroup) action.getData().get("RESPONSE_GROUP_FILTER_CONTACTS");
                filteredContacts = contactGroup.getContacts();
                filterQuery = contactGroup.getName();
                break;

            case "GROUP_CREATE_ADD_SELECTED_CONTACT":
                GroupsValidateMembersContact contact = (GroupsValidateMembersContact) action.getData().get("RESPONSE_GROUP_ADD_SELECTED_CONTACT");
                ValidationResult addValidationResult = validateAddContact(contact);

                // Only valid contacts are appended. On failure an error action is posted and the
                // method returns, so no normal change event follows.
                if (addValidationResult.isValid()) {
                    selectedContacts.add(contact);
                } else {
                    postAction(addValidationResult.getErrorMessage(), action);
                    return;
                }

                break;

            case "GROUP_CREATE_ADD_SELECTED_CONTACT_FROM_PHONE_NUMBER":
                String phoneNumber = (String) action.getData().get("RESPONSE_GROUP_ADD_SELECTED_CONTACT_FROM_PHONE_NUMBER");

                // check that input is valid
                if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(phoneNumber.trim())) {
                    return;
                }

                // normalize
                phoneNumber = phoneNumber.replace(" ", "")
                        .replace(".", "")
                        .replace(",", "")
                        .replace(";", "");

                // check for existence
                ValidationResult addManualValidationResult = validateNewPhoneNumber(phoneNumber);

                if (addManualValidationResult.isValid()) {
                    // The third argument is "added-from-phonenumber-" plus the number, for example
                    // "added-from-phonenumber-+4512345678". The name is empty.
                    GroupsValidateMembersContact newMember = new GroupsValidateMembersContact(phoneNumber, "", "added-from-phonenumber-" + phoneNumber);
                    // The raw string in the payload is swapped for the created member, so
                    // listeners receive the member object.
                    action.getData().put("RESPONSE_GROUP_ADD_SELECTED_CONTACT_FROM_PHONE_NUMBER", newMember);
                    selectedContacts.add(newMember);
                } else {
                    postAction(addManualValidationResult.getErrorMessage(), action);
                    return;
                }

                break;

            case "GROUP_CREATE_REMOVE_SELECTED_CONTACT":
                contact = (GroupsValidateMembersContact) action.getData().get("RESPONSE_GROUP_REMOVE_SELECTED_CONTACT");
                ValidationResult removeValidationResult = validateRemoveContact(contact);

                // On failure an error action is posted and the method returns without a change
                // event.
                if (removeValidationResult.isValid()) {
                    selectedContacts.remove(contact);
                } else {
                    postAction(removeValidationResult.getErrorMessage(), action);
                    return;
                }

                break;

            case "GROUP_CREATE_REMOVE_LAST_SELECTED_CONTACT":
                // An empty selection is ignored without any event.
                if (selectedContacts.isEmpty()) {
                    return;
                }

                // Removes the most recently added contact and stores it in the action data so that
                // listeners know which one went.
                GroupsValidateMembersContact removedMember = selectedContacts.remove(selectedContacts.size() - 1);
                action.getData().put("RESPONSE_GROUP_REMOVE_LAST_SELECTED_CONTACT", removedMember);

                break;

            case "GROUP_CREATE_VALIDATE_MEMBERS":
                GroupsValidateMembersResponse response = (GroupsValidateMembersResponse) action.getData().get("RESPONSE_GROUP_VALIDATE_MEMBERS");
                // The assignment must come before syncPhotoUris(), which reads validatedMembers
                // and copies photo URIs from the current selection.
                this.validatedMembers = response.getMembers();
                syncPhotoUris();

                break;

            case "GROUP_CREATE_SELECT_GROUP_IMAGE":
                imageUri = (Uri) action.getData().get("RESPONSE_GROUP_SELECTED_IMAGE");
                break;

            case "GROUP_CREATE_SET_GROUP_TITLE":
                title = (String) action.getData().get("RESPONSE_GROUP_SET_TITLE");
                break;

            case "GROUP_UPLOAD_GROUP_IMAGE":
                GroupUploadImageResponse groupImage = (GroupUploadImageResponse) action.getData().get("RESPONSE_GROUP_IMAGE");
                // Requires a non-null response and image upload. Only the ID is kept.
                imageId = groupImage.getImageUpload().getId();
                break;

            case "GROUP_CREATE_GROUP":
                GroupResponse groupResponse = (GroupResponse) action.getData().get("RESPONSE_GROUP_GROUP");
                group = groupResponse.getGroup();
                break;

            case "GROUP_CREATE_RESET_STATE":
                resetState();
                break;

            // Unknown types return without posting.
            default:
                return;
        }

        // Every case that reaches break posts exactly one change event. Failure paths return
        // earlier after posting an error instead.
        postEvent(action);
    }

    /**
     * Validates that a contact can be added.
     *
     * @param contactToAdd The contact that should be added.
     * @return A successful result if the contact can be added.
     */
    private ValidationResult validateAddContact(GroupsValidateMembersContact contactToAdd) {
        WeShareApplication.getInstance();
        // A null contact or an empty number fails with the invalid-number message. Duplicates are
        // detected with equalsContact.
        if (contactToAdd == null || TextUtils.isEmpty(contactToAdd.getNumber())) {
            return ValidationResult.failure(R.string.create_event_select_contacts_error_contact_has_invalid_phone_number);
        } else {
            for (GroupsValidateMembersContact selectedContact : selectedContacts) {
                if (selectedContact.equalsContact(contactToAdd)) {
                    return ValidationResult.failure(R.string.create_event_select_contacts_error_contact_already_added);
                }
            }
        }

        return ValidationResult.success();
    }

    /**
     * Checks that the new phone number entry does not conflict with existing entries.
     *
     * @param newPhoneNumber The number that should be added.
     * @return A successful result if the phone number can be added.
     */
    private ValidationResult validateNewPhoneNumber(String newPhoneNumber) {
        WeShareApplication.getInstance();
        for (GroupsValidateMembersContact contact : selectedContacts) {
            // check phone numbers
            if (PhoneUtils.normalizePhoneNumber(contact.getNumber()).equalsIgnoreCase(PhoneUtils.normalizePhoneNumber(newPhoneNumber))) {
                return ValidationResult.failure(R.string.create_event_select_contacts_error_contact_already_added);
            }
        }
        return ValidationResult.success();
    }

    /**
     * Validates that a contact can be removed.
     *
     * @param contactToRemove The contact that should be removed.
     * @return A successful result if the contact can be removed.
     */
    private ValidationResult validateRemoveContact(GroupsValidateMembersContact contactToRemove) {
        // make sure we have a valid number
        WeShareApplication.getInstance();
        if (contactToRemove == null || TextUtils.isEmpty(contactToRemove.getNumber())) {
            return ValidationResult.failure(R.string.create_event_select_contacts_error_contact_has_invalid_phone_number);
        } else {
            // find contact in selection
            if (contactToRemove.getClientContactKey() != null) {
                // check using client contact keys if available
                for (GroupsValidateMembersContact selectedContact : selectedContacts) {
                    if (selectedContact.equalsContact(contactToRemove)) {
                        return ValidationResult.success();
                    }
                }
            } else {
                // check using normalized numbers otherwise
                String normalizedNumber = PhoneUtils.normalizePhoneNumber(contactToRemove.getNumber());

                for (GroupsValidateMembersContact selectedContact : selectedContacts) {
                    if (PhoneUtils.normalizePhoneNumber(selectedContact.getNumber()).equals(normalizedNumber)) {
                        return ValidationResult.success();
                    }
                }
            }

            // Reached when no selected contact matched in either branch.
            return ValidationResult.failure(R.string.create_event_select_contacts_error_contact_to_remove_not_found);
        }
    }

    /**
     * Copies photo URIs from selected contacts to the matching validated members.
     */
    private void syncPhotoUris() {
        // When validatedMembers is null there is nothing to update.
        if (validatedMembers != null) {
            GroupsValidateMembersContact selectedContact;

            for (GroupsValidateMembersContact validatedMember : validatedMembers) {
                selectedContact = findSelectedContact(validatedMember);

                // A member with no matching selected contact keeps its existing photo URI.
                if (selectedContact != null) {
                    validatedMember.setPhotoUri(selectedContact.getPhotoUri());
                }
            }
        }
    }

    /**
     * Finds a selected contact that matches the supplied search contact.
     *
     * @param searchContact The contact to find.
     * @return A matching contact or <code>null</code> if none was found.
     */
    private GroupsValidateMembersContact findSelectedContact(GroupsValidateMembersContact searchContact) {
        // The first match in selection order wins.
        for (GroupsValidateMembersContact selectedContact : selectedContacts) {
            if (selectedContact.equalsContact(searchContact)) {
                return selectedContact;
            }
        }

        return null;
    }

    /**
     * Resets state of the store.
     */
    private void resetState() {
        // Lists are cleared in place, so lists handed out earlier by the getters are emptied too.
        // The loaded list is the contact repository's own, so it is replaced instead.
        loadedContacts = new ArrayList<>();
        filteredContacts.clear();
        filterQuery = null;
        selectedContacts.clear();
        imageUri = null;
        title = null;
        imageId = null;
        group = null;
    }

    /**
     * Gets the final group.
     *
     * @return A group.
     */
    @Override
    public Group getGroup() {
        return group;
    }

    /**
     * Gets the image ID.
     *
     * @return An image ID.
     */
    @Override
    public String getImageId() {
        return imageId;
    }

    /**
     * Gets the group create image URI.
     *
     * @return An image URI.
     */
    @Override
    public Uri getImageUri() {
        return imageUri;
    }

    /**
     * Gets the current filter text.
     *
     * @return A filter text.
     */
    @Override
    public String getFilterQuery() {
        return filterQuery;
    }

    /**
     * Gets loaded contacts.
     *
     * @return List of contacts.
     */
    @Override
    public List<Contact> getLoadedContacts() {
        return loadedContacts;
    }

    /**
     * Gets filtered contacts.
     *
     * @return List of contacts.
     */
    @Override
    public List<Contact> getFilteredContacts() {
        return filteredContacts;
    }

    /**
     * Gets the selected contacts.
     *
     * @return List of contacts.
     */
    @Override
    public List<GroupsValidateMembersContact> getSelectedContacts() {
        // Returns the live list. Callers that modify it change the store's state directly.
        return selectedContacts;
    }

    /**
     * Gets list of validated members.
     *
     * @return List of contacts.
     */
    @Override
    public List<GroupsValidateMembersContact> getValidatedMembers() {
        return validatedMembers;
    }

    /**
     * Convenience method to copy validated members to selected contacts.
     */
    @Override
    public void selectValidatedMembers() {
        // validatedMembers must not be null, because addAll(null) throws NullPointerException.
        // Afterwards both lists share the same member objects.
        selectedContacts.clear();
        selectedContacts.addAll(validatedMembers);
    }

    /**
     * Gets the group create title.
     *
     * @return A group title.
     */
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getStoreName() {
        return "GroupCreateStore";
    }

    /**
     * A failure carries the already resolved localised message. A success carries a null message.
     */
    private static class ValidationResult {
        private final boolean valid;
        private final String errorMessage;

        private ValidationResult(boolean valid, String errorMessage) {
            this.valid = valid;
            this.errorMessage = errorMessage;
        }

        public static ValidationResult failure(int errorResource) {
            // The resource is resolved immediately, so the application instance must exist when
            // validation runs.
            return new ValidationResult(false, WeShareApplication.getInstance().getString(errorResource));
        }

        public static ValidationResult success() {
            return new ValidationResult(true, null);
        }

        public boolean isValid() {
            return valid;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
