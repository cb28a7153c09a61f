/*
 * Tests the expense screens on Anna's phone against the in-process server, in a DKK group with Bo
 * and Cy. The screens write what is being edited into the shared GroupExpenseStore, so tests read
 * the draft from there and wait for it. The results are then checked against the server's balances
 * and stored expense. Setup loads the currencies from app/init, as a phone would at start-up, so
 * the currency spinner has entries. postExpense creates an expense on the server and places it in
 * the phone's cache, for the detail and edit tests.
 */
package com.lorbelio.weshare.ui.group.expense;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorbelio.weshare.R;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.AppInitialize;
import com.lorbelio.weshare.models.Currency;
import com.lorbelio.weshare.models.User;
import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.expense.Expense;
import com.lorbelio.weshare.stores.GroupExpenseStore;
import com.lorbelio.weshare.ui.ScreenTest;
import com.lorbelio.weshare.ui.base.WeShareApplication;

import java.time.Duration;
import java.util.List;

import app.contacts.RealmCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The expense screens on Anna's phone against the server replacement, in a DKK group with Bo and
 * Cy: create (group or foreign currency), a share fixed on its own screen, details, edit, delete.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpenseScreensTest extends ScreenTest {

    /**
     * Anna's token, used for every server check.
     */
    private String anna;
    private String annaId;
    private String boId;
    private String cyId;
    private String groupId;

    @Before
    public void group() throws Exception {
        // Bo and Cy sign up before the group is created, so their numbers map to users, and their
        // ids are read from their own profiles.
        boId = call(signUp("22222222", "Bo"), "GET", "myprofile", null).get("id").getAsString();
        cyId = call(signUp("33333333", "Cy"), "GET", "myprofile", null).get("id").getAsString();
        // Anna signs in last, so she is the app's current user and her id comes from the app
        // configuration.
        anna = logIn("11111111", "Anna");
        annaId = AppConfiguration.getInstance().getUser().getId();
        groupId = call(anna, "POST", "groups", "{\"name\":\"Trip\",\"currency\":\"DKK\",\"members\":["
                + "{\"name\":\"Bo\",\"phoneNumber\":\"+4522222222\"},{\"name\":\"Cy\",\"phoneNumber\":\"+4533333333\"}]}")
                .get("id").getAsString();
        // The currencies of app/init, as a phone has them after its start.
        List<Currency> currencies = AppConfiguration.getInstance().getGson().fromJson(call(anna, "GET", "app/init", null),
                AppInitialize.class).getCurrencies();
        // The currencies are stored both in the cache and in the app configuration, which is where
        // a phone keeps them after starting.
        RealmCache.getInstance().saveCurrencies(currencies);
        AppConfiguration.getInstance().setCurrencies(currencies);
    }

    static String logIn(String number, String name) throws Exception {
        String token = signUp(number, name);
        AppConfiguration.getInstance().setUser(AppConfiguration.getInstance().getGson()
                .fromJson(call(token, "GET", "myprofile", null), User.class));
        return token;
    }

    private GroupExpenseStore store() {
        // The store is the app's single instance on its dispatcher, so it is the same store the
        // open screen writes to.
        return GroupExpenseStore.getInstance(WeShareApplication.getInstance().getFlux().getDispatcher());
    }

    private Expense draft() {
        // The expense currently being created or edited. It is replaced when a screen loads
        // another expense.
        return store().getExpense();
    }

    private GroupCreateExpenseActivity open(String mode, String chatEntryId) {
        GroupCreateExpenseActivity screen = start(GroupCreateExpenseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupCreateExpenseActivity.class)
                        .putExtra("DATA_GROUP_ID", groupId).putExtra("DATA_GROUP_CHAT_ENTRY_ID", chatEntryId)
                        .putExtra("DATA_GROUP_EXPENSE_DETAILS_MODE", mode));
        // The screen is ready only once its debitor list has one row for each of Anna, Bo and Cy.
        waitUntil(() -> screen.debitorRecyclerView.getAdapter() != null && screen.debitorRecyclerView.getAdapter().getItemCount() == 3);
        return screen;
    }

    private void typeAmount(GroupCreateExpenseActivity screen, String text, long minorUnits) {
        screen.amountTextView.setText(text);
        // Long.valueOf(...).equals tolerates an amount that is still null. The wait ends when the
        // typed text has been parsed into minor units, e.g. "100.00" becomes 10000.
        waitUntil(() -> Long.valueOf(minorUnits).equals(draft().getAmount()));
    }

    private long balance(String userId) throws Exception {
        for (JsonElement member : call(anna, "GET", "groups/" + groupId, null).getAsJsonArray("members")) {
            if (member.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return member.getAsJsonObject().get("balance").getAsLong();
            }
        }
        // Throws when the user is not a member, with the user id as the message.
        throw new AssertionError(userId);
    }

    /**
     * An expense Anna paid, split evenly, posted to the server; her phone holds it in its cache, as
     * after showing it in the chat.
     */
    private String postExpense(long amount) throws Exception {
        // Anna takes the remainder, so 9000 gives 3000 to each of the three, while 10000 would
        // give 3334, 3333 and 3333.
        long part = amount / 3;
        String debitors = "[{\"userId\":\"" + annaId + "\",\"amount\":" + (amount - 2 * part) + "},{\"userId\":\"" + boId
                + "\",\"amount\":" + part + "},{\"userId\":\"" + cyId + "\",\"amount\":" + part + "}]";
        // The clientMessageId is fixed, and each test calls this at most once.
        JsonObject entry = call(anna, "POST", "groups/" + groupId + "/chat/expenses", "{\"clientMessageId\":\"c1\",\"data\":{\"amount\":"
                + amount + ",\"creditorUserId\":\"" + annaId + "\",\"message\":\"Taxi\",\"debitors\":" + debitors + "}}");
        // Saving the returned entry in the cache is what lets the detail and edit screens find it
        // by id without loading it.
        RealmCache.getInstance().saveChatEntry(AppConfiguration.getInstance().getGson().fromJson(entry, ChatEntry.class));
        return entry.get("id").getAsString();
    }

    private JsonObject serverExpense(String chatEntryId) throws Exception {
        // Reads the expense object of one chat entry as the server stores it now.
        return call(anna, "GET", "groups/" + groupId + "/chat/single/" + chatEntryId, null).getAsJsonObject("expense");
    }

    @Test
    public void anExpenseOfHundredIsSplitOverThreeWithTheLeftoverCentGivenOnce() throws Exception {
        GroupCreateExpenseActivity screen = open(GroupCreateExpenseActivity.createMode, null);
        // 10000 split over three with the remainder going to Anna, as postExpense does, gives
        // shares of 3334, 3333 and 3333.
        typeAmount(screen, "100.00", 10000);
        screen.messageEditText.setText("Dinner");
        waitUntil(() -> "Dinner".equals(draft().getMessage()));
        screen.createExpenseButton.performClick();

        waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Anna paid 10000 and owes 3334, giving +6666, so the extra cent went to one share only.
        assertEquals(6666, balance(annaId));
        assertEquals(-3333, balance(boId));
        assertEquals(-3333, balance(cyId));
    }

    @Test
    public void anExpenseInEuroKeepsBothAmounts() throws Exception {
        GroupCreateExpenseActivity screen = open(GroupCreateExpenseActivity.createMode, null);
        waitUntil(() -> screen.currencySpinner.getCount() > 1);
        int euro = 0;
        // Looks up the position of EUR among the spinner's currencies.
        while (!"EUR".equals(((com.lorbelio.weshare.models.ExchangeCurrency) screen.currencySpinner.getItemAtPosition(euro)).getCurrencyCode())) {
            euro++;
        }
        screen.currencySpinner.setSelection(euro);
        waitUntil(() -> draft().isForeignCurrencySpecified());
        // Typing 10.00 in EUR stores 1000 as the foreign amount and 7460 as the amount in the
        // group's DKK.
        typeAmount(screen, "10.00", 7460);
        screen.createExpenseButton.performClick();

        waitUntil(screen::isFinishing);
        JsonObject expense = serverExpense(chatEntryOfLastExpense());
        assertEquals("EUR", expense.get("foreignCurrencyCode").getAsString());
        assertEquals(1000, expense.get("foreignAmount").getAsLong());
        assertEquals(7460, expense.get("amount").getAsLong());
        long annaShare = expense.getAsJsonArray("debitors").get(0).getAsJsonObject().get("amount").getAsLong();
        // Anna's balance is the DKK amount less her own share, whatever split she got.
        assertEquals(7460 - annaShare, balance(annaId));
    }

    private String chatEntryOfLastExpense() throws Exception {
        for (JsonElement entry : call(anna, "GET", "groups/" + groupId + "/chat/recent/", null).getAsJsonArray("data")) {
            // Recent entries come newest first, so this returns the first entry whose type is 2.
            // It throws when the page has none.
            if (entry.getAsJsonObject().get("type").getAsInt() == 2) {
                return entry.getAsJsonObject().get("id").getAsString();
            }
        }
        throw new AssertionError("no expense");
    }

    @Test
    public void anAmountOfZeroCannotBeCreated() {
        GroupCreateExpenseActivity screen = open(GroupCreateExpenseActivity.createMode, null);
        // A zero amount leaves the draft not ready and the create button disabled.
        typeAmount(screen, "0", 0);

        waitUntil(() -> !screen.createExpenseButton.isEnabled());
        assertFalse(draft().isReady());
    }

    @Test
    public void theShareButtonRemovesAndAddsADebitor() {
        GroupCreateExpenseActivity screen = open(GroupCreateExpenseActivity.createMode, null);
        typeAmount(screen, "90", 9000);
        // Tapping row 0's share button takes Anna out, so her amount drops to 0 and 9000 is split
        // over two, giving Bo 4500.
        row(screen, 0).partOfExpenseButton.performClick();
        waitUntil(() -> !draft().getDebitors().get(0).isPartOfExpense());
        assertEquals(0L, (long) draft().getDebitors().get(0).getAmount());
        assertEquals(4500L, (long) draft().getDebitors().get(1).getAmount());

        row(screen, 0).partOfExpenseButton.performClick();
        waitUntil(() -> draft().getDebitors().get(0).isPartOfExpense());
        // Putting her back splits 9000 over three again, 3000 each.
        assertEquals(3000L, (long) draft().getDebitors().get(0).getAmount());
    }

    @Test
    public void aRemovedDebitorIsLeftOutOfTheSentExpenseButStaysOnTheScreen() throws Exception {
        GroupCreateExpenseActivity screen = open(GroupCreateExpenseActivity.createMode, null);
        typeAmount(screen, "90", 9000);
        // Row 1 is Bo; he is taken out before creating.
        row(screen, 1).partOfExpenseButton.performClick();
        waitUntil(() -> !draft().getDebitors().get(1).isPartOfExpense());
        screen.createExpenseButton.performClick();

        waitUntil(screen::isFinishing);
        assertEquals(2, serverExpense(chatEntryOfLastExpense()).getAsJsonArray("debitors").size());
        // The server gets two debitors, but the draft keeps all three rows, with Bo marked as not
        // part of the expense.
        assertEquals(3, draft().getDebitors().size());
    }

    /** The row as drawn after the next frames, bound to the current draft. */
    private static GroupCreateExpenseDebitorAdapter.GroupMemberViewHolder row(GroupCreateExpenseActivity screen, int position) {
        // Idling 100 ms lets the list lay out and rebind after a change; until then the holder for
        // a position can be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (GroupCreateExpenseDebitorAdapter.GroupMemberViewHolder) screen.debitorRecyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aShareFixedOnItsOwnScreenReSplitsTheOthers() {
        GroupCreateExpenseActivity screen = open(GroupCreateExpenseActivity.createMode, null);
        typeAmount(screen, "100", 10000);
        // Tapping Bo's row marks him in the store as the debitor to edit and opens the share
        // screen.
        row(screen, 1).itemView.performClick();
        waitUntil(() -> store().getDebitorToEdit() == draft().getDebitors().get(1));

        // The share screen reads the debitor from the store, which is why the test waits on the
        // store before following.
        GroupCreateExpenseEditDebitorActivity share = follow(screen, GroupCreateExpenseEditDebitorActivity.class);
        waitUntil(() -> share.mustPayTextView.getText().length() > 0);
        share.debitorAmountEditText.setText("40");
        share.okButton.performClick();

        waitUntil(() -> draft().getDebitors().get(1).isLocked());
        assertTrue(share.isFinishing());
        assertEquals(4000L, (long) draft().getDebitors().get(1).getAmount());
        // Bo's share is locked at 4000, so the remaining 6000 is split between the other two at
        // 3000 each.
        assertEquals(3000L, (long) draft().getDebitors().get(0).getAmount());
        assertEquals(3000L, (long) draft().getDebitors().get(2).getAmount());
    }

    @Test
    public void theDetailsShowTheExpenseAndOpenItsEditing() throws Exception {
        String entryId = postExpense(9000);
        GroupExpenseDetailsActivity details = start(GroupExpenseDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupExpenseDetailsActivity.class)
                        .putExtra("DATA_GROUP_ID", groupId).putExtra("DATA_GROUP_CHAT_ENTRY_ID", entryId));
        // Three rows, one for each debitor of the 9000 expense.
        waitUntil(() -> details.recyclerView.getAdapter().getItemCount() == 3);

        assertTrue(shown(details).contains("Taxi"));
        assertTrue(details.amountTextView.getText().toString().contains("90"));
        // The edit menu item starts the create screen in edit mode instead of editing in place.
        details.onOptionsItemSelected(new RoboMenuItem(R.id.menu_group_expense_details_edit));
        Intent edit = shadowOf(details).getNextStartedActivity();
        assertEquals(GroupCreateExpenseActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(GroupCreateExpenseActivity.editMode, edit.getStringExtra("DATA_GROUP_EXPENSE_DETAILS_MODE"));
    }

    @Test
    public void anEditedExpenseMovesTheBalances() throws Exception {
        String entryId = postExpense(9000);
        GroupCreateExpenseActivity screen = open(GroupCreateExpenseActivity.editMode, entryId);
        waitUntil(() -> screen.amountTextView.getText().toString().startsWith("90"));
        // Changing 90 to 120 re-splits the amount evenly at 4000 each.
        typeAmount(screen, "120", 12000);
        screen.createExpenseButton.performClick();

        waitUntil(screen::isFinishing);
        assertEquals(12000, serverExpense(entryId).get("amount").getAsLong());
        // Anna paid 12000 and owes 4000, giving +8000; Cy owes 4000.
        assertEquals(8000, balance(annaId));
        assertEquals(-4000, balance(cyId));
    }

    @Test
    public void aDeletedExpenseLeavesTheBalancesAtZero() throws Exception {
        String entryId = postExpense(9000);
        GroupCreateExpenseActivity screen = open(GroupCreateExpenseActivity.editMode, entryId);
        waitUntil(() -> screen.amountTextView.getText().toString().startsWith("90"));
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_group_edit_expense_delete));
        // Deleting asks for confirmation first; the positive button of the latest dialog confirms
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil(screen::isFinishing);
        assertTrue(serverExpense(entryId).get("isDeleted").getAsBoolean());
        // The server keeps the entry marked as deleted, and its shares no longer count, so every
        // balance is back at 0.
        assertEquals(0, balance(annaId));
        assertEquals(0, balance(boId));
    }
}
