/*
 * Holds one expense as a Realm-stored object that Gson also maps to JSON under the @SerializedName
 * keys. The @Ignore fields (entered text, ready flag and validation error) live only in memory, so
 * a copy read back from Realm has them at null or false. Amounts are kept both in the main
 * currency and in an optional foreign currency with its own rate, code and decimal places. Each
 * ExpenseDebitor in debitors holds its own amount and foreign amount.
 */
package com.lorbelio.weshare.models.expense;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.util.Date;

public class Expense extends RealmObject {
    /**
     * Primitive boolean flags like this one start at false on a new object or when the JSON key is
     * absent, and can never be null, unlike the boxed Long, Double and Integer fields.
     */
    @Expose
    @SerializedName("isDeleted")
    private boolean isDeleted;

    @Expose
    @SerializedName("canModify")
    private boolean canModify;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("groupId")
    private String groupId;

    /**
     * Boxed, so it can be null; unboxing it to a double without a null check throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("foreignExchangeRate")
    private Double foreignExchangeRate;

    @Expose
    @SerializedName("foreignExchangeRateTimestamp")
    private Date foreignExchangeRateTimestamp;

    @Expose
    @SerializedName("creatorUserId")
    private String creatorUserId;

    @Expose
    @SerializedName("creditorUserId")
    private String creditorUserId;

    @Expose
    @SerializedName("isCreditorCurrentUser")
    private boolean isCreditorCurrentUser;

    @Expose
    @SerializedName("imageId")
    private String imageId;

    @Expose
    @SerializedName("isModified")
    private boolean isModified;

    @Expose
    @SerializedName("isSharedWithCurrentUser")
    private boolean isSharedWithCurrentUser;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("foreignCurrencyCode")
    private String foreignCurrencyCode;

    @Expose
    @SerializedName("foreignCurrencyDecimalPlaces")
    private Integer foreignCurrencyDecimalPlaces;

    /**
     * Read through isForeignCurrencySpecified; the foreign rate, code, decimal places and amount
     * are separate fields, and nothing in this class keeps them consistent with this flag.
     */
    @Expose
    @SerializedName("foreignCurrencySpecified")
    private boolean foreignCurrencySpecified;

    /**
     * Whole-number Long, so no fractional part is held here; it is null until set or when the JSON
     * has no amount key.
     */
    @Expose
    @SerializedName("amount")
    private Long amount;

    @Expose
    @SerializedName("foreignAmount")
    private Long foreignAmount;

    @Expose
    @SerializedName("timestamp")
    private Date timestamp;

    /**
     * Realm stores these as linked ExpenseDebitor objects; on an instance made with the
     * no-argument constructor this stays null until setDebitors is called.
     */
    @Expose
    @SerializedName("debitors")
    private RealmList<ExpenseDebitor> debitors;

    //The raw entered string value of the expense amount. Not persisted.
    @Ignore
    private String enteredAmount;

    //Ready flag kept only in memory. Not persisted.
    @Ignore
    private boolean isReady;

    //Describes why this expense is not valid, if it isn't. Not persisted.
    @Ignore
    private String validationError;

    /**
     * Realm needs a public no-argument constructor; it sets nothing, so every field starts at its
     * Java default of null or false.
     */
    public Expense() {
    }

    // region Getters
    public Long getAmount() {
        return amount;
    }

    public boolean getCanModify() {
        return canModify;
    }

    public String getCreatorUserId() {
        return creatorUserId;
    }

    public String getCreditorUserId() {
        return creditorUserId;
    }

    public RealmList<ExpenseDebitor> getDebitors() {
        return debitors;
    }

    public String getEnteredAmount() {
        return enteredAmount;
    }

    public Long getForeignAmount() {
        return foreignAmount;
    }

    public String getForeignCurrencyCode() {
        return foreignCurrencyCode;
    }

    public Integer getForeignCurrencyDecimalPlaces() {
        return foreignCurrencyDecimalPlaces;
    }

    public Double getForeignExchangeRate() {
        return foreignExchangeRate;
    }

    public Date getForeignExchangeRateTimestamp() {
        return foreignExchangeRateTimestamp;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getId() {
        return id;
    }

    public String getImageId() {
        return imageId;
    }

    /**
     * Getter names mix styles (getIsDeleted beside isCreditorCurrentUser), but Gson and Realm work
     * from the field names, so renaming these methods does not change JSON keys or stored columns.
     */
    public boolean getIsDeleted() {
        return isDeleted;
    }

    public boolean getIsModified() {
        return isModified;
    }

    public String getMessage() {
        return message;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * Returns null unless setValidationError has been called on this same instance.
     */
    public String getValidationError() {
        return validationError;
    }

    public boolean isCreditorCurrentUser() {
        return isCreditorCurrentUser;
    }

    public boolean isForeignCurrencySpecified() {
        return foreignCurrencySpecified;
    }

    /**
     * A copy of this expense loaded again from Realm reports false here, whatever was set before.
     */
    public boolean isReady() {
        return isReady;
    }

    public boolean isSharedWithCurrentUser() {
        return isSharedWithCurrentUser;
    }
    // endregion

    // region Setters
    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setCanModify(boolean value) { canModify = value; }

    public void setCreatorUserId(String creatorUserId) {
        this.creatorUserId = creatorUserId;
    }

    public void setCreditorCurrentUser(boolean creditorCurrentUser) {
        isCreditorCurrentUser = creditorCurrentUser;
    }

    public void setCreditorUserId(String creditorUserId) {
        this.creditorUserId = creditorUserId;
    }

    /**
     * Replaces the whole list reference rather than copying entries into the existing list.
     */
    public void setDebitors(RealmList<ExpenseDebitor> debitors) {
        this.debitors = debitors;
    }

    public void setEnteredAmount(String enteredAmount) {
        this.enteredAmount = enteredAmount;
    }

    public void setForeignAmount(Long foreignAmount) {
        this.foreignAmount = foreignAmount;
    }

    public void setForeignCurrencyCode(String foreignCurrencyCode) {
        this.foreignCurrencyCode = foreignCurrencyCode;
    }

    public void setForeignCurrencyDecimalPlaces(Integer foreignCurrencyDecimalPlaces) {
        this.foreignCurrencyDecimalPlaces = foreignCurrencyDecimalPlaces;
    }

    public void setForeignCurrencySpecified(boolean foreignCurrencySpecified) {
        this.foreignCurrencySpecified = foreignCurrencySpecified;
    }

    public void setForeignExchangeRate(Double foreignExchangeRate) {
        this.foreignExchangeRate = foreignExchangeRate;
    }

    public void setForeignExchangeRateTimestamp(Date foreignExchangeRateTimestamp) {
        this.foreignExchangeRateTimestamp = foreignExchangeRateTimestamp;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(String id) { this.id = id; }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setIsDeleted(boolean deleted) {
        this.isDeleted = deleted;
    }

    public void setIsModified(boolean modified) {
        this.isModified = modified;
    }

    public void setIsReady(boolean ready) {
        this.isReady = ready;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSharedWithCurrentUser(boolean sharedWithCurrentUser) {
        isSharedWithCurrentUser = sharedWithCurrentUser;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setValidationError(String validationError) {
        this.validationError = validationError;
    }
    // endregion
}
