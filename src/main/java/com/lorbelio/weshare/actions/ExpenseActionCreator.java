/*
 * Sends the actions for creating or editing an expense, plus one load of a chat entry to edit.
 * Most methods wrap a single form value in Observable.just and pass it to executeDefault from
 * BaseActionCreator, with an action name and a data group name. The Dispatcher and ActionRegistry
 * given to the constructor go straight to BaseActionCreator. The one exception is
 * loadChatEntryToEdit, which passes executeCacheAndNetworkFull both a RealmCache read and an
 * ApiClient request, plus a function that stores the network response back in RealmCache.
 */
package com.lorbelio.weshare.actions;

import com.lorbelio.weshare.models.Currency;
import com.lorbelio.weshare.models.ExchangeCurrency;
import com.lorbelio.weshare.models.expense.Expense;
import com.lorbelio.weshare.models.expense.ExpenseDebitor;
import com.lorbelio.weshare.models.groups.GroupMember;

import app.contacts.ApiClient;
import app.contacts.RealmCache;
import app.ui.SplitStrings;
import lib.flux.core.dispatcher.Dispatcher;
import lib.flux.core.registry.ActionRegistry;

import rx.Observable;

public class ExpenseActionCreator extends BaseActionCreator implements ExpenseActionCreatorInterface {

    public ExpenseActionCreator(Dispatcher dispatcher, ActionRegistry actionRegistry) {
        super(dispatcher, actionRegistry);
    }

    @Override
    public void initializeCreateExpense() {
        // Starting a new expense has no value and no data group name, so both are null. The
        // (Object) cast types the Observable as Observable<Object> for its single null item.
        executeDefault("EXPENSE_CREATE_INITIALIZE", null, Observable.just((Object) null));
    }

    @Override
    public void setGroupCurrency(Currency currency) {
        // Each setter pairs an action name with its own DATA_GROUP_EXPENSE_* name and emits
        // exactly the value it was given, with no check or conversion.
        executeDefault("EXPENSE_CREATE_SET_GROUP_CURRENCY", "DATA_GROUP_EXPENSE_GROUP_CURRENCY", Observable.just(currency));
    }

    @Override
    public void setAmount(String amount) {
        // The amount is passed on as the raw String; nothing here parses it or checks that it is a
        // number.
        executeDefault("EXPENSE_CREATE_SET_AMOUNT", "DATA_GROUP_EXPENSE_AMOUNT", Observable.just(amount));
    }

    @Override
    public void setSelectedCurrency(ExchangeCurrency selectedCurrency) {
        executeDefault("EXPENSE_CREATE_SET_SELECTED_CURRENCY", "DATA_GROUP_EXPENSE_CURRENCY", Observable.just(selectedCurrency));
    }

    @Override
    public void lockDebitor(ExpenseDebitor debitor) {
        // lockDebitor, unlockDebitor, addDebitor, setDebitorToEdit and removeDebitor all use
        // DATA_GROUP_EXPENSE_DEBITOR and differ only in action name. The action name is therefore
        // the only thing that tells these five debitor changes apart.
        executeDefault("EXPENSE_CREATE_LOCK_DEBITOR", "DATA_GROUP_EXPENSE_DEBITOR", Observable.just(debitor));
    }

    @Override
    public void unlockDebitor(ExpenseDebitor debitor) {
        executeDefault("EXPENSE_CREATE_UNLOCK_DEBITOR", "DATA_GROUP_EXPENSE_DEBITOR", Observable.just(debitor));
    }

    @Override
    public void addDebitor(ExpenseDebitor debitor) {
        executeDefault("EXPENSE_CREATE_ADD_DEBITOR", "DATA_GROUP_EXPENSE_DEBITOR", Observable.just(debitor));
    }

    @Override
    public void setDebitorToEdit(ExpenseDebitor debitor) {
        executeDefault("EXPENSE_CREATE_SET_DEBITOR_TO_EDIT", "DATA_GROUP_EXPENSE_DEBITOR", Observable.just(debitor));
    }

    @Override
    public void removeDebitor(ExpenseDebitor debitor) {
        executeDefault("EXPENSE_CREATE_REMOVE_DEBITOR", "DATA_GROUP_EXPENSE_DEBITOR", Observable.just(debitor));
    }

    @Override
    public void setCreditor(GroupMember member) {
        executeDefault("EXPENSE_CREATE_SET_CREDITOR", "DATA_GROUP_EXPENSE_CREDITOR", Observable.just(member));
    }

    @Override
    public void setMessage(String message) {
        executeDefault("EXPENSE_CREATE_SET_MESSAGE", "DATA_GROUP_EXPENSE_MESSAGE", Observable.just(message));
    }

    @Override
    public void initializeEditExpense(Expense expense) {
        // Editing starts from a whole Expense under DATA_GROUP_EXPENSE, while creation sets each
        // field under its own data group.
        executeDefault("EXPENSE_EDIT_INITIALIZE", "DATA_GROUP_EXPENSE", Observable.just(expense));
    }

    @Override
    public void loadChatEntryToEdit(String groupId, String id) {
        // The key is built from groupId and id. The cache read gets only id, and the network call
        // gets both. A network response is written back through saveChatEntryFromResponse. The
        // trailing null and true are the same values GroupActionCreator.loadGroup passes.
        executeCacheAndNetworkFull(
                "EXPENSE_LOAD_ENTRY_TO_EDIT",
                SplitStrings.joinNonEmpty(new String[]{groupId, id}),
                "RESPONSE_CHAT_LOAD_ENTRY_TO_EDIT",
                RealmCache.getInstance().loadChatEntry(id),
                ApiClient.getInstance().getNetworkService().loadChatEntry(groupId, id),
                chatEntryResponse -> RealmCache.getInstance().saveChatEntryFromResponse(chatEntryResponse),
                null,
                true
        );
    }
}
