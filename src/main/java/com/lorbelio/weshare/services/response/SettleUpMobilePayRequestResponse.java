/*
 * Wraps a settle-up payment request reply, with Gson binding the JSON "data" member to
 * mobilePayInfo, which the getter returns unchanged.
 */
package com.lorbelio.weshare.services.response;

import com.lorbelio.weshare.models.settle.SettleUpMobilePayRequestInfo;
import com.lorbelio.weshare.services.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettleUpMobilePayRequestResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private SettleUpMobilePayRequestInfo mobilePayInfo;

    public SettleUpMobilePayRequestInfo getMobilePayInfo() {
        return mobilePayInfo;
    }
}
