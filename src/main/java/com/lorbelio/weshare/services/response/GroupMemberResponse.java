/*
 * Wraps a reply whose JSON "data" member is one group member, which Gson binds to the member
 * field.
 */
package com.lorbelio.weshare.services.response;

import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.services.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupMemberResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private GroupMember member;

    /**
     * This is the sole constructor, and the member passed in is what getMember returns.
     */
    public GroupMemberResponse(GroupMember member) {
        this.member = member;
    }

    public GroupMember getMember() {
        return member;
    }

}
