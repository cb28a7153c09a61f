/*
 * Gson fills id from the reply's "id" key; when that key is missing, getId returns null.
 */
package com.lorbelio.weshare.models.image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's reply to an image upload: the id the image is stored under.
 */
public class ImageUpload {

    @Expose @SerializedName("id") private String id;

    public String getId() {
        return id;
    }
}
