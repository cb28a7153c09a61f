/*
 * Reuses the group creation contact picker to add members to an existing group. The group id comes
 * from the DATA_GROUP_ID intent extra and is passed on when the next step opens. The header text
 * and tracker screen name are swapped for this flow. The picker closes itself when a result with
 * request code 2006 and result code 1000 arrives.
 */
package com.lorbelio.weshare.ui.group.settings;

import android.content.Intent;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.group.GroupCreateSelectContactsActivity;

import app.ui.ExpenseDetailsNavigator;

public class GroupSettingsEditMembersSelectContactsActivity extends GroupCreateSelectContactsActivity {

    private String getGroupIdFromIntent() {
        // Returns null when the intent has no such extra.
        return getIntent().getStringExtra("DATA_GROUP_ID");
    }

    @Override
    protected void openNextScreen() {
        // In this picker "next" opens the add-members confirmation for the group.
        ExpenseDetailsNavigator.openAddMembersConfirmation(this, getGroupIdFromIntent());
    }

    // =========================================================================
    // Activity Lifecycle
    // =========================================================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request or result code leaves the picker open.
        if (requestCode == 2006 && resultCode == 1000) {
            finish();
        }
    }

    @Override
    protected int getHeaderTextResId() {
        return R.string.event_settings_edit_members_add_members_title;
    }

    @Override
    protected int getTrackerScreenName() {
        return R.string.tracker_screen_group_settings_edit_members_select_contacts;
    }
}
