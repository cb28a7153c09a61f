/*
 * Fills the four views of a GroupCreateSelectContactsAdapter.ContactViewHolder by id, throwing if
 * any is missing. ButterKnife.bind in that holder's constructor locates this class by the holder's
 * class name plus _ViewBinding, so the name must stay as it is.
 */
package com.lorbelio.weshare.ui.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class GroupCreateSelectContactsAdapter$ContactViewHolder_ViewBinding implements Unbinder {
    public GroupCreateSelectContactsAdapter$ContactViewHolder_ViewBinding(GroupCreateSelectContactsAdapter.ContactViewHolder target, View source) {
        target.textNumber = Utils.findRequiredViewAsType(source, R.id.row_contact_list_number_text, "field 'textNumber'", TextView.class);
        target.textNumberLabel = Utils.findRequiredViewAsType(source, R.id.row_contact_list_number_label, "field 'textNumberLabel'", TextView.class);
        target.textDisplayName = Utils.findRequiredViewAsType(source, R.id.row_contact_list_displayname_text, "field 'textDisplayName'", TextView.class);
        target.imagePerson = Utils.findRequiredViewAsType(source, R.id.row_contact_list_image_person, "field 'imagePerson'", ImageView.class);
    }

    /**
     * Nothing is released here, so the fields stay set.
     */
    @Override
    public void unbind() {
    }
}
