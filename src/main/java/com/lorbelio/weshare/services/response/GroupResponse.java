/*
 * Holds the single group that Gson reads from the reply's "data" key, next to the fields inherited
 * from BaseResponse; group stays null when "data" is absent.
 */
package com.lorbelio.weshare.services.response;

import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.services.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Group group;

    /**
     * Gson creates instances through this empty constructor, while the other one builds a response
     * in code.
     */
    public GroupResponse() { }

    public GroupResponse(Group group) {
        this.group = group;
    }

    public Group getGroup() {
        return group;
    }
}
