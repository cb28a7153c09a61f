/*
 * Wraps a settle-up overview reply, where Gson turns the JSON "data" array into the members list
 * with one settle-up entry per member.
 */
package com.lorbelio.weshare.services.response;

import com.lorbelio.weshare.models.settle.SettleUpMember;
import com.lorbelio.weshare.services.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupSettleUpOverviewResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private List<SettleUpMember> members;

    public GroupSettleUpOverviewResponse(List<SettleUpMember> members) {
        this.members = members;
    }

    public List<SettleUpMember> getMembers() {
        return members;
    }

    /**
     * Replaces the whole list reference rather than changing the entries of the current list.
     */
    public void setMembers(List<SettleUpMember> members) {
        this.members = members;
    }
}
