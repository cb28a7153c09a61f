/*
 * Pairs a client message id with an edited Expense for Gson serialization. It has the same shape
 * and the same two JSON keys as the create-expense body.
 */
package com.lorbelio.weshare.services.input;

import com.lorbelio.weshare.models.expense.Expense;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Input for chat edit {@link Expense}
 */
public class ChatEditExpenseInput {
    /**
     * The JSON key is clientMessageId, not the field name clientId.
     */
    @SerializedName(value = "clientMessageId")
    @Expose
    private final String clientId;
    @SerializedName(value = "data")
    @Expose
    private final Expense expense;

    public ChatEditExpenseInput(String clientId, Expense expense) {
        this.clientId = clientId;
        this.expense = expense;
    }

    public String getClientId() {
        return clientId;
    }

    public Expense getExpense() {
        return expense;
    }
}
