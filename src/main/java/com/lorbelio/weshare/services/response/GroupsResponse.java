/*
 * Holds the list of groups that Gson reads from the reply's "data" array; getGroups returns that
 * same list, not a copy, and null when "data" is absent.
 */
package com.lorbelio.weshare.services.response;

import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.services.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupsResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private List<Group> groups;

    /**
     * Gson creates instances through this empty constructor.
     */
    public GroupsResponse() { }

    public GroupsResponse(List<Group> groups) {
        this.groups = groups;
    }

    public List<Group> getGroups() {
        return groups;
    }
}
