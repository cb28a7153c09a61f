/*
 * Connects the activity's toolbar, contact list and add button fields to views in the inflated
 * layout, and routes the button's click to onAddMembersClicked. Each lookup is required, so a
 * missing or mistyped view id fails here rather than later as a null field.
 */
package com.lorbelio.weshare.ui.group.settings;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseActivity_ViewBinding;

public class GroupSettingsEditMembersValidateContactsActivity_ViewBinding extends BaseActivity_ViewBinding {

    public GroupSettingsEditMembersValidateContactsActivity_ViewBinding(final GroupSettingsEditMembersValidateContactsActivity target, View source) {
        super(target, source);

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar, "field 'toolbar'", Toolbar.class);
        target.contactsRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_group_settings_edit_members_validate_contacts_list, "field 'contactsRecyclerView'", RecyclerView.class);
        // One lookup serves both the field and the click listener, hence findRequiredView followed
        // by castView instead of findRequiredViewAsType.
        View view = Utils.findRequiredView(source, R.id.activity_group_settings_edit_members_validate_contacts_bottom_button, "field 'addMembersButton' and method 'onAddMembersClicked'");
        target.addMembersButton = Utils.castView(view, R.id.activity_group_settings_edit_members_validate_contacts_bottom_button, "field 'addMembersButton'", Button.class);

        // The debouncing listener drops clicks that follow one another too quickly, which limits
        // duplicate add-member requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onAddMembersClicked();
            }
        });
    }

}
