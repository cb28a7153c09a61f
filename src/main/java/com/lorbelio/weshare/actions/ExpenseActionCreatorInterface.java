/*
 * Declares the operations that drive expense creation and editing, from form setters to loading a
 * chat entry for editing. ExpenseActionCreator implements every one of them.
 */
package com.lorbelio.weshare.actions;

import com.lorbelio.weshare.models.Currency;
import com.lorbelio.weshare.models.ExchangeCurrency;
import com.lorbelio.weshare.models.expense.Expense;
import com.lorbelio.weshare.models.expense.ExpenseDebitor;
import com.lorbelio.weshare.models.groups.GroupMember;

/**
 * Extends StringPairChecker, as the group and sign-up action interfaces also do.
 */
public interface ExpenseActionCreatorInterface extends StringPairChecker {

    void initializeCreateExpense();

    void setGroupCurrency(Currency currency);

    void setAmount(String amount);

    void setSelectedCurrency(ExchangeCurrency selectedCurrency);

    void lockDebitor(ExpenseDebitor debitor);

    void unlockDebitor(ExpenseDebitor debitor);

    void addDebitor(ExpenseDebitor debitor);

    void setDebitorToEdit(ExpenseDebitor debitor);

    void removeDebitor(ExpenseDebitor debitor);

    void setCreditor(GroupMember member);

    void setMessage(String message);

    void initializeEditExpense(Expense expense);

    /**
     * The implementation uses both ids for the action key but only id for the cache lookup.
     */
    void loadChatEntryToEdit(String groupId, String id);
}
