/*
 * Wraps an Expense with a client message id so Gson can serialize them, and both values are fixed
 * when it is built.
 */
package com.lorbelio.weshare.services.input;

import com.lorbelio.weshare.models.expense.Expense;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Input for chat {@link Expense}
 */
public class ChatCreateExpenseInput {
    /**
     * Serialized under the key clientMessageId even though the field is named clientId.
     */
    @SerializedName(value = "clientMessageId")
    @Expose
    private final String clientId;
    /**
     * The Expense is written as a nested JSON object under data.
     */
    @SerializedName(value = "data")
    @Expose
    private final Expense expense;

    public ChatCreateExpenseInput(String clientId, Expense expense) {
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
