/*
 * Tests how the expense store splits a new expense among three group members, in minor units. Each
 * test sends a change through the expense action creator and calls settle() so the change reaches
 * the store. It then reads the result from the store's singleton: the total, each debitor's share,
 * the ready flag and the validation error. setUp must load the group into the store and set the
 * group currency before initializeCreateExpense, so that every test starts from an expense spread
 * over u1, u2 and u3.
 */
package com.lorbelio.weshare.stores;

import android.os.Looper;

import com.google.gson.Gson;
import com.lorbelio.weshare.actions.ExpenseActionCreatorInterface;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.Currency;
import com.lorbelio.weshare.models.ExchangeCurrency;
import com.lorbelio.weshare.models.expense.Expense;
import com.lorbelio.weshare.models.expense.ExpenseDebitor;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.services.response.GroupResponse;
import com.lorbelio.weshare.ui.base.WeShareApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.ui.SplitStrings;
import lib.flux.core.action.Action;
import lib.flux.core.dispatcher.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The split of a new expense in GroupExpenseStore, driven through ExpenseActionCreator, in a DKK
 * group of three where u1 is the current user.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupExpenseStoreTest {

    /**
     * The store's singleton, subscribed to the app's dispatcher; the tests only read its current
     * expense.
     */
    private GroupExpenseStore store;
    private ExpenseActionCreatorInterface expenses;
    /**
     * The group currency, kept so exchange() can look up its EUR and SEK rates.
     */
    private Currency dkk;

    @Before
    public void setUp() {
        Gson gson = AppConfiguration.getInstance().getGson();
        // The tests' numbers follow these rates: 10.00 EUR is expected as 7460 DKK minor units,
        // that is 1000 × 746.0 / 100.
        dkk = gson.fromJson("{code:DKK,name:Krone,decimalPlaces:2,exchangeRates:["
                + "{code:EUR,name:Euro,decimalPlaces:2,exchangeRate:746.0},"
                + "{code:SEK,name:Krona,decimalPlaces:2,exchangeRate:65.0}]}", Currency.class);
        // Only DKK is configured, so DKK is the only currency the configuration knows for group
        // g1.
        AppConfiguration.getInstance().setCurrencies(Arrays.asList(dkk));
        Group group = gson.fromJson("{id:g1,currency:DKK,members:[{userId:u1,status:1,isCurrentUser:true},"
                + "{userId:u2,status:1},{userId:u3,status:1}]}", Group.class);
        // Both the store and the action creator come from the application, so what setUp posts
        // here is what the action creator's later actions meet.
        Dispatcher dispatcher = WeShareApplication.getInstance().getFlux().getDispatcher();
        store = GroupExpenseStore.getInstance(dispatcher);
        dispatcher.subscribeStore(store);
        // Posts a group-load action with a prebuilt GroupResponse, so the store gets the three
        // members without any network call.
        dispatcher.postAction(Action.create(SplitStrings.joinWithSplitMarker("GROUP_LOAD_GROUP", "g1"))
                .put("RESPONSE_GROUP_GROUP", new GroupResponse(group)).build());
        expenses = WeShareApplication.getInstance().getActionCreator(ExpenseActionCreatorInterface.class);
        expenses.setGroupCurrency(dkk);
        // The currency has to be applied before initializeCreateExpense, because the new expense
        // is built from the state at that point.
        settle();
        expenses.initializeCreateExpense();
        settle();
    }

    /**
     * Idles the main looper 40 times with 10 ms sleeps between, about 400 ms in all. The sleeps
     * let work on other threads go on and post to the main thread, and each idle runs what was
     * posted. The last idle runs anything posted during the final sleep.
     */
    private void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Turns an interrupt into a test failure, because the checked exception can't be
                // thrown from here.
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds a debitor in the store's current expense by user id; a missing id fails the test with
     * that id as the message.
     */
    private ExpenseDebitor debitor(String userId) {
        for (ExpenseDebitor debitor : store.getExpense().getDebitors()) {
            if (debitor.getUserId().equals(userId)) {
                return debitor;
            }
        }
        throw new AssertionError(userId);
    }

    /**
     * Adds up every debitor's share in minor units, so a test can compare the shares against the
     * expense total.
     */
    private long sum() {
        long sum = 0;
        for (ExpenseDebitor debitor : store.getExpense().getDebitors()) {
            sum += debitor.getAmount();
        }
        return sum;
    }

    /**
     * Looks up an exchange currency from DKK's list; an unknown code fails the test.
     */
    private ExchangeCurrency exchange(String code) {
        for (ExchangeCurrency currency : dkk.getExchangeCurrencies()) {
            if (currency.getCurrencyCode().equals(code)) {
                return currency;
            }
        }
        throw new AssertionError(code);
    }

    @Test
    public void evenSplitGivesTheLeftoverMinorUnitsOneEach() {
        // 10001 minor units over three is 3333 with 2 left over, so the first two members get one
        // extra each.
        expenses.setAmount("100.01");
        settle();

        Expense expense = store.getExpense();
        assertTrue(expense.isReady());
        assertEquals(10001L, (long) expense.getAmount());
        assertEquals(3334L, (long) debitor("u1").getAmount());
        assertEquals(3334L, (long) debitor("u2").getAmount());
        assertEquals(3333L, (long) debitor("u3").getAmount());
    }

    @Test
    public void aLockedShareStaysAndTheOthersShareTheRest() {
        // 10000 minor units: u2's locked 4000 leaves 6000 for u1 and u3, 3000 each.
        expenses.setAmount("100");
        settle();
        // Only the user id and the entered text matter here; the 0 amount is replaced by the "40"
        // entered on the next line.
        ExpenseDebitor share = new ExpenseDebitor("u2", 0L);
        share.setEnteredAmount("40");
        expenses.lockDebitor(share);
        settle();

        assertTrue(store.getExpense().isReady());
        assertEquals(4000L, (long) debitor("u2").getAmount());
        assertTrue(debitor("u2").isLocked());
        assertEquals(3000L, (long) debitor("u1").getAmount());
        assertEquals(3000L, (long) debitor("u3").getAmount());

        // After the unlock, the even split of 10000 gives 3333 with 1 left over; u2 is not the
        // first member, so u2 gets 3333.
        expenses.unlockDebitor(share);
        settle();
        assertEquals(3333L, (long) debitor("u2").getAmount());
    }

    @Test
    public void aRemovedDebitorPaysNothing() {
        // 9000 minor units split over the two remaining members gives 4500 each; u3 stays in the
        // list with 0.
        expenses.setAmount("90");
        settle();
        expenses.removeDebitor(new ExpenseDebitor("u3", 0L));
        settle();

        assertEquals(4500L, (long) debitor("u1").getAmount());
        assertEquals(0L, (long) debitor("u3").getAmount());
        assertFalse(debitor("u3").isPartOfExpense());
    }

    @Test
    public void lockedSharesAboveTheAmountAreRefused() {
        // The lock of 2000 on a total of 1000 can't be met, so the expense is not ready and shows
        // the calculation error text.
        expenses.setAmount("10");
        settle();
        ExpenseDebitor share = new ExpenseDebitor("u2", 0L);
        share.setEnteredAmount("20");
        expenses.lockDebitor(share);
        settle();

        assertFalse(store.getExpense().isReady());
        assertEquals(WeShareApplication.getInstance().getString(com.lorbelio.weshare.R.string.create_expense_calculation_error_amount),
                store.getExpense().getValidationError());
    }

    @Test
    public void anAmountOfZeroIsNotReady() {
        // A zero total is not ready, and no share may be above zero.
        expenses.setAmount("0");
        settle();

        assertFalse(store.getExpense().isReady());
        assertEquals(0L, sum());
    }

    @Test
    public void aForeignAmountIsSplitInBothCurrencies() {
        // The foreign currency is chosen before the amount, so "10.00" is read as EUR.
        expenses.setSelectedCurrency(exchange("EUR"));
        settle();
        expenses.setAmount("10.00");
        settle();

        Expense expense = store.getExpense();
        assertTrue(expense.isForeignCurrencySpecified());
        assertEquals(1000L, (long) expense.getForeignAmount());
        assertEquals(7460L, (long) expense.getAmount());
        // The foreign 1000 splits as 334/333/333. The DKK 7460 is split on its own as
        // 2487/2487/2486, not converted share by share.
        assertEquals(334L, (long) debitor("u1").getForeignAmount());
        assertEquals(333L, (long) debitor("u3").getForeignAmount());
        assertEquals(2487L, (long) debitor("u1").getAmount());
        assertEquals(2487L, (long) debitor("u2").getAmount());
        assertEquals(2486L, (long) debitor("u3").getAmount());
    }

    @Test
    public void foreignSharesRoundedUpNeverLeaveANegativeShare() {
        // 0.02 SEK is 1 ore; each locked 0.01 SEK rounds up to 1 ore, 2 together.
        expenses.setSelectedCurrency(exchange("SEK"));
        settle();
        expenses.setAmount("0.02");
        settle();
        for (String userId : new String[]{"u2", "u3"}) {
            ExpenseDebitor share = new ExpenseDebitor(userId, 0L);
            share.setEnteredAmount("0.01");
            expenses.lockDebitor(share);
            settle();
        }
        settle();

        // u1 gets what is left after the locked shares, and that share must stop at zero, while
        // the shares still add up to the total.
        assertEquals(0L, (long) debitor("u1").getAmount());
        assertEquals((long) store.getExpense().getAmount(), sum());
    }
}
