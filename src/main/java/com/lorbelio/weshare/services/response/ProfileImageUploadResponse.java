/*
 * Carries the result of a profile image upload, with Gson binding the JSON "data" member to
 * imageUpload.
 */
package com.lorbelio.weshare.services.response;

import com.lorbelio.weshare.models.image.ImageUpload;
import com.lorbelio.weshare.services.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileImageUploadResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private ImageUpload imageUpload;

    public ImageUpload getImageUpload() {
        return imageUpload;
    }

    /**
     * Overwrites the value Gson set, so later getImageUpload calls return this one.
     */
    public void setImageUpload(ImageUpload imageUpload) {
        this.imageUpload = imageUpload;
    }
}
