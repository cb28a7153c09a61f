/*
 * Drives the group settings screens against the server. Each test signs users up, creates a group
 * with GroupOverviewTest's helpers and starts a screen with the group id in DATA_GROUP_ID. It then
 * acts on rows or dialogs and reads the group back from the server to check the result. settings
 * waits for member rows to load, and tapDelete scrolls a row into view before pressing its icon,
 * so tests only touch bound rows.
 */
package com.lorbelio.weshare.ui.group.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.lorbelio.weshare.R;
import com.lorbelio.weshare.start.AppStart;
import com.lorbelio.weshare.ui.ScreenTest;
import com.lorbelio.weshare.ui.group.PhoneBook;
import com.lorbelio.weshare.widget.BubbleTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.contacts.RealmCache;

import static com.lorbelio.weshare.ui.group.GroupCreateTest.clickRow;
import static com.lorbelio.weshare.ui.group.GroupCreateTest.dialog;
import static com.lorbelio.weshare.ui.group.GroupCreateTest.logIn;
import static com.lorbelio.weshare.ui.group.GroupCreateTest.resetCreateState;
import static com.lorbelio.weshare.ui.group.GroupOverviewTest.createGroup;
import static com.lorbelio.weshare.ui.group.GroupOverviewTest.expense;
import static com.lorbelio.weshare.ui.group.GroupOverviewTest.userId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group's settings and adding members against the server replacement: Anna renames her group,
 * removes and adds members, and cannot leave while she is owed money.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsTest extends ScreenTest {

    @Before
    public void startEmpty() {
        // Resets the state shared by GroupCreateTest's helpers, so every test starts from the same
        // point whatever the test order.
        resetCreateState();
    }

    private GroupSettingsActivity settings(String groupId) {
        GroupSettingsActivity settings = start(GroupSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupSettingsActivity.class).putExtra("DATA_GROUP_ID", groupId));
        // More than three rows means the three fixed rows (notifications, currency, add members)
        // have arrived, plus at least one member row, so callers can address member positions.
        waitUntil(() -> settings.recyclerView.getAdapter().getItemCount() > 3);
        return settings;
    }

    private static void tapDelete(GroupSettingsActivity settings, int position) {
        // A RecyclerView only has view holders for positions it has laid out, so
        // findViewHolderForAdapterPosition returns null for an off-screen row until the scroll is
        // processed; the wait covers that.
        settings.recyclerView.scrollToPosition(position);
        waitUntil(() -> settings.recyclerView.findViewHolderForAdapterPosition(position) != null);
        settings.recyclerView.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.row_group_settings_edit_members_delete_icon).performClick();
    }

    private static int activeMembers(String token, String groupId) throws Exception {
        int count = 0;
        for (JsonElement member : call(token, "GET", "groups/" + groupId, null).getAsJsonArray("members")) {
            // Only members whose status is 1 are counted, so members listed with any other status
            // do not add to the total.
            count += member.getAsJsonObject().get("status").getAsInt() == 1 ? 1 : 0;
        }
        return count;
    }

    @Test
    public void renamesGroupAndRemovesMember() throws Exception {
        signUp("20000002", "Bo");
        String anna = logIn("20000001", "Anna");
        String groupId = createGroup(anna, "Bo", "+4520000002");
        GroupSettingsActivity settings = settings(groupId);
        // createGroup names the group Trip, so the edit field starts with that name.
        assertEquals("Trip", settings.groupNameEditText.getText().toString());

        settings.groupNameEditText.setText("Holiday");
        // The rename is sent by the editor's done action, not by typing; the wait polls the server
        // until the new name is stored.
        settings.groupNameEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> call(anna, "GET", "groups/" + groupId, null).get("name").getAsString().equals("Holiday"));

        // Rows: notifications, currency, add members, Anna, Bo.
        tapDelete(settings, 4);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Five rows drop to four once Bo's row is gone, and the server then holds Anna as the only
        // active member.
        waitUntil(() -> settings.recyclerView.getAdapter().getItemCount() == 4);
        assertEquals(1, activeMembers(anna, groupId));
    }

    @Test
    public void addsPickedContactsAsMembers() throws Exception {
        signUp("20000002", "Bo");
        String anna = logIn("20000001", "Anna");
        String groupId = createGroup(anna, "Bo", "+4520000002");
        // Puts a contact that is not yet a member into the phone book, so the picker has someone
        // to list.
        PhoneBook.install("Cy", "+45 20 00 00 03");

        GroupSettingsEditMembersSelectContactsActivity pick = start(GroupSettingsEditMembersSelectContactsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupSettingsEditMembersSelectContactsActivity.class)
                        .putExtra("DATA_GROUP_ID", groupId));
        RecyclerView contacts = pick.findViewById(R.id.activity_group_create_select_contacts_list);
        BubbleTextView bubbles = pick.findViewById(R.id.activity_group_create_select_contacts_selected_contacts);
        waitUntil(() -> contacts.getAdapter().getItemCount() > 0);
        clickRow(contacts, 0);
        // Waiting for the single bubble makes sure the selection is registered before Next is
        // pressed.
        waitUntil(() -> bubbles.getItems().size() == 1);
        shadowOf(pick).clickMenuItem(R.id.menu_create_group_select_contact_next);

        // "Next" asks for the confirmation of the group's new members, not for a new group.
        ShadowActivity.IntentForResult next = shadowOf(pick).getNextStartedActivityForResult();
        // Robolectric only records the started activity, so the test checks its target and request
        // code and then starts it itself from the recorded intent.
        assertEquals(GroupSettingsEditMembersValidateContactsActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(2006, next.requestCode);
        GroupSettingsEditMembersValidateContactsActivity confirm = start(GroupSettingsEditMembersValidateContactsActivity.class, next.intent);
        waitUntil(() -> confirm.addMembersButton.isEnabled());
        confirm.addMembersButton.performClick();

        // Cy is no user yet: the invite is offered, then the screen answers 1000.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The screen finishes by itself once the dialog is answered, and 1000 is the result code
        // it leaves for its caller.
        waitUntil(confirm::isFinishing);
        assertEquals(1000, shadowOf(confirm).getResultCode());
        // Three active members: Anna, Bo and the newly added Cy.
        assertEquals(3, activeMembers(anna, groupId));
    }

    @Test
    public void leavingWithBalanceIsRefused() throws Exception {
        signUp("20000002", "Bo");
        String anna = logIn("20000001", "Anna");
        String groupId = createGroup(anna, "Bo", "+4520000002");
        // The expense of 10000 between Anna and Bo leaves Anna with a non-zero balance, which is
        // what blocks her from leaving.
        expense(anna, groupId, 10000, userId(anna, groupId, "Anna"), userId(anna, groupId, "Bo"));
        GroupSettingsActivity settings = settings(groupId);

        // Position 3 is Anna's own row, so its delete icon means leaving the group rather than
        // removing someone.
        tapDelete(settings, 3);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String refusal = settings.getString(R.string.error_4006_you_cannot_leave_group_due_to_non_zero_balance);
        waitUntil(() -> shown(settings).contains(refusal));
        // A refused leave keeps the screen open, and both members stay active on the server.
        assertFalse(settings.isFinishing());
        assertEquals(2, activeMembers(anna, groupId));
    }

    /**
     * Installs AppStart.PlayServices as a Robolectric shadow for this test only.
     */
    @Test
    @Config(shadows = AppStart.PlayServices.class)
    public void turningTheGroupsNotificationsOffReachesTheStoredGroupAndItsSwitch() throws Exception {
        String anna = logIn("20000001", "Anna");
        String groupId = createGroup(anna, "", "+4520000003");
        GroupSettingsActivity settings = settings(groupId);

        clickRow(settings.recyclerView, 0);
        SwitchCompat notifications = settings.findViewById(R.id.group_settings_notifications_state_switch);
        // The group cached in RealmCache and the switch on screen must both show notifications
        // off; one condition polls both, so neither can pass alone.
        waitUntil(() -> !RealmCache.getInstance().loadGroup(groupId).toBlocking().first().getGroup().getPushEnabledForDevice()
                && !notifications.isChecked());
    }

    @Test
    public void removingAMemberAddedByNumberNamesTheNumber() throws Exception {
        String anna = logIn("20000001", "Anna");
        GroupSettingsActivity settings = settings(createGroup(anna, "", "+4520000003"));

        // Row 4 is the second member, and the expected question shows its number split after the
        // country code.
        tapDelete(settings, 4);
        dialog();
        assertTrue(shown(settings).contains("Remove +45 20000003 from the group?"));
    }
}
