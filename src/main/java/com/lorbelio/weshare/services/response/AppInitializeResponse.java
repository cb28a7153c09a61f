package com.lorbelio.weshare.services.response;

import com.lorbelio.weshare.models.AppInitialize;
import com.lorbelio.weshare.services.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class that represents the JSON response body that we expect to get
 * from the API as a result of an initialize call
 */
public class AppInitializeResponse extends BaseResponse {
    /**
     * Maps the body's "data" object. The field can be renamed, but the serialized name must stay
     * "data".
     */
    @SerializedName("data")
    @Expose
    private AppInitialize appInitialize;

    /**
     * Gson uses this constructor when reading a body.
     */
    public AppInitializeResponse() { }

    public AppInitializeResponse(AppInitialize appInitialize) {
        this.appInitialize = appInitialize;
    }

    /**
     * Returns the app state data from the response
     * @return The app state data from the response
     */
    public AppInitialize getAppInitialize() {
        return appInitialize;
    }
}
