package com.lorbelio.weshare.services.response;

import android.text.TextUtils;

import com.lorbelio.weshare.models.Contact;

import app.ui.GroupMemberUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupsValidateMembersContact implements Serializable {
    /**
     * Changing this value makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -4943254765437419L;

    /**
     * The display name of the contact.
     */
    @Expose
    @SerializedName("name")
    private String displayName;

    /**
     * The contact-number.
     */
    @Expose
    @SerializedName("phoneNumber")
    private String number;

    /**
     * The URI linking to the contacts profile photo. May be null.
     */
    private String photoUri;

    /**
     * The input string that the user entered in order to find this contact.
     */
    @Expose
    @SerializedName("rawInput")
    private String rawInput;

    /**
     * The key identifying this contact at the endpoint of the communication.
     */
    @Expose
    @SerializedName("clientContactKey")
    private String clientContactKey;

    /**
     * The validation status for this contact.
     */
    @Expose
    @SerializedName("status")
    private GroupsValidateMembersContactStatus validationStatus;

    /**
     * Whether the phone number belongs to a WeShare user.
     */
    @Expose
    @SerializedName("isWeShareUser")
    private boolean isWeShareUser;

    /**
     * The phone prefix, if any, to use for this contact.
     */
    @Expose
    @SerializedName("phonePrefix")
    private String validatedPrefix;

    /**
     * Contact without connected contact data.
     *
     * @param number The contact-number.
     * @param displayName The formatted name of the contact.
     * @param clientContactKey The key identifying this contact at the endpoint of the communication.
     */
    public GroupsValidateMembersContact(String number, String displayName, String clientContactKey) {
        // equalsContact treats contacts built with the same key as the same contact.
        this.number = number;
        this.displayName = displayName;
        this.clientContactKey = clientContactKey;
    }

    /**
     * Contact built from the given contact; its hash code becomes the client contact key.
     *
     * @param contact The contact to take the number and display name from.
     */
    public GroupsValidateMembersContact(Contact contact) {
        this.number = contact.getNumber();
        this.displayName = contact.getDisplayName();
        // The key is the decimal form of Contact.hashCode(), e.g. -17 becomes "-17". Contacts with
        // equal hash codes get equal keys.
        this.clientContactKey = String.valueOf(contact.hashCode());
    }

    /**
     * Default constructor.
     */
    public GroupsValidateMembersContact() {}

//region Public API

    /**
     * Clears the locally stored validated prefix.
     */
    public void clearValidatedPrefix() {
        // Afterwards hasValidatedPrefix returns false and toString prints "null" for the prefix.
        validatedPrefix = null;
    }

    /**
     * Checks whether the given contact has the same client contact key as this.
     *
     * @param other The other contact.
     * @return Whether these two contacts have the same client contact key.
     */
    public boolean equalsContact(GroupsValidateMembersContact other) {
        // Only the client contact key is compared; name, number and prefix are ignored. other must
        // not be null, because its field is read directly.
        return GroupMemberUtils.equalsNullSafe(clientContactKey, other.clientContactKey);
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

    public String getRawInput() {
        return rawInput;
    }

    public String getValidatedPrefix() {
        return validatedPrefix;
    }

    public GroupsValidateMembersContactStatus getValidationStatus() {
        return validationStatus;
    }

    /**
     * Whether the contact has a client contact key.
     *
     * @return Whether the contact has a client contact key.
     */
    public boolean hasClientContactKey() {
        // Only null counts as missing, so an empty key still returns true.
        return clientContactKey != null;
    }

    /**
     * Whether the contact has a validated prefix.
     *
     * @return Whether the contact has a validated prefix.
     */
    public boolean hasValidatedPrefix() {
        // Null and an empty string both count as no prefix, unlike in hasClientContactKey.
        return (!TextUtils.isEmpty(validatedPrefix));
    }

    public boolean isValidated() {
        // Status is null for locally built contacts and for codes without a matching constant.
        if (validationStatus == null) { return false; }
        // An existing member counts as validated. Both invalid statuses return false.
        return validationStatus == GroupsValidateMembersContactStatus.VALID_INPUT
                || validationStatus == GroupsValidateMembersContactStatus.ALREADY_MEMBER;
    }

    public boolean isWeShareUser() {
        return isWeShareUser;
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

    public void setRawInput(String rawInput) {
        this.rawInput = rawInput;
    }

    public void setValidatedPrefix(String validatedPrefix) {
        this.validatedPrefix = validatedPrefix;
    }

    /**
     * Pretty formats this contact to a string, and returns it.
     *
     * @return the pretty formatted contact.
     */
    @Override
    public String toString() {
        // Null parts print as "null". Name "Test", no prefix, number "12345678" and key "42" give
        // "Test, null 12345678, #42".
        return displayName + ", " + validatedPrefix + " " + number + ", #" + clientContactKey;
    }

//endregion
}
