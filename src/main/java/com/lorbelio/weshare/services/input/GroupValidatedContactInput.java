/*
 * Represents one group member contact as a display name, a phone number and a client-side key. It
 * can be built from a validation-response contact, from a Contact, or from raw values. The two
 * equalsContact methods compare only clientContactKey, so that key is what identifies an entry.
 * Only the name, number and key carry Gson annotations, and photoUri is local state set through
 * its setter.
 */
package com.lorbelio.weshare.services.input;

import com.lorbelio.weshare.models.Contact;
import com.lorbelio.weshare.services.response.GroupsValidateMembersContact;

import app.ui.GroupMemberUtils;
import app.ui.PhoneUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupValidatedContactInput {
    @SerializedName(value = "name")
    @Expose
    private String displayName;
    @SerializedName(value = "phoneNumber")
    @Expose
    private String number;
    @SerializedName(value = "clientContactKey")
    @Expose
    private String clientContactKey;
    private String photoUri;

    public GroupValidatedContactInput(GroupsValidateMembersContact contact) {
        String contactNumber = contact.getNumber();
        // A number that PhoneUtils.isInternational reports as international is kept as it is.
        // Otherwise the validated prefix is put in front only when the contact is validated and
        // has a prefix, so prefix "+45" and number "12345678" give "+4512345678". Any other number
        // is kept unchanged.
        if (PhoneUtils.isInternational(contactNumber)) {
            number = contactNumber;
        } else if (contact.isValidated() && contact.hasValidatedPrefix()) {
            number = contact.getValidatedPrefix() + contactNumber;
        } else {
            number = contactNumber;
        }

        displayName = contact.getDisplayName();
        clientContactKey = contact.getClientContactKey();
    }

    public GroupValidatedContactInput(String number, String displayName, String clientContactKey) {
        this.number = number;
        this.displayName = displayName;
        this.clientContactKey = clientContactKey;
    }

    public boolean equalsContact(GroupsValidateMembersContact groupsValidateMembersContact) {
        return GroupMemberUtils.equalsNullSafe(clientContactKey, groupsValidateMembersContact.getClientContactKey());
    }

    public GroupValidatedContactInput(Contact contact) {
        number = contact.getNumber();
        displayName = contact.getDisplayName();
        // The key is built from the Contact's hashCode, so it matches only entries whose key came
        // from the same hash value.
        clientContactKey = String.valueOf(contact.hashCode());
    }

    public GroupValidatedContactInput() {
    }

    public boolean equalsContact(GroupValidatedContactInput groupsValidateMembersContact) {
        return GroupMemberUtils.equalsNullSafe(clientContactKey, groupsValidateMembersContact.clientContactKey);
    }

    public String getClientContactKey() {
        return clientContactKey;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getNumber() {
        return number;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setClientContactKey(String clientContactKey) {
        this.clientContactKey = clientContactKey;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }
}
