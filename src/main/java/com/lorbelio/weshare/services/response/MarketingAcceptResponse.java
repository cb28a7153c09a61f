/*
 * Wraps the reply to accepting marketing, with Gson binding the JSON "data" member to marketing so
 * that getMarketing returns it as parsed.
 */
package com.lorbelio.weshare.services.response;

import com.lorbelio.weshare.models.Marketing;
import com.lorbelio.weshare.services.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarketingAcceptResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Marketing marketing;

    public Marketing getMarketing() {
        return marketing;
    }
}
