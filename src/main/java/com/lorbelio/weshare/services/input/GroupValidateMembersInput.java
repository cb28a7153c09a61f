/*
 * Gson request body that wraps a list of contact entries under members, with the same shape as the
 * add-members body.
 */
package com.lorbelio.weshare.services.input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Validate members request body
 */
public class GroupValidateMembersInput {
    @SerializedName(value = "members")
    @Expose
    private final List<GroupValidatedContactInput> members;

    public GroupValidateMembersInput(List<GroupValidatedContactInput> members) {
        this.members = members;
    }

    public List<GroupValidatedContactInput> getMembers() {
        return members;
    }
}
