/*
 * Builds a group's state directly over the server's HTTP API, then opens the overview screen and
 * checks that its balances, expenses and payments pages show what the server computed. The public
 * static helpers (createGroup, userId, expense) let other tests set up the same server state from
 * a user's token. The private page helper waits until a fragment of the wanted class is attached
 * to the overview activity before returning it. So every server call in a test is made before the
 * screen is started, and pages are read only after they exist.
 */
package com.lorbelio.weshare.ui.group;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.ScreenTest;
import com.lorbelio.weshare.ui.group.expense.GroupMemberExpensesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import static org.junit.Assert.assertEquals;

/**
 * A group's overview and one member's expenses against the server replacement: Anna and Bo share
 * expenses, and the screens show what the server computed.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupOverviewTest extends ScreenTest {

    /**
     * A group of the app's user with the given members (pairs of name and number); returns its id.
     */
    public static String createGroup(String token, String... namesAndNumbers) throws Exception {
        // The members array is written by hand as JSON, one object per name and number pair; the
        // varargs must come in pairs, or namesAndNumbers[i + 1] runs past the end.
        StringBuilder members = new StringBuilder();
        for (int i = 0; i < namesAndNumbers.length; i += 2) {
            // Only the first object goes without a leading comma, so two pairs give {…},{…}; with
            // no pairs the members array is empty.
            members.append(i == 0 ? "" : ",").append("{\"name\":\"").append(namesAndNumbers[i])
                    .append("\",\"phoneNumber\":\"").append(namesAndNumbers[i + 1]).append("\"}");
        }
        // The group's name and currency are always Trip and DKK, and the new group's id is read
        // from the top level of the response.
        return call(token, "POST", "groups", "{\"name\":\"Trip\",\"currency\":\"DKK\",\"members\":[" + members + "]}")
                .get("id").getAsString();
    }

    /**
     * Returns the userId of the first member of the group whose name equals the given one exactly,
     * using the group as the token's user fetches it.
     */
    public static String userId(String token, String groupId, String name) throws Exception {
        // The tests look up the creator (Anna) this way as well, so the members listed here
        // include the token's user and not only those passed to createGroup.
        for (JsonElement member : call(token, "GET", "groups/" + groupId, null).getAsJsonArray("members")) {
            if (member.getAsJsonObject().get("name").getAsString().equals(name)) {
                return member.getAsJsonObject().get("userId").getAsString();
            }
        }
        // Null when no member has that name.
        return null;
    }

    /**
     * An expense paid by the token's user, shared equally by the given users.
     */
    public static void expense(String token, String groupId, long amount, String... userIds) throws Exception {
        // Each listed user owes an equal share, computed by integer division: 10000 over two users
        // gives 5000 each.
        StringBuilder debitors = new StringBuilder();
        for (String userId : userIds) {
            // Because the share is rounded down, the shares add up to the amount only when it
            // divides evenly; the tests here use 10000, 4000 and 1000 over one or two users.
            debitors.append(debitors.length() == 0 ? "" : ",").append("{\"userId\":\"").append(userId)
                    .append("\",\"amount\":").append(amount / userIds.length).append('}');
        }
        // A fresh random clientMessageId is sent on every call, so repeated expenses with the same
        // amount and users are still posted as separate entries.
        call(token, "POST", "groups/" + groupId + "/chat/expenses", "{\"clientMessageId\":\"" + UUID.randomUUID()
                + "\",\"data\":{\"amount\":" + amount + ",\"message\":\"Dinner\",\"debitors\":[" + debitors + "]}}");
    }

    /**
     * The wait comes first because the overview attaches its page fragments only after it starts.
     * The loop then returns the first attached fragment of that class, or null if none is attached
     * even after the wait.
     */
    private static <T extends Fragment> T page(GroupOverviewActivity overview, Class<T> type) {
        waitUntil(() -> overview.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        for (Fragment fragment : overview.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Starts the overview for one group, which is passed in the DATA_GROUP_ID extra.
     */
    private GroupOverviewActivity overview(String groupId) {
        return start(GroupOverviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupOverviewActivity.class)
                .putExtra("DATA_GROUP_ID", groupId));
    }

    @Test
    public void showsBalancesExpensesAndPayments() throws Exception {
        // Bo signs up before Anna creates the group, so the number +4520000002 already belongs to
        // a user when he is added as a member.
        String bo = signUp("20000002", "Bo");
        String anna = GroupCreateTest.logIn("20000001", "Anna");
        String groupId = createGroup(anna, "Bo", "+4520000002");
        String annaId = userId(anna, groupId, "Anna");
        String boId = userId(anna, groupId, "Bo");
        // Anna pays 10000 shared 5000/5000, and Bo pays 4000 shared 2000/2000.
        expense(anna, groupId, 10000, annaId, boId);
        expense(bo, groupId, 4000, annaId, boId);

        GroupOverviewActivity overview = overview(groupId);
        GroupOverviewExpensesFragment expenses = page(overview, GroupOverviewExpensesFragment.class);
        // Waiting for both expenses to appear means the overview has loaded, so the balances page
        // read next already has its data.
        waitUntil(() -> expenses.recyclerView.getAdapter().getItemCount() == 2);

        GroupOverviewBalancesAdapter balances = (GroupOverviewBalancesAdapter)
                page(overview, GroupOverviewBalancesFragment.class).recyclerView.getAdapter();
        // Anna paid 10000 and owes 5000 + 2000 = 7000, giving +3000. Bo paid 4000 and owes the
        // same 7000, giving -3000. The two balances sum to zero.
        assertEquals(2, balances.getItemCount());
        assertEquals(3000L, (long) balances.getItem(0).getBalance());
        assertEquals(-3000L, (long) balances.getItem(1).getBalance());

        GroupOverviewPaymentsFragment payments = page(overview, GroupOverviewPaymentsFragment.class);
        // No payments were recorded, so the payments page shows its empty-state text.
        waitUntil(() -> payments.noPaymentsTextView.getVisibility() == View.VISIBLE);

        // Bo's own screen lists both expenses, as he paid one and shares the other.
        GroupMemberExpensesActivity member = start(GroupMemberExpensesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupMemberExpensesActivity.class)
                        .putExtra("DATA_GROUP_ID", groupId).putExtra("DATA_GROUP_MEMBER_USER_ID", boId));
        // The member screen gets both the group and Bo's userId, and it counts an expense whether
        // he paid for it or shares in it.
        RecyclerView memberExpenses = member.findViewById(R.id.group_member_expenses_recycler_view);
        waitUntil(() -> memberExpenses.getAdapter().getItemCount() == 2);
    }

    @Test
    public void loadMoreFetchesNextPage() throws Exception {
        signUp("20000002", "Bo");
        String anna = GroupCreateTest.logIn("20000001", "Anna");
        String groupId = createGroup(anna, "Bo", "+4520000002");
        String annaId = userId(anna, groupId, "Anna");
        // 23 expenses of 1000, each paid and owed only by Anna, give more entries than one page
        // holds.
        for (int i = 0; i < 23; i++) {
            expense(anna, groupId, 1000, annaId);
        }

        GroupOverviewActivity overview = overview(groupId);
        GroupOverviewExpensesFragment expenses = page(overview, GroupOverviewExpensesFragment.class);
        // The first load stops at 20 entries, which shows the page size.
        waitUntil(() -> expenses.recyclerView.getAdapter().getItemCount() == 20);

        // Scrolling far past the end triggers loading the next page, which brings in the remaining
        // 3 entries for 23 in total.
        expenses.recyclerView.scrollBy(0, 100000);
        waitUntil(() -> expenses.recyclerView.getAdapter().getItemCount() == 23);
    }
}
