/*
 * Gson request body that sends one version string under the key version, fixed when it is built.
 */
package com.lorbelio.weshare.services.input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Terms request body
 */
public class TermsAcceptInput {
    @SerializedName(value = "version")
    @Expose
    private final String version;

    public TermsAcceptInput(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
