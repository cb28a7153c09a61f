/*
 * Fills the row holder's avatar, name, phone number and edit icon fields from a row view and
 * clears them again on unbind. unbind works once: it drops its own target reference first, so a
 * second call hits the guard and throws IllegalStateException.
 */
package com.lorbelio.weshare.ui.group.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class GroupSettingsEditMembersValidateContactsAdapter$ValidatedContactViewHolder_ViewBinding implements Unbinder {

    private GroupSettingsEditMembersValidateContactsAdapter.ValidatedContactViewHolder target;


    public GroupSettingsEditMembersValidateContactsAdapter$ValidatedContactViewHolder_ViewBinding(GroupSettingsEditMembersValidateContactsAdapter.ValidatedContactViewHolder target, View source) {

    
    // Kept only so unbind knows which holder to clear.
    this.target = target;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.row_group_edit_members_validate_contacts_profile_image, "field 'imageView'", ImageView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.row_group_edit_members_validate_contacts_name, "field 'nameTextView'", TextView.class);
        target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.row_group_create_contact_phone_number_text, "field 'phoneNumberTextView'", TextView.class);
        target.editIconImageView = Utils.findRequiredViewAsType(source, R.id.row_group_edit_members_validate_contacts_edit_icon, "field 'editIconImageView'", ImageView.class);
    }


    @Override

    public void unbind() {

    
    // Copied to a local so the field can be nulled before the holder's views are released.
    GroupSettingsEditMembersValidateContactsAdapter.ValidatedContactViewHolder target = this.target;

    
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    
    this.target = null;

    
    target.imageView = null;

    
    target.nameTextView = null;

    
    target.phoneNumberTextView = null;

    
    target.editIconImageView = null;

    }
}
