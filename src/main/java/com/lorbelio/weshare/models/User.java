package com.lorbelio.weshare.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * User model
 */
public class User {
    /**
     * No constructor is declared, so the strings start null and the three booleans false until
     * set.
     */
    @Expose
    @SerializedName("countryCode")
    private String countryCode;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("imageId")
    private String imageId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("phoneNumber")
    private String phoneNumber;

    /**
     * Despite the field name, its annotation string is "phonePrefix", the same one PhoneCountry
     * uses for its prefix field. countryCode is kept separately.
     */
    @Expose
    @SerializedName("phonePrefix")
    private String phoneCountry;

    /**
     * Primitive, so a value never set reads as false, the same as not accepted.
     */
    @Expose
    @SerializedName("acceptMarketingTerms")
    private boolean acceptMarketingTerms;

    @Expose
    @SerializedName("pushEnabled")
    private boolean pushEnabled;

    /**
     * The accessors are isMobilePayUser and setMobilePayUser, while the field keeps the "is"
     * prefix and the "isMobilePayUser" annotation string.
     */
    @Expose
    @SerializedName("isMobilePayUser")
    private boolean isMobilePayUser;

    /**
     * @return The countryCode
     */
    public String getCountryCode() {
        return countryCode;
    }

    public String getEmail() {
        return email;
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @return The imageId
     */
    public String getImageId() {
        return imageId;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the value held under the "phonePrefix" annotation, not a country code.
     */
    public String getPhoneCountry() {
        return phoneCountry;
    }

    /**
     * @return The phoneNumber
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Whether the user accepted the marketing terms
     * @return true if the user accepted, otherwise the user has not accepted
     */
    public boolean isAcceptMarketingTerms() {
        return acceptMarketingTerms;
    }

    /**
     * Indicates whether the user is a MobilePay user
     * @return true if the user is marked as a MobilePay user
     */
    public boolean isMobilePayUser() {
        return isMobilePayUser;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    /**
     * @param acceptMarketingTerms whether the user accepted the marketing terms
     */
    public void setAcceptMarketingTerms(boolean acceptMarketingTerms) {
        this.acceptMarketingTerms = acceptMarketingTerms;
    }

    /**
     * @param countryCode The countryCode
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @param imageId The id of the image
     */
    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /**
     * Indicates whether the user is a MobilePay user
     * @param isMobilePayUser true if the user should be marked as MobilePay user
     */
    public void setMobilePayUser(boolean isMobilePayUser) {
        this.isMobilePayUser = isMobilePayUser;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneCountry(String phoneCountry) {
        this.phoneCountry = phoneCountry;
    }

    /**
     * @param phoneNumber The phoneNumber
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }
}
