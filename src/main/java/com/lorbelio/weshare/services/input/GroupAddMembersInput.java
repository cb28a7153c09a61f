/*
 * Gson request body that carries a list of contact entries under the single key members.
 */
package com.lorbelio.weshare.services.input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Add members request body
 */
public class GroupAddMembersInput {
    @SerializedName(value = "members")
    @Expose
    private final List<GroupValidatedContactInput> members;

    /**
     * The list reference is stored as given, so a null or empty list passes through unchanged.
     */
    public GroupAddMembersInput(List<GroupValidatedContactInput> members) {
        this.members = members;
    }

    public List<GroupValidatedContactInput> getMembers() {
        return members;
    }
}
