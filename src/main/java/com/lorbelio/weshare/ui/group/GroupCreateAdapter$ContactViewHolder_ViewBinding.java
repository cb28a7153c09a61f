/*
 * Fills the four view fields of a GroupCreateAdapter.ContactViewHolder from its row view by id,
 * throwing if any of them is absent from the row layout.
 */
package com.lorbelio.weshare.ui.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class GroupCreateAdapter$ContactViewHolder_ViewBinding implements Unbinder {
    public GroupCreateAdapter$ContactViewHolder_ViewBinding(GroupCreateAdapter.ContactViewHolder holder, View source) {
        holder.imageView = Utils.findRequiredViewAsType(source, R.id.row_group_create_contact_image, "field 'imageView'", ImageView.class);
        holder.nameTextView = Utils.findRequiredViewAsType(source, R.id.row_group_create_contact_name, "field 'nameTextView'", TextView.class);
        holder.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.row_group_create_contact_phone_number_text, "field 'phoneNumberTextView'", TextView.class);
        holder.editIconImageView = Utils.findRequiredViewAsType(source, R.id.row_group_create_contact_edit_icon, "field 'editIconImageView'", ImageView.class);
    }

    /**
     * Nothing is released here, so the holder's fields stay set after unbind.
     */
    @Override
    public void unbind() {
    }
}
