/*
 * Gson maps the "actionCode" JSON key onto a string that stays null when the key is absent.
 */
package com.lorbelio.weshare.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseAction {

    public String getActionCode() {
        return actionCode;
    }

    @SerializedName("actionCode")
    @Expose
    private String actionCode;
}
