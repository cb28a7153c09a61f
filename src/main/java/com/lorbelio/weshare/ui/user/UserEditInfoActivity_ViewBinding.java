/*
 * Looks up every view UserEditInfoActivity uses, stores them in its protected fields, and connects
 * six click targets to its handlers through debouncing listeners. Each lookup is required, so a
 * layout lacking any of these ids fails at bind time with the quoted field or method description.
 * The notification and marketing switches get no listener of their own. Their wrapper rows call
 * the toggle handlers, which flip the switches in code.
 */
package com.lorbelio.weshare.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseTaskActivity_ViewBinding;
import com.lorbelio.weshare.widget.progress.CircularProgressView;

public class UserEditInfoActivity_ViewBinding extends BaseTaskActivity_ViewBinding {
  public UserEditInfoActivity_ViewBinding(final UserEditInfoActivity target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.user_edit_info_image_wrapper, "field 'selectImageWrapperView' and method 'onSelectImageClicked'");
    // The image wrapper is both stored and clickable, and a tap on it opens the image picker.
    target.selectImageWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectImageClicked();
      }
    });
    // findRequiredViewAsType also checks the view's class, so a layout with the wrong widget type
    // fails here rather than later on use.
    target.selectImageView = Utils.findRequiredViewAsType(source, R.id.user_edit_info_image, "field 'selectImageView'", ImageView.class);
    target.uploadProgressView = Utils.findRequiredViewAsType(source, R.id.user_edit_info_image_progress, "field 'uploadProgressView'", CircularProgressView.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.user_edit_info_name, "field 'nameEditText'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.user_edit_info_email, "field 'emailEditText'", EditText.class);
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.user_edit_info_phone_value, "field 'phoneTextView'", TextView.class);
    target.notificationStateSwitch = Utils.findRequiredViewAsType(source, R.id.user_edit_info_notifications_state_switch, "field 'notificationStateSwitch'", SwitchCompat.class);
    target.marketingStateSwitch = Utils.findRequiredViewAsType(source, R.id.user_edit_info_marketing_state_switch, "field 'marketingStateSwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.user_edit_info_connect_with_mobile_pay_button, "field 'connectWithMobilePayButton' and method 'onConnectWithMobilePayClicked'");
    // castView checks the Button type on the view already found, and that same view receives the
    // click listener below.
    target.connectWithMobilePayButton = Utils.castView(view, R.id.user_edit_info_connect_with_mobile_pay_button, "field 'connectWithMobilePayButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectWithMobilePayClicked();
      }
    });
    // The phone value text only displays the number; the whole phone row takes the click.
    view = Utils.findRequiredView(source, R.id.user_edit_info_phone_wrapper, "method 'onEditPhoneClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditPhoneClicked();
      }
    });
    // The notifications row is what the user taps; onNotificationToggle then flips the switch in
    // code.
    view = Utils.findRequiredView(source, R.id.user_edit_info_notifications_wrapper, "method 'onNotificationToggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationToggle();
      }
    });
    // The marketing row works the same way, through onMarketingToggle.
    view = Utils.findRequiredView(source, R.id.user_edit_info_marketing_wrapper, "method 'onMarketingToggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarketingToggle();
      }
    });
    // The delete row only opens a confirmation dialog, and deletion waits for its OK button.
    view = Utils.findRequiredView(source, R.id.user_edit_info_delete_user, "method 'onDeleteUserButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteUserButtonClicked();
      }
    });
  }
}
