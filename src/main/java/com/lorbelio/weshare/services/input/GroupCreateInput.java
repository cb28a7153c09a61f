/*
 * Immutable Gson request body for a new group, holding a name, a currency code, an image id and
 * the first member list. All of them come in through one constructor and are read back through
 * getters.
 */
package com.lorbelio.weshare.services.input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Create group request body
 */
public class GroupCreateInput {
    @SerializedName(value = "name")
    @Expose
    private final String name;
    /**
     * The field is named currencyCode, but it is sent under the JSON key currency.
     */
    @SerializedName(value = "currency")
    @Expose
    private final String currencyCode;
    /**
     * The image is referred to by an id string, not by image data.
     */
    @SerializedName(value = "imageId")
    @Expose
    private final String imageId;
    @SerializedName(value = "members")
    @Expose
    private final List<GroupValidatedContactInput> members;

    /**
     * The arguments are stored without any checks, so a null argument is kept as it is.
     */
    public GroupCreateInput(String name, String currencyCode, String imageId, List<GroupValidatedContactInput> members) {
        this.name = name;
        this.currencyCode = currencyCode;
        this.imageId = imageId;
        this.members = members;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getImageId() {
        return imageId;
    }

    public List<GroupValidatedContactInput> getMembers() {
        return members;
    }

    public String getName() {
        return name;
    }
}
