/*
 * Tests the settle-up screens in one group where user 0 paid 9000 minor units split equally,
 * leaving users 1 and 2 at -3000 each. Each test either settles the group on the server with
 * settleManually or pays through the settle-up screen. It logs in as the member whose view it
 * needs and answers rows of the status screen. It then waits for a chat entry of a given type
 * before checking balances read back from the server.
 */
package com.lorbelio.weshare.ui.group.settleup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.User;
import com.lorbelio.weshare.ui.ScreenTest;
import com.lorbelio.weshare.ui.group.chat.GroupChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settle-up screens against the server replacement, in a DKK group where Anna paid 90.00 for
 * herself, Bo and Cy: Bo and Cy owe her 30.00 each.
 */
@RunWith(RobolectricTestRunner.class)
public class SettleUpScreensTest extends ScreenTest {

    /**
     * Tokens and server user ids share one index: 0 is Anna, 1 is Bo, 2 is Cy.
     */
    private final String[] tokens = new String[3];
    private final String[] ids = new String[3];
    private String groupId;

    @Before
    public void threeMembersAndAnExpense() throws Exception {
        String[] numbers = {"11111111", "22222222", "33333333"};
        String[] names = {"Anna", "Bo", "Cy"};
        for (int i = 0; i < 3; i++) {
            tokens[i] = signUp(numbers[i], names[i]);
            // The id comes from each user's own profile; the expense below and balanceOf match
            // against it.
            ids[i] = call(tokens[i], "GET", "myprofile", null).get("id").getAsString();
        }
        // The other two members are given their signed-up numbers with the +45 prefix, and their
        // ids then appear in the group's member list that balanceOf searches.
        groupId = call(tokens[0], "POST", "groups", "{\"name\":\"Trip\",\"currency\":\"DKK\",\"members\":["
                + "{\"name\":\"Bo\",\"phoneNumber\":\"+4522222222\"},{\"name\":\"Cy\",\"phoneNumber\":\"+4533333333\"}]}")
                .get("id").getAsString();
        // Amounts are in minor units: 9000 is 90.00 paid by user 0 and shared as 3000 each, so
        // users 1 and 2 each owe 3000, later read as -3000.
        call(tokens[0], "POST", "groups/" + groupId + "/chat/expenses", "{\"clientMessageId\":\"c1\",\"data\":{\"amount\":9000,"
                + "\"creditorUserId\":\"" + ids[0] + "\",\"debitors\":[{\"userId\":\"" + ids[0] + "\",\"amount\":3000},{\"userId\":\""
                + ids[1] + "\",\"amount\":3000},{\"userId\":\"" + ids[2] + "\",\"amount\":3000}]}}");
    }

    private void logInAs(int user) throws Exception {
        // Screens take the login token and user from AppConfiguration, so this must run before a
        // screen is started as that user.
        AppConfiguration.getInstance().setLoginToken(tokens[user]);
        AppConfiguration.getInstance().setUser(AppConfiguration.getInstance().getGson()
                .fromJson(call(tokens[user], "GET", "myprofile", null), User.class));
    }

    private Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("DATA_GROUP_ID", groupId);
    }

    /** The chat entries of the group as the server holds them, newest first. */
    private String entryOfType(int type) throws Exception {
        // Always read with user 0's token; returns the id of the first, so newest, entry of the
        // given type, or null when there is none.
        for (JsonElement entry : call(tokens[0], "GET", "groups/" + groupId + "/chat/recent/", null).getAsJsonArray("data")) {
            if (entry.getAsJsonObject().get("type").getAsInt() == type) {
                return entry.getAsJsonObject().get("id").getAsString();
            }
        }
        return null;
    }

    private JsonObject group() throws Exception {
        // Read as user 0, so myBalance in the result is user 0's balance.
        return call(tokens[0], "GET", "groups/" + groupId, null);
    }

    private String settleManually() throws Exception {
        // Settles the whole group on the server without any screen, then returns the newest
        // type-21 entry, which the status tests open as DATA_GROUP_CHAT_ENTRY_ID.
        call(tokens[0], "POST", "groups/" + groupId + "/settlement/manual/fullsettlement", "{}");
        return entryOfType(21);
    }

    private GroupSettleUpStatusActivity status(int user, String statusEntryId) throws Exception {
        logInAs(user);
        GroupSettleUpStatusActivity screen = start(GroupSettleUpStatusActivity.class, intent(GroupSettleUpStatusActivity.class)
                .putExtra("DATA_GROUP_CHAT_ENTRY_ID", statusEntryId).putExtra("DATA_GROUP_MEMBER_USER_ID", ids[user])
                .putExtra("DATA_GROUP_SETTLE_UP_STATUS_SHOW_OVERVIEW_LINK", true));
        waitUntil(() -> screen.recyclerView.getAdapter().getItemCount() > 0);
        return screen;
    }

    private void answer(GroupSettleUpStatusActivity screen, int button) {
        answer(screen, 0, button);
    }

    private void answer(GroupSettleUpStatusActivity screen, int row, int button) {
        // Clicking a row opens a dialog, and the given button of the latest dialog answers it; the
        // row must already be laid out, since nothing scrolls here.
        screen.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void theWholeGroupIsSettledManuallyFromTheSettleUpScreen() throws Exception {
        logInAs(0);
        GroupSettleUpActivity screen = start(GroupSettleUpActivity.class, intent(GroupSettleUpActivity.class));
        waitUntil(() -> "Trip".contentEquals(screen.nameTextView.getText()));
        // The more button opens a dialog whose negative button settles the group, after which the
        // screen finishes with RESULT_OK.
        screen.findViewById(com.lorbelio.weshare.R.id.group_settle_up_more_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(entryOfType(20) != null && entryOfType(21) != null);
    }

    @Test
    public void aPaymentMarkedPaidByTheDebtorMovesTheMoney() throws Exception {
        String statusEntryId = settleManually();
        GroupSettleUpStatusActivity screen = status(1, statusEntryId);
        // User 1 owes only user 0, so the status screen lists a single payment.
        assertEquals(1, screen.recyclerView.getAdapter().getItemCount());
        answer(screen, DialogInterface.BUTTON_POSITIVE);

        waitUntil(() -> entryOfTypeQuietly(27));
        // The positive answer settles only user 1's debt: user 2 still owes 3000 while user 1 is
        // back at 0.
        assertEquals(-3000, balanceOf(2));
        assertEquals(0, balanceOf(1));
    }

    @Test
    public void aRejectedPaymentLeavesTheDebtAndTheCreditorsChatNamesTheDebtor() throws Exception {
        String statusEntryId = settleManually();
        GroupSettleUpStatusActivity screen = status(2, statusEntryId);
        answer(screen, DialogInterface.BUTTON_NEGATIVE);

        waitUntil(() -> entryOfTypeQuietly(28));
        // Rejecting leaves user 2 at -3000, and user 0's chat shows the 3000 minor units as 30 kr.
        // with the debtor's name.
        assertEquals(-3000, balanceOf(2));
        logInAs(0);
        GroupChatActivity chat = start(GroupChatActivity.class, intent(GroupChatActivity.class));
        waitUntil(() -> shown(chat).contains("Cy refused to pay you 30 kr."));
    }

    @Test
    public void whenEveryPaymentIsPaidTheSettlementCompletes() throws Exception {
        String statusEntryId = settleManually();
        GroupSettleUpStatusActivity screen = status(0, statusEntryId);
        // As the creditor, user 0 sees two rows, one for each debtor.
        waitUntil(() -> screen.recyclerView.getAdapter().getItemCount() == 2);
        answer(screen, 0, DialogInterface.BUTTON_POSITIVE);
        // Waiting for the first payment's entry makes sure the first confirmation is stored before
        // the second row is answered.
        waitUntil(() -> entryOfTypeQuietly(27));
        answer(screen, 1, DialogInterface.BUTTON_POSITIVE);

        waitUntil(() -> entryOfTypeQuietly(22));
        // group() reads as user 0, so a myBalance of 0 means the creditor has been paid in full.
        assertEquals(0, group().get("myBalance").getAsLong());
        assertEquals(0, balanceOf(1));
    }

    @Test
    public void theDebugPayItemClaimsUnpaidAndClosesTheStatus() throws Exception {
        GroupSettleUpStatusActivity screen = status(1, settleManually());
        // Selects the pay item directly through onOptionsItemSelected, with no menu on screen.
        screen.onOptionsItemSelected(new RoboMenuItem(com.lorbelio.weshare.R.id.menu_group_settle_pay));

        waitUntil(screen::isFinishing);
        // The screen closes but the debt is untouched: user 1 still has -3000.
        assertEquals(-3000, balanceOf(1));
    }

    @Test
    public void theOverviewListsEveryMemberOfTheSettlement() throws Exception {
        String statusEntryId = settleManually();
        logInAs(0);
        GroupSettleUpStatusOverviewActivity screen = start(GroupSettleUpStatusOverviewActivity.class,
                intent(GroupSettleUpStatusOverviewActivity.class).putExtra("DATA_GROUP_CHAT_ENTRY_ID", statusEntryId));

        waitUntil(() -> screen.recyclerView.getAdapter().getItemCount() == 3);
        assertTrue(shown(screen).contains("Bo"));
    }

    private boolean entryOfTypeQuietly(int type) throws Exception {
        // Boolean form of entryOfType for the waitUntil conditions.
        return entryOfType(type) != null;
    }

    private long balanceOf(int user) throws Exception {
        for (JsonElement member : group().getAsJsonArray("members")) {
            if (member.getAsJsonObject().get("userId").getAsString().equals(ids[user])) {
                return member.getAsJsonObject().get("balance").getAsLong();
            }
        }
        // Failing with the user id shows a member missing from the list in the test report,
        // instead of returning a wrong balance.
        throw new AssertionError(ids[user]);
    }

    /** Bo pays his debt through MobilePay; the billing stand-in answers as the test set it. */
    private GroupSettleUpActivity payOwnDebt(boolean paid) throws Exception {
        installMobilePay();
        for (String token : tokens) {
            // The payment option is switched on for all three users through the server's debug
            // endpoint before user 1 logs in.
            call(token, "POST", "myprofile/dbg_changemobilepaystatus?setActive=true", "{}");
        }
        logInAs(1);
        GroupSettleUpActivity screen = start(GroupSettleUpActivity.class, intent(GroupSettleUpActivity.class));
        // The pay button works once the group has loaded; until then a tap shows nothing.
        waitUntil(() -> {
            // waitUntil re-runs this lambda, so the button is clicked only while it is enabled and
            // no dialog is up, which keeps one tap from following another.
            if (ShadowDialog.getLatestDialog() == null && screen.payButton.isEnabled()) {
                click(screen.payButton);
            }
            return ShadowDialog.getLatestDialog() != null;
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowActivity.IntentForResult[] mobilePay = new ShadowActivity.IntentForResult[1];
        // A one-element array holds the recorded intent, because the lambda cannot assign a local
        // variable.
        waitUntil(() -> (mobilePay[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        assertEquals("dk.lorbelio.mobilepay.WE_SHARE_SETTLE_UP", mobilePay[0].intent.getAction());
        if (paid) {
            // For a paid run, the server gets status 5 for the intent's pay key with its paykey-
            // prefix removed; an unpaid run leaves the status as it is.
            AppServer.setMobilePayStatus(mobilePay[0].intent.getStringExtra("paykey").replace("paykey-", ""), 5);
        }
        // Robolectric does not run the payment app, so the test delivers RESULT_OK itself; the
        // screen then finishes with 2000 in both runs.
        shadowOf(screen).receiveResult(mobilePay[0].intent, Activity.RESULT_OK, new Intent());
        waitUntil(screen::isFinishing);
        assertEquals(2000, shadowOf(screen).getResultCode());
        return screen;
    }

    @Test
    public void anUnpaidMobilePayPaymentEndsInItsFailureEntryAndItsStatusDoesNotReadAsPaid() throws Exception {
        payOwnDebt(false);

        // Without the paid status, the server records a type-31 entry and user 1 stays at -3000.
        assertTrue(entryOfType(31) != null);
        assertEquals(-3000, balanceOf(1));
        // Opened on the newest type-29 entry, still as user 1, whom payOwnDebt logged in.
        GroupMobilePayOwnDebtStatusActivity screen = start(GroupMobilePayOwnDebtStatusActivity.class,
                intent(GroupMobilePayOwnDebtStatusActivity.class).putExtra("DATA_GROUP_CHAT_ENTRY_ID", entryOfType(29)));
        waitUntil(() -> screen.recyclerView.getAdapter().getItemCount() == 1);
        assertFalse(shown(screen).contains("You paid"));
    }

    @Test
    public void aPaidOwnDebtShowsItsCreditorOnTheStatusScreen() throws Exception {
        payOwnDebt(true);
        assertEquals(0, balanceOf(1));

        GroupMobilePayOwnDebtStatusActivity screen = start(GroupMobilePayOwnDebtStatusActivity.class,
                intent(GroupMobilePayOwnDebtStatusActivity.class).putExtra("DATA_GROUP_CHAT_ENTRY_ID", entryOfType(29)));
        waitUntil(() -> screen.recyclerView.getAdapter().getItemCount() == 1);
        assertTrue(shown(screen).contains("Anna"));
    }
}
