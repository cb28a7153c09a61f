/*
 * Holds one debitor line of an Expense: a user id, an amount, a foreign amount, and flags for the
 * current user and for a lock, stored by Realm and mapped to JSON by Gson. The two fields without
 * @Expose, the entered text and isPartOfExpense, also lack @Ignore, so Realm stores them while
 * Gson leaves them out whenever it is set to honour @Expose.
 */
package com.lorbelio.weshare.models.expense;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ExpenseDebitor extends RealmObject {
    /**
     * Boxed Long, so it is null when the JSON key is missing or nothing set it; check before
     * arithmetic.
     */
    @Expose
    @SerializedName("amount")
    private Long amount;

    @Expose
    @SerializedName("foreignAmount")
    private Long foreignAmount;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("isCurrentUser")
    private boolean isCurrentUser;

    @Expose
    @SerializedName("isLocked")
    private boolean isLocked;

    @Expose
    @SerializedName("userId")
    private String userId;

    //The raw entered string value of the debitor amount.
    private String enteredAmount;

    //True if the debitor is part of the Expense.
    private boolean isPartOfExpense;

    /**
     * Starts each debitor as part of the expense with no entered text; Realm also calls this
     * constructor when it builds instances.
     */
    public ExpenseDebitor() {
        enteredAmount = null;
        isPartOfExpense = true;
    }

    // region Getters
    public Long getAmount() {
        return amount;
    }

    public String getEnteredAmount() {
        return enteredAmount;
    }

    public Long getForeignAmount() {
        return foreignAmount;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isCurrentUser() {
        return isCurrentUser;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public boolean isPartOfExpense() {
        return isPartOfExpense;
    }
    // endregion

    // region Setters
    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setCurrentUser(boolean currentUser) {
        isCurrentUser = currentUser;
    }

    public void setEnteredAmount(String enteredAmount) {
        this.enteredAmount = enteredAmount;
    }

    public void setForeignAmount(Long foreignAmount) {
        this.foreignAmount = foreignAmount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsLocked(boolean locked) {
        isLocked = locked;
    }

    public void setPartOfExpense(boolean partOfExpense) {
        isPartOfExpense = partOfExpense;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    // endregion

    public ExpenseDebitor(String userId, Long amount) {
        this.enteredAmount = null;
        this.userId = userId;
        this.amount = amount;
    }
}
