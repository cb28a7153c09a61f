/*
 * Wraps a terms reply, with Gson binding the JSON "data" member to the Terms object that getTerms
 * returns.
 */
package com.lorbelio.weshare.services.response;

import com.lorbelio.weshare.models.Terms;
import com.lorbelio.weshare.services.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TermsResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Terms terms;

    public Terms getTerms() {
        return terms;
    }
}
