/*
 * Wraps a reply whose JSON "data" member is a single expense, which Gson binds to the expense
 * field.
 */
package com.lorbelio.weshare.services.response;

import com.lorbelio.weshare.models.expense.Expense;
import com.lorbelio.weshare.services.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupExpenseResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Expense expense;

    public GroupExpenseResponse() {}

    /**
     * Builds the response around a given expense without going through JSON.
     */
    public GroupExpenseResponse(Expense expense) {
        this.expense = expense;
    }

    public Expense getExpense() {
        return expense;
    }
}
