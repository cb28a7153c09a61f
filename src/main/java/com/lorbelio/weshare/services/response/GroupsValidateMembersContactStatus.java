package com.lorbelio.weshare.services.response;

import com.google.gson.annotations.SerializedName;

public enum GroupsValidateMembersContactStatus {
    /**
     * The input is invalid.
     */
    @SerializedName("1")
    INVALID_INPUT,
    /**
     * The input is valid.
     */
    @SerializedName("2") VALID_INPUT,
    /**
     * The contact is already a member of the group.
     */
    @SerializedName("4") ALREADY_MEMBER,
    /**
     * The input is invalid for the caller's nationality.
     */
    @SerializedName("5") INVALID_INPUT_WRONG_NATIONALITY,
}
