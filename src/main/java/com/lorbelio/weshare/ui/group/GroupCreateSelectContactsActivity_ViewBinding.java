/*
 * Binds the select-contacts screen. After the base binding fills the shared fields, it looks up
 * the contact list and the bubble view by id, throwing if either is missing from the layout.
 */
package com.lorbelio.weshare.ui.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseTaskActivity_ViewBinding;
import com.lorbelio.weshare.widget.BubbleTextView;

public class GroupCreateSelectContactsActivity_ViewBinding extends BaseTaskActivity_ViewBinding {

    public GroupCreateSelectContactsActivity_ViewBinding(GroupCreateSelectContactsActivity target, View source) {
        super(target, source);

        target.contactsRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_group_create_select_contacts_list, "field 'contactsRecyclerView'", RecyclerView.class);
        target.bubbleTextView = Utils.findRequiredViewAsType(source, R.id.activity_group_create_select_contacts_selected_contacts, "field 'bubbleTextView'", BubbleTextView.class);
    }
}
