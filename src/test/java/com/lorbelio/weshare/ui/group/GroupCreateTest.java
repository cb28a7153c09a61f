/*
 * Tests group creation through the screens against the in-process server. Each test resets the
 * app-wide create state, signs up users with logIn and installs contacts. It then picks members on
 * the contacts screen, moves on to the create screen and checks the buttons, the dialogs and what
 * the server stored. Static helpers such as resetCreateState, logIn, clickRow and dialog are
 * public, so other tests can use them too.
 */
package com.lorbelio.weshare.ui.group;

import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.GroupActionCreatorInterface;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.User;
import com.lorbelio.weshare.stores.GroupCreateStore;
import com.lorbelio.weshare.stores.GroupCreateStoreInterface;
import com.lorbelio.weshare.ui.ScreenTest;
import com.lorbelio.weshare.ui.base.WeShareApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a group through the screens against the server replacement: Anna picks members from
 * her phone's contacts and by a typed number, names the group and creates it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateTest extends ScreenTest {

    /**
     * The create flow's state is kept by a store for the whole app; it starts empty in each test.
     */
    @Before
    public void startEmpty() {
        // The reset goes through the action creator and is asynchronous, so the helper waits until
        // the store shows no selected contacts.
        resetCreateState();
    }

    public static void resetCreateState() {
        WeShareApplication.getInstance().getActionCreator(GroupActionCreatorInterface.class).resetCreateState();
        waitUntil(() -> GroupCreateStore.getInstance(WeShareApplication.getInstance().getFlux().getDispatcher())
                .getSelectedContacts().isEmpty());
    }

    /**
     * Signs up the users the server should know, the last one as the app's user; returns its token.
     */
    public static String logIn(String... numbersAndNames) throws Exception {
        // Arguments come in number-and-name pairs; an odd count throws
        // ArrayIndexOutOfBoundsException.
        String token = null;
        for (int i = 0; i < numbersAndNames.length; i += 2) {
            token = signUp(numbersAndNames[i], numbersAndNames[i + 1]);
        }
        AppConfiguration configuration = AppConfiguration.getInstance();
        // Loads the last user's profile from the server and stores it as the app's user.
        configuration.setUser(configuration.getGson().fromJson(call(token, "GET", "myprofile", null), User.class));
        return token;
    }

    public static void clickRow(RecyclerView list, int position) {
        // Scrolls first so the row is bound, then waits for its view holder, which exists only
        // once the list has laid out.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    public static AlertDialog dialog() {
        // Waits for a dialog that is showing; the cast assumes the screen uses the androidx
        // AlertDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private GroupCreateSelectContactsActivity pick(String firstName) {
        GroupCreateSelectContactsActivity activity = start(GroupCreateSelectContactsActivity.class);
        // The contacts are loaded when the first row shows the expected name; picks made earlier
        // would hit an empty list.
        waitUntil(() -> activity.contactsAdapter.getItemCount() > 0
                && activity.contactsAdapter.getItem(0).getDisplayName().equals(firstName));
        return activity;
    }

    private static void typeNumber(GroupCreateSelectContactsActivity activity, String number) {
        activity.searchEditText.setText(number);
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // An accepted number clears the field, and a refused one shows the "already added"
        // message; either one ends the wait.
        waitUntil(() -> activity.searchEditText.getText().length() == 0 || shown(activity).contains("already added"));
    }

    private GroupCreateActivity next(GroupCreateSelectContactsActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.menu_create_group_select_contact_next);
        GroupCreateActivity create = follow(activity, GroupCreateActivity.class);
        // The create screen's list has loaded once it holds more than one row.
        waitUntil(() -> create.recyclerView.getAdapter().getItemCount() > 1);
        return create;
    }

    @Test
    public void createsGroupWithPickedAndTypedMembers() throws Exception {
        // Bo signs up first and Anna last, so Anna is the app's user and Bo is already known to
        // the server.
        String token = logIn("20000002", "Bo", "20000001", "Anna");
        PhoneBook.install("Bo", "+45 20 00 00 02", "Cy", "+45 20 00 00 03");

        GroupCreateSelectContactsActivity activity = pick(PhoneBook.first());
        // Each pick waits for its bubble: a second pick of the same kind cancels one still on its way.
        clickRow(activity.contactsRecyclerView, 0);
        waitUntil(() -> activity.bubbleTextView.getItems().size() == 1);
        clickRow(activity.contactsRecyclerView, 1);
        waitUntil(() -> activity.bubbleTextView.getItems().size() == 2);
        typeNumber(activity, "20000004");
        waitUntil(() -> activity.bubbleTextView.getItems().size() == 3);

        GroupCreateActivity create = next(activity);
        waitUntil(() -> create.createGroupButton.isEnabled());
        // Four rows for three picks, since the list has one row besides the picked members.
        assertEquals(4, create.recyclerView.getAdapter().getItemCount());
        create.groupNameEditText.setText("Trip");
        waitUntil(() -> "Trip".equals(create.getStore(GroupCreateStoreInterface.class).getTitle()));
        create.createGroupButton.performClick();

        // Cy and the typed number are no users yet: the invites are offered, then the chat opens.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> create.isFinishing());

        // GET groups returns its data as an array, which call() leaves wrapped, so the array is
        // read from "data".
        JsonArray groups = call(token, "GET", "groups", null).getAsJsonArray("data");
        assertEquals(1, groups.size());
        JsonObject group = groups.get(0).getAsJsonObject();
        assertEquals("Trip", group.get("name").getAsString());
        assertEquals("DKK", group.get("currency").getAsString());
        assertEquals(4, group.getAsJsonArray("members").size());
    }

    @Test
    public void refusesDuplicateNumber() throws Exception {
        logIn("20000001", "Anna");
        PhoneBook.install("Bo", "+45 20 00 00 02");

        GroupCreateSelectContactsActivity activity = pick(PhoneBook.first());
        typeNumber(activity, "20000004");
        // The same number typed with spaces must be seen as a duplicate, so one bubble remains.
        typeNumber(activity, "2000 0004");

        assertEquals(1, activity.bubbleTextView.getItems().size());
        assertTrue(shown(activity).contains(activity.getString(R.string.create_event_select_contacts_error_contact_already_added)));
    }

    @Test
    public void createDisabledUntilEveryMemberIsValid() throws Exception {
        logIn("20000001", "Anna");
        // "123" is not a valid phone number, so the create screen must block creation.
        PhoneBook.install("Dan", "123");

        GroupCreateSelectContactsActivity activity = pick(PhoneBook.first());
        clickRow(activity.contactsRecyclerView, 0);
        waitUntil(() -> activity.bubbleTextView.getItems().size() == 1);

        GroupCreateActivity create = next(activity);
        assertFalse(create.createGroupButton.isEnabled());
        assertTrue(shown(create).contains(create.getString(R.string.create_event_validate_members_error_invalid_phone_number)));

        // Editing the number to a valid one validates the members again.
        clickRow(create.recyclerView, 1);
        AlertDialog edit = dialog();
        ((EditText) edit.findViewById(R.id.view_create_group_validate_members_edit_contact_phone_number)).setText("+4520000005");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> create.createGroupButton.isEnabled());
    }
}
