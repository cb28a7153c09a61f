package com.lorbelio.weshare.models.signup;

import android.graphics.drawable.Drawable;

public class SignUpMobilePayAppModel {

    private final String playStorePrefix = "market://details?id=";

    private String appName;
    private String packageName;

    /**
     * Stays null until setIconResource is called.
     */
    private Drawable appIconDrawable;
    private String playStoreURIString;

    public SignUpMobilePayAppModel(final String packageName) {
        super();
        this.packageName = packageName;
        // Takes the first two characters uppercased; a package name shorter than two characters
        // throws StringIndexOutOfBoundsException.
        this.appName = "MobilePay " + packageName.substring(0, 2).toUpperCase();
        this.playStoreURIString = handlePlayStoreURIInit(packageName);
    }

    /**
     * Returns null unless the last dot-separated segment is exactly "mobilepay", so callers must
     * handle a null URI.
     */
    private String handlePlayStoreURIInit(final String packageName) {
        String[] packageParts = packageName.split("\\.");
        if (packageParts[packageParts.length - 1].equals("mobilepay")) {
            return new StringBuilder(playStorePrefix).append(packageName).toString();
        } else {
            return null;
        }
    }

    public Drawable getAppIconDrawable() {
        return appIconDrawable;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPlayStoreURIString() {
        return playStoreURIString;
    }

    public void setAppName(final String appName) {
        this.appName = appName;
    }

    public void setIconResource(final Drawable appIconDrawable) {
        this.appIconDrawable = appIconDrawable;
    }

}
