package com.lorbelio.weshare.stores;

import com.lorbelio.weshare.models.expense.Expense;
import com.lorbelio.weshare.models.expense.ExpenseDebitor;

/**
 * Interface of the {@link GroupExpenseStore} to be used globally
 */
public interface GroupExpenseStoreInterface extends StoreEventReceiver {

	/**
	 * Get the {@link Expense} field from this store.
	 *
	 * @return  the Expense data object
	 */
	Expense getExpense();

	/**
	 * Get the {@link ExpenseDebitor} to edit from this store.
	 *
	 * @return  ExpenseDebitor data object
	 */
	ExpenseDebitor getDebitorToEdit();
}
