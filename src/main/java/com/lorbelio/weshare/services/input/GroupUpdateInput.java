/*
 * Gson request body that holds only a new group name, sent under the key name.
 */
package com.lorbelio.weshare.services.input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Update group request body
 */
public class GroupUpdateInput {
    @SerializedName(value = "name")
    @Expose
    private final String name;

    public GroupUpdateInput(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
