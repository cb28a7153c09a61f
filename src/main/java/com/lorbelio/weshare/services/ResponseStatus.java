/*
 * Gson-filled status object carrying a numeric code and a text from the "statusCode" and
 * "statusText" keys.
 */
package com.lorbelio.weshare.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseStatus {

    /**
     * Unboxes the Integer field, so it throws NullPointerException when no code was parsed or set.
     */
    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;

    @SerializedName("statusText")
    @Expose
    private String statusText;
}
