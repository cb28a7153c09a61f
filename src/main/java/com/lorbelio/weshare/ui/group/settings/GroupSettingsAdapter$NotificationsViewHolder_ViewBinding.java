/*
 * Finds the push switch in the notifications row and stores it in notificationsSwitch; the
 * holder's constructor disables its clicks and the adapter sets its checked state on each bind.
 */
package com.lorbelio.weshare.ui.group.settings;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class GroupSettingsAdapter$NotificationsViewHolder_ViewBinding implements Unbinder {
  public GroupSettingsAdapter$NotificationsViewHolder_ViewBinding(GroupSettingsAdapter.NotificationsViewHolder target,
      View source) {

    target.notificationsSwitch = Utils.findRequiredViewAsType(source, R.id.group_settings_notifications_state_switch, "field 'notificationsSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {

  }
}
