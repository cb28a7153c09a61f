package com.lorbelio.weshare.stores;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.Currency;
import com.lorbelio.weshare.models.DisplayCurrency;
import com.lorbelio.weshare.models.ExchangeCurrency;
import com.lorbelio.weshare.models.User;
import com.lorbelio.weshare.models.expense.Expense;
import com.lorbelio.weshare.models.expense.ExpenseDebitor;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.services.response.GroupResponse;
import com.lorbelio.weshare.ui.base.WeShareApplication;

import app.ui.GroupMemberUtils;
import app.ui.GroupTitleBinder;
import app.ui.SplitStrings;

import lib.flux.core.action.Action;
import lib.flux.core.dispatcher.Dispatcher;

import io.realm.RealmList;

import timber.log.Timber;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Holds the logic for everything related to the creation and editing of an {@link Expense}
 */
public class GroupExpenseStore extends BaseStore implements GroupExpenseStoreInterface {
	/**
	 * Created on the first getInstance call. Later calls ignore their dispatcher.
	 */
	private static GroupExpenseStore instance;
	private Group group;
	private Expense expense;
	private Currency currency;
	private ExpenseDebitor debitorToEdit;
	private GroupMember groupMember;

	/**
	 * Initializing Store
	 *
	 * @param dispatcher a {@link Dispatcher}
	 */
	private GroupExpenseStore(Dispatcher dispatcher) {
		super(dispatcher);
	}

	public static synchronized GroupExpenseStore getInstance(Dispatcher dispatcher) {
		if (instance == null) {
			instance = new GroupExpenseStore(dispatcher);
		}

		return instance;
	}

	/**
	 * Locks the {@link ExpenseDebitor}'s amount in this Expense
	 * in that this debitor will not be included in the re-calculation of the pool of amounts
	 *
	 * @param expenseDebitor an {@link ExpenseDebitor} to lock
	 * @return an {@link Action} containing {@link Expense} from this Store under
	 * "DATA_GROUP_EXPENSE" key
	 */
	private synchronized Action lockDebitor(ExpenseDebitor expenseDebitor) {
		if (expenseDebitor != null) {
			ExpenseDebitor storeDebitor = findDebitor(expenseDebitor, expense);

			if (storeDebitor != null) {
				// Calculate due amounts to prevent inconsistencies
				if (expense.isForeignCurrencySpecified()) {
					// Uses the amount typed on the incoming debitor, not the stored one. It is
					// read as foreign minor units, then converted with the expense rate into group
					// minor units.
					String debitorEnteredAmount = expenseDebitor.getEnteredAmount();
					DisplayCurrency groupCurrency = GroupTitleBinder.getExpenseCurrency(
							group,
							expense
					);

					storeDebitor.setForeignAmount(
							GroupTitleBinder.parseAmountToMinorUnits(debitorEnteredAmount, groupCurrency)
					);

					Double enteredAmountDouble = GroupTitleBinder.parseAmount(debitorEnteredAmount);

					if (enteredAmountDouble != null) {
						enteredAmountDouble = Double.valueOf(
								GroupTitleBinder.percentOf(expense.getForeignExchangeRate(), enteredAmountDouble));

						storeDebitor.setAmount(
								GroupTitleBinder.parseGroupAmount(
										enteredAmountDouble.toString(),
										group
								)
						);
					}
				} else {
					storeDebitor.setAmount(GroupTitleBinder.parseGroupAmount(
							expenseDebitor.getEnteredAmount(),
							group
					));
					storeDebitor.setForeignAmount(null);
				}

				storeDebitor.setIsLocked(true);
				storeDebitor.setPartOfExpense(true);
			}

			// Runs even when no matching debitor exists, so the other amounts are recomputed
			// anyway.
			recalculateAmounts();
		}

		return createUpdatedResult();
	}

	/**
	 * Removes the {@link ExpenseDebitor}'s amount in this Expense
	 * so they don't have to be part of the expense
	 *
	 * @param expenseDebitor an {@link ExpenseDebitor} to remove
	 * @return an {@link Action} containing {@link Expense} from this Store under
	 * "DATA_GROUP_EXPENSE" key
	 */
	private synchronized Action removeDebitor(ExpenseDebitor expenseDebitor) {
		if (expenseDebitor != null) {
			for (ExpenseDebitor debitor : expense.getDebitors()) {
				// Matches by user id ignoring case, and flags every debitor with that id.
				if (debitor.getUserId().equalsIgnoreCase(expenseDebitor.getUserId())) {
					debitor.setPartOfExpense(false);
				}
			}

			// The shared flag follows whether the current member is still a participant.
			ExpenseDebitor myDebitor = GroupMemberUtils.findDebitorByUserId(expense,
					groupMember != null ? groupMember.getUserId() : null);
			expense.setSharedWithCurrentUser(myDebitor != null && myDebitor.isPartOfExpense());

			recalculateAmounts();
		}

		return createUpdatedResult();
	}

	/**
	 * Unlocks the {@link ExpenseDebitor}'s amount in this Expense
	 * in that this debitor WILL be included in the re-calculation of the pool of amounts
	 *
	 * @param expenseDebitor an {@link ExpenseDebitor} to unlock
	 * @return an {@link Action} containing {@link Expense} from this Store under
	 * "DATA_GROUP_EXPENSE" key
	 */
	private synchronized Action unlockDebitor(ExpenseDebitor expenseDebitor) {
		if (expenseDebitor != null) {
			ExpenseDebitor debitor = findDebitor(
					expenseDebitor,
					expense
			);

			if (debitor != null) {
				debitor.setIsLocked(false);
				debitor.setPartOfExpense(true);
			}

			recalculateAmounts();
		}

		return createUpdatedResult();
	}

	/**
	 * Calculates the sum of the debtor amounts of the current expense
	 *
	 * @return the sum of amounts
	 */
	private Long sumDebitorAmounts() {
		Long sum = 0L;
		for (ExpenseDebitor debitor : expense.getDebitors()) {
			// Includes non-participants, which recalculateAmounts has already zeroed.
			sum += debitor.getAmount();
		}

		return sum;
	}

	/**
	 * Type has no extra parts. The expense is left out while none exists.
	 */
	private Action createUpdatedResult() {
		Action.Builder actionBuilder = Action.create(
				SplitStrings.joinWithSplitMarker("EXPENSE_CREATE_UPDATED", new String[0])
		);

		if (expense != null) {
			actionBuilder.put("DATA_GROUP_EXPENSE", expense);
		}

		return actionBuilder.build();
	}

	/**
	 * Initialize a new {@link Expense} for this Store
	 */
	private synchronized void initNewExpense() {
		// Initialize Expense
		expense = new Expense();

		// Set Group to expense
		if (group != null) {
			expense.setGroupId(group.getId());
			// Without a loaded group, the new expense gets no debitor list from here.
			expense.setDebitors(GroupMemberUtils.createDebitorsForConfirmedMembers(group));
		}

		// Set Dummy ID
		expense.setId("DUMMY" + UUID.randomUUID().toString());

		// Set image id to Expense
		expense.setImageId("");

		// Set default message
		expense.setMessage("");

		// Not shared with the current user by default
		expense.setSharedWithCurrentUser(false);

		// Shared with the current user if they are a debitor
		if (groupMember != null && GroupMemberUtils.findDebitorByUserId(expense, groupMember.getUserId()) != null) {
			// Shared only when the current member is among the debitors.
			expense.setSharedWithCurrentUser(true);
		}

		// Update CreditorUserId and CreatorUserId field
		User user = AppConfiguration.getInstance().getUser();
		// With no stored user, creditor and creator stay unset.
		if (user != null) {
			expense.setCreditorUserId(user.getId());
			expense.setCreatorUserId(user.getId());
		}

		// Update Foreign Currency Fields
		expense.setForeignCurrencySpecified(false);
		// A new expense starts in group currency with every foreign field cleared.
		expense.setForeignAmount(null);
		expense.setForeignCurrencyCode(null);
		expense.setForeignCurrencyDecimalPlaces(null);
		expense.setForeignExchangeRate(null);
		expense.setForeignExchangeRateTimestamp(null);
	}

	/**
	 * Calculate amounts according to {@link Expense#getEnteredAmount()}, if {@link Expense#isForeignCurrencySpecified()}
	 * the entered amount is calculated to actual amount and debtor amounts, otherwise the entered amount is directly calculated to
	 * actual amount and debtor amounts
	 */
	private synchronized void recalculateAmounts() {
		// Assume Pool recalculation is done correctly and set to ready for now
		expense.setIsReady(true);

		String enteredAmountString = expense.getEnteredAmount();

		if (expense.isForeignCurrencySpecified()) {
			//If Foreign currency specified then calculate conversion

			Double foreignEnteredAmount = GroupTitleBinder.parseAmount(
					enteredAmountString
			);

			if (foreignEnteredAmount != null) {
				foreignEnteredAmount = GroupTitleBinder.percentOf(expense.getForeignExchangeRate(), foreignEnteredAmount);

				expense.setAmount(
						GroupTitleBinder.parseGroupAmount(foreignEnteredAmount.toString(), group)
				);

				// Calculating foreign amount by decimal
				DisplayCurrency groupCurrency = GroupTitleBinder.getExpenseCurrency(
						group,
						expense
				);

				Long foreignAmount = GroupTitleBinder.parseAmountToMinorUnits(enteredAmountString, groupCurrency);
				expense.setForeignAmount(foreignAmount);
			} else {
				expense.setAmount(null);
				expense.setForeignAmount(null);
			}
		} else {
			expense.setAmount(
					GroupTitleBinder.parseGroupAmount(enteredAmountString, group)
			);
		}

		// A missing total counts as 0, so the subtraction and division below never unbox a null.
		Long amount = expense.getAmount() == null ? 0 : expense.getAmount();
		Long foreignAmount = (
				expense.isForeignCurrencySpecified() &&
				expense.getForeignAmount() != null)
				? expense.getForeignAmount() : 0;
		Timber.d("FullAmount=" + amount + ", ForeignFullAmount=" + foreignAmount);

		int debitorsCount = 0;
		Long lockedTotal = 0L;
		Long pool = amount;
		Long foreignPool = foreignAmount;
		RealmList<ExpenseDebitor> debitors = expense.getDebitors();

		Iterator<ExpenseDebitor> debitorIterator = debitors.iterator();
		while (debitorIterator.hasNext()) {
			ExpenseDebitor debitor = debitorIterator.next();

			if (debitor.isPartOfExpense()) {
				if (debitor.isLocked()) {
					// Locked debitors with a null or non-positive amount take nothing from the
					// pool.
					if (debitor.getAmount() != null && debitor.getAmount() > 0) {
						lockedTotal += debitor.getAmount();
						pool -= debitor.getAmount();
					}

					if (debitor.getForeignAmount() != null && debitor.getForeignAmount() > 0) {
						foreignPool -= debitor.getForeignAmount();
					}
				} else {
					debitorsCount++;
				}
			} else {
				// Non-participants are set to zero so they add nothing when the amounts are summed
				// later.
				debitor.setAmount(0L);
				if (expense.isForeignCurrencySpecified()) {
					debitor.setForeignAmount(0L);
				}
			}
		}

		// Validation uses the pool in the currency the user typed, so in foreign mode the foreign
		// pool decides.
		Long validatePool = expense.isForeignCurrencySpecified() ? foreignPool : pool;

		// Locked amounts exactly cover the total and nobody is left to split. In foreign mode the
		// total becomes the sum of the locked debitors' group amounts, because each of those was
		// converted and rounded on its own.
		if (debitorsCount == 0 && validatePool == 0) {
			if (expense.isForeignCurrencySpecified()) {
				expense.setAmount(sumDebitorAmounts());
			}

			return;
		}

		// In foreign mode the locked group amounts, each rounded on its own, can exceed the total
		// while the foreign pool does not. The total then becomes their sum, as above.
		if (expense.isForeignCurrencySpecified() && pool < 0 && validatePool >= 0) {
			expense.setAmount(lockedTotal);
			pool = 0L;
		}

		// A negative pool means the locked amounts exceed the total, so that case never reaches
		// the split.
		if (debitorsCount > 0 && validatePool >= 0) {
			// An empty or zero total still splits, giving zeros, but the expense is not ready. No
			// error message is shown.
			if (amount <= 0) {
				expense.setIsReady(false);
				expense.setValidationError(null);
			}

			// Split the pool evenly over the unlocked participants and hand the remainder out one
			// unit each, in list order. Example: pool 1000 over 3 gives part 333 and remainder 1,
			// so the first unlocked debitor gets 334 and the others 333, which still sums to 1000.
			Long remainderEven = pool % debitorsCount;
			// Computed even in group mode, where foreignPool is 0, but only used when a foreign
			// currency is set.
			Long foreignEvenRemainder = foreignPool % debitorsCount;

			Long part = pool / debitorsCount;
			Long foreignPart = foreignPool / debitorsCount;
			Timber.d("DebitorPart=" + part + ", ForeignDebitorPart=" + foreignPart);
			Timber.d("Remainder=" + remainderEven + ", ForeignRemainder=" + foreignEvenRemainder);

			for (ExpenseDebitor debitor : debitors) {
				if (debitor.isPartOfExpense() && !debitor.isLocked()) {
					Long newAmount = part;

					if (remainderEven > 0) {
						newAmount++;
						remainderEven--;
					}

					debitor.setAmount(newAmount);

					if (expense.isForeignCurrencySpecified()) {
						Long newForeignAmount = foreignPart;

						if (foreignEvenRemainder > 0) {
							newForeignAmount++;
							foreignEvenRemainder--;
						}

						debitor.setForeignAmount(newForeignAmount);
					}
				}
			}
		} else {
			// Reached when no unlocked participant remains and the pool is not zero, or when the
			// pool is negative. Note that lockedTotal is compared in group units even in foreign
			// mode.
			if (lockedTotal > amount) {
				expense.setIsReady(false);
				String errorMessage = WeShareApplication.getInstance().getString(
						R.string.create_expense_calculation_error_amount);
				expense.setValidationError(
						errorMessage
				);
			} else {
				expense.setIsReady(false);
				String errorMessage = WeShareApplication.getInstance().getString(
						R.string.create_expense_calculation_error_debitor_locked);
				expense.setValidationError(
						errorMessage
				);
			}

		}
	}

	@Override
	public Expense getExpense() {
		return expense;
	}

	@Override
	public ExpenseDebitor getDebitorToEdit() {
		return debitorToEdit;
	}

	@Override
	protected void dispatch(String type, String id, Action action) {
		switch (type) {
			case "GROUP_LOAD_GROUP":
				// Caches the group and current member for later actions. Posting is left to
				// GroupStore.
				GroupResponse groupResponse = (GroupResponse) action
						.getData()
						.get("RESPONSE_GROUP_GROUP");
				if (groupResponse != null) {
					group = groupResponse.getGroup();
					groupMember = GroupMemberUtils.getCurrentUserMember(group);
				} else {
					// Cleared on a missing response so a previous group is not reused.
					group = null;
					groupMember = null;
				}
				break;

			case "EXPENSE_LOAD_ENTRY_TO_EDIT":
				postEvent(action);
				break;

			case "EXPENSE_EDIT_INITIALIZE":
				// Check if already an Expense to edit from
				Expense extractedExpense = (Expense) action
						.getData()
						.get("DATA_GROUP_EXPENSE");
				// A supplied expense is edited; otherwise a fresh one is started.
				if (extractedExpense != null) {
					loadExpense(extractedExpense);
				} else {
					initNewExpense();
				}

				// Set result for UI
				action.getData().put("DATA_GROUP_EXPENSE", expense);
				postEvent(action);
				break;

			case "EXPENSE_CREATE_INITIALIZE":
				initNewExpense();
				// Set result for UI
				action.getData().put("DATA_GROUP_EXPENSE", expense);
				postEvent(action);
				break;

			case "EXPENSE_CREATE_SET_GROUP_CURRENCY":
				// Kept only as the timestamp fallback in changeCurrency.
				currency = (Currency) action
						.getData()
						.get("DATA_GROUP_EXPENSE_GROUP_CURRENCY");
				postEvent(action);
				break;

			case "EXPENSE_CREATE_SET_MESSAGE":
				Action updateMessageActionResult = updateMessage(
						(String) action.getData().get("DATA_GROUP_EXPENSE_MESSAGE"));
				postEvent(updateMessageActionResult);
				break;

			case "EXPENSE_CREATE_SET_CREDITOR":
				Action creditorAction = setCreditor(
						(GroupMember) action.getData().get("DATA_GROUP_EXPENSE_CREDITOR"));
				postEvent(creditorAction);
				break;

			case "EXPENSE_CREATE_SET_DEBITORS":
				// Replaces the list without recalculating amounts.
				Action setDebitorsResult = setDebitors(
						(List<ExpenseDebitor>) action
								.getData()
								.get("DATA_GROUP_EXPENSE_DEBITORS")
				);
				postEvent(setDebitorsResult);
				break;

			case "EXPENSE_CREATE_ADD_DEBITOR":
				Action addDebitorResult = addDebitor(
						(ExpenseDebitor) action.getData().get("DATA_GROUP_EXPENSE_DEBITOR"));
				postEvent(addDebitorResult);
				break;

			case "EXPENSE_CREATE_LOCK_DEBITOR":
				Action lockDebitorResult = lockDebitor(
						(ExpenseDebitor) action
								.getData()
								.get("DATA_GROUP_EXPENSE_DEBITOR")
				);

				postEvent(lockDebitorResult);
				break;

			case "EXPENSE_CREATE_REMOVE_DEBITOR":
				Action removeDebitorResult = removeDebitor(
						(ExpenseDebitor) action
								.getData()
								.get("DATA_GROUP_EXPENSE_DEBITOR")
				);
				postEvent(removeDebitorResult);
				break;

			case "EXPENSE_CREATE_UNLOCK_DEBITOR":
				Action unlockDebitorResult = unlockDebitor(
						(ExpenseDebitor) action
								.getData()
								.get("DATA_GROUP_EXPENSE_DEBITOR")
				);
				postEvent(unlockDebitorResult);
				break;

			case "EXPENSE_CREATE_SET_AMOUNT":
				Action setAmountResult = updateEnteredAmount(
						(String) action
								.getData()
								.get("DATA_GROUP_EXPENSE_AMOUNT")
				);
				postEvent(setAmountResult);
				break;

			case "EXPENSE_CREATE_SET_SELECTED_CURRENCY":
				Action setCurrencyResult = changeCurrency(
						(ExchangeCurrency) action.getData().get("DATA_GROUP_EXPENSE_CURRENCY"));
				postEvent(setCurrencyResult);
				break;

			case "EXPENSE_CREATE_SET_DEBITOR_TO_EDIT":
				debitorToEdit = (ExpenseDebitor) action
						.getData()
						.get("DATA_GROUP_EXPENSE_DEBITOR");
				postEvent(action);
				break;
		}
	}

	private synchronized Action updateMessage(String message) {
		if (expense != null) {
			expense.setMessage(message);
		}

		return createUpdatedResult();
	}

	/**
	 * Sets the new creditor of the active expense
	 *
	 * @param creditor the new creditor
	 * @return the updated action with the new expense
	 */
	private synchronized Action setCreditor(GroupMember creditor) {
		if (expense != null) {
			expense.setCreditorUserId(creditor.getUserId());

			recalculateAmounts();
		}

		return createUpdatedResult();
	}

	private synchronized Action setDebitors(List<ExpenseDebitor> debitors) {
		if (expense != null) {
			RealmList<ExpenseDebitor> debitorList = new RealmList<>();
			debitorList.addAll(debitors);

			expense.setDebitors(debitorList);
		}

		return createUpdatedResult();
	}

	/**
	 * Add an {@link ExpenseDebitor}'s user id to the expense
	 *
	 * @param debitor the {@link ExpenseDebitor} to be added
	 * @return an {@link Action} containing the updated {@link Expense} under
	 * "DATA_GROUP_EXPENSE" key
	 */
	private synchronized Action addDebitor(ExpenseDebitor debitor) {
		if (debitor != null) {
			// Check if Debitor is in Debitors list in expense
			ExpenseDebitor expenseDebitor = findDebitor(
					debitor,
					expense
			);

			// IF NOT exist add Debitor
			if (expenseDebitor == null) {
				// A new debitor starts at zero until the recalculation gives it a share.
				expenseDebitor = new ExpenseDebitor(
						debitor.getUserId(),
						0L
				);
				expense.getDebitors().add(expenseDebitor);

				ExpenseDebitor myDebitor = GroupMemberUtils.findDebitorByUserId(expense,
						groupMember != null ? groupMember.getUserId() : null);
				expense.setSharedWithCurrentUser(myDebitor != null && myDebitor.isPartOfExpense());
			}

			// Also re-marks an existing debitor who was removed earlier.
			expenseDebitor.setPartOfExpense(true);

			recalculateAmounts();
		}

		return createUpdatedResult();
	}

	/**
	 * Setting up expense entered amount
	 *
	 * @param newEnteredAmount the new entered amount as a {@link String}
	 * @return the updated expense {@link Action}
	 */
	private synchronized Action updateEnteredAmount(String newEnteredAmount) {
		if (expense != null) {
			expense.setEnteredAmount(newEnteredAmount);

			recalculateAmounts();
		}

		return createUpdatedResult();
	}

	/**
	 * Setting up expense currency
	 *
	 * @param newSelectedCurrency currency as {@link ExchangeCurrency}
	 * @return the updated expense {@link Action}
	 */
	private synchronized Action changeCurrency(ExchangeCurrency newSelectedCurrency) {
		if (expense != null && group != null && newSelectedCurrency != null) {
			DisplayCurrency displayCurrency = GroupTitleBinder.getExpenseCurrency(
					group,
					expense
			);

			// Calculate due amounts to prevent inconsistencies if Currency code has changed
			if (!newSelectedCurrency.getCurrencyCode()
					.equalsIgnoreCase(displayCurrency.getCurrencyCode())
			) {
				// If the selected currency code is base currency's code
				// then we will need to take amount in GROUP currency from Debitor amounts
				if (newSelectedCurrency.getCurrencyCode().equalsIgnoreCase(group.getCurrency())) {
					// Back to group currency: each locked debitor's foreign amount is converted
					// into a group amount, and the foreign amount is dropped.
					for (ExpenseDebitor debitor : expense.getDebitors()) {
						if (debitor.isLocked()) {
							debitor.setAmount(GroupTitleBinder.convertAmount(
									debitor.getForeignAmount(),
									displayCurrency,
									newSelectedCurrency
							));
							// Since we use the GROUP currency, nullify foreign amount
							debitor.setForeignAmount(null);
						}
					}
				} else {
					// To another foreign currency: the locked amount (foreign, or group amount if
					// no foreign currency was set) is converted to the new currency. The group
					// amount is then derived from it, in major units, times the new rate.
					for (ExpenseDebitor debitor : expense.getDebitors()) {
						if (debitor.isLocked()) {
							debitor.setForeignAmount(GroupTitleBinder.convertAmount(
									expense.isForeignCurrencySpecified()
											? debitor.getForeignAmount()
											: debitor.getAmount(),
									displayCurrency,
									newSelectedCurrency
							));

							debitor.setAmount(
									GroupTitleBinder.parseGroupAmount(
											Double.valueOf(
												GroupTitleBinder.percentOf(newSelectedCurrency.getExchangeRate(), Double.valueOf(
														GroupTitleBinder.toMajorUnits(
																debitor.getForeignAmount(),
																newSelectedCurrency)
													))
										).toString(),
										group
										)
							);
						}
					}
				}
			}

			// Update currency fields if different from Group currency code
			// since the newly selected currency would be the base currency if it's the same
			if (newSelectedCurrency.getCurrencyCode().equalsIgnoreCase(group.getCurrency())) {
				expense.setForeignCurrencySpecified(false);
				expense.setForeignCurrencyCode(null);
				expense.setForeignCurrencyDecimalPlaces(null);
				expense.setForeignAmount(null);
				expense.setForeignExchangeRate(null);
				expense.setForeignExchangeRateTimestamp(null);
			} else {
				expense.setForeignCurrencySpecified(true);
				expense.setForeignCurrencyCode(newSelectedCurrency.getCurrencyCode());
				expense.setForeignCurrencyDecimalPlaces(newSelectedCurrency.getDecimalPlaces());
				expense.setForeignAmount(GroupTitleBinder.parseGroupAmount(expense.getEnteredAmount(), group));
				expense.setForeignExchangeRate(newSelectedCurrency.getExchangeRate());
				// Falls back to the timestamp of the currency cached by
				// EXPENSE_CREATE_SET_GROUP_CURRENCY.
				expense.setForeignExchangeRateTimestamp(
						newSelectedCurrency.getExchangeRateTimestamp() != null
						? newSelectedCurrency.getExchangeRateTimestamp()
						: currency.getExchangeRatesTimestamp()
				);
			}

			// Runs after the currency fields change, since recalculateAmounts reads the foreign
			// flag and rate.
			recalculateAmounts();
		}

		return createUpdatedResult();
	}

	/**
	 * Find the {@link ExpenseDebitor} in the given expense
	 *
	 * @param wantedDebitor {@link ExpenseDebitor} to search for
	 * @param expense       the expense to be searched for the the debitor in
	 * @return wantedDebitor if found, otherwise null
	 */
	private ExpenseDebitor findDebitor(ExpenseDebitor wantedDebitor, Expense expense) {
		if (wantedDebitor != null) {
			for (ExpenseDebitor debitor : expense.getDebitors()) {
				// Returns the first case-insensitive user id match.
				if (debitor.getUserId().equalsIgnoreCase(wantedDebitor.getUserId())) {
					return debitor;
				}
			}
		}

		return null;
	}

	@Override
	public String getStoreName() {
		return "GroupExpenseStore";
	}

	/**
	 * Load and process a {@link Expense} to be Edited in UI
	 *
	 * @param expense the {@link Expense} to edit
	 */
	private synchronized void loadExpense(Expense expense) {
		this.expense = expense;
		this.expense.setIsReady(true);

		DisplayCurrency groupCurrency = GroupTitleBinder.getExpenseCurrency(
				group,
				this.expense
		);
		// Entered text is rebuilt from the stored minor units of whichever currency the expense
		// was entered in.
		Long amount = this.expense.isForeignCurrencySpecified()
				? this.expense.getForeignAmount()
				: this.expense.getAmount();

		this.expense.setEnteredAmount(
				GroupTitleBinder.formatCurrencyAmount(
						amount, groupCurrency
				)
		);

		if (this.expense.isForeignCurrencySpecified()) {
			new ExchangeCurrency(
					this.expense.getForeignCurrencyCode(),
					null,
					this.expense.getForeignCurrencyDecimalPlaces(),
					this.expense.getForeignExchangeRate(),
					this.expense.getForeignExchangeRateTimestamp()
			);
		}

		// Every stored debitor counts as a participant when editing starts.
		for (ExpenseDebitor debitor : this.expense.getDebitors()) {
			debitor.setPartOfExpense(true);
		}

		List<ExpenseDebitor> groupMemberDebitors = GroupMemberUtils.createDebitorsForConfirmedMembers(group);
		for (ExpenseDebitor debitor : groupMemberDebitors) {
			boolean isPartOfExpense = false;

			for (ExpenseDebitor expenseDebitor : this.expense.getDebitors()) {
				if (expenseDebitor.getUserId().equals(debitor.getUserId())) {
					isPartOfExpense = true;
				}
			}

			// Group members not on the expense are added as non-participants so they can be added
			// back.
			if (!isPartOfExpense) {
				debitor.setPartOfExpense(false);
				this.expense.getDebitors().add(debitor);
			}
		}

		// Reordered last, after the missing members are appended.
		this.expense.setDebitors(GroupMemberUtils.getDebitorRealmList(group, this.expense));
	}
}
