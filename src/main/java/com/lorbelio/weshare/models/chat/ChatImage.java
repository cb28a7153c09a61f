/*
 * Persists a chat image reference in Realm and maps it to JSON through Gson: imageId, width and
 * height are read from and written to the API, while localImageId exists only on the device.
 */
package com.lorbelio.weshare.models.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ChatImage extends RealmObject {
    private String localImageId;            // api: none (local)
    @Expose
    @SerializedName("imageId")    // api: same
    private String imageId;
    @Expose
    @SerializedName("width")    // api: same
    private int width;
    @Expose
    @SerializedName("height")    // api: same
    private int height;

    public ChatImage() {
    }

    /**
     * Width and height stay 0 here until their setters are called.
     */
    public ChatImage(String localImageId, String imageId) {
        this.setLocalImageId(localImageId);
        this.setImageId(imageId);
    }

    public int getHeight() {
        return height;
    }

    public String getImageId() {
        return imageId;
    }

    public String getLocalImageId() {
        return localImageId;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setLocalImageId(String localImageId) {
        this.localImageId = localImageId;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
