/*
 * Wraps a member-validation reply: Gson turns the JSON "data" array into
 * GroupsValidateMembersContact objects, and each one carries the status that isValidated checks.
 */
package com.lorbelio.weshare.services.response;

import com.lorbelio.weshare.services.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupsValidateMembersResponse extends BaseResponse {
    /**
     * The list of validated contacts.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<GroupsValidateMembersContact> members;

    public ArrayList<GroupsValidateMembersContact> getMembers() {
        return members;
    }

    /**
     * Swaps in a whole new list, while callers that still hold the old list keep that list.
     */
    public void setMembers(ArrayList<GroupsValidateMembersContact>members) {
        this.members = members;
    }
}
