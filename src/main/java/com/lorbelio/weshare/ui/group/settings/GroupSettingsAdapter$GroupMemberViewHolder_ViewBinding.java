/*
 * Looks up the four views of a member row and stores them in the holder: the profile image
 * wrapper, the name and phone text, and the delete button. GroupMemberViewHolder.bind fills the
 * first three from a GroupMember and attaches the delete button's click, which the activity turns
 * into a leave or remove dialog.
 */
package com.lorbelio.weshare.ui.group.settings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class GroupSettingsAdapter$GroupMemberViewHolder_ViewBinding implements Unbinder {
  public GroupSettingsAdapter$GroupMemberViewHolder_ViewBinding(GroupSettingsAdapter.GroupMemberViewHolder target,
      View source) {

    target.profileImageWrapperView = Utils.findRequiredView(source, R.id.row_group_settings_edit_members_profile_image_wrapper, "field 'profileImageWrapperView'");
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.row_group_settings_edit_members_name, "field 'nameTextView'", TextView.class);
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.row_group_settings_edit_members_phone, "field 'phoneTextView'", TextView.class);
    target.deleteImageView = Utils.findRequiredViewAsType(source, R.id.row_group_settings_edit_members_delete_icon, "field 'deleteImageView'", ImageButton.class);
  }

  @Override
  public void unbind() {

  }
}
