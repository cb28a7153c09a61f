/*
 * Common reply envelope: Gson fills the status and action objects from the "status" and "action"
 * JSON keys, and either getter returns null when its key is absent.
 */
package com.lorbelio.weshare.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public ResponseAction getResponseAction() {
        return responseAction;
    }

    public ResponseSource getResponseSource() {
        return responseSource;
    }

    public void setResponseSource(final ResponseSource responseSource) {
        this.responseSource = responseSource;
    }

    @SerializedName("status")
    @Expose
    private ResponseStatus responseStatus;

    @SerializedName("action")
    @Expose
    private ResponseAction responseAction;

    /**
     * Has no JSON annotations, so it starts as NETWORK and changes only through setResponseSource.
     */
    private ResponseSource responseSource = ResponseSource.NETWORK;
}
