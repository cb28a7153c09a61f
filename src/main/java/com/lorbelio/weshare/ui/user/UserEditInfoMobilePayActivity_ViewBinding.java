/*
 * Finds each required view of the profile edit screen by id and stores it in the activity's
 * protected fields. It then attaches debounced click listeners that call the activity's handlers.
 * The activity's onCreate and handlers dereference these fields without null checks, so they
 * depend on this constructor having run first.
 */
package com.lorbelio.weshare.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseTaskActivity_ViewBinding;
import com.lorbelio.weshare.widget.progress.CircularProgressView;

public class UserEditInfoMobilePayActivity_ViewBinding extends BaseTaskActivity_ViewBinding {

    public UserEditInfoMobilePayActivity_ViewBinding(final UserEditInfoMobilePayActivity target, View source) {
        super(target, source);

        // This field is the transition target, but clicks are taken by a different id,
        // user_edit_info_image_wrapper, further down.
        target.profileImageWrapperView = Utils.findRequiredViewAsType(source, R.id.user_edit_info_profile_image_wrapper, "field 'profileImageWrapperView'", RelativeLayout.class);
        target.profileImageView = Utils.findRequiredViewAsType(source, R.id.view_profile_image_member_image, "field 'profileImageView'", ImageView.class);
        // The activity hands this view to a new UploadProgressListener for each upload, and hides
        // it again when the upload succeeds or fails.
        target.uploadProgressView = Utils.findRequiredViewAsType(source, R.id.user_edit_info_image_progress, "field 'uploadProgressView'", CircularProgressView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.user_edit_info_name_value, "field 'nameTextView'", TextView.class);
        target.emailTextView = Utils.findRequiredViewAsType(source, R.id.user_edit_info_email_value, "field 'emailTextView'", TextView.class);
        target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.user_edit_info_phone_value, "field 'phoneTextView'", TextView.class);
        // The listener sits on the surrounding notifications wrapper, not on this switch, so the
        // activity's handler flips the switch itself.
        target.notificationStateSwitch = Utils.findRequiredViewAsType(source, R.id.user_edit_info_notifications_state_switch, "field 'notificationStateSwitch'", SwitchCompat.class);
        target.marketingStateSwitch = Utils.findRequiredViewAsType(source, R.id.user_edit_info_marketing_state_switch, "field 'marketingStateSwitch'", SwitchCompat.class);

        View view = Utils.findRequiredView(source, R.id.user_edit_info_image_wrapper, "method 'onSelectImageClicked'");
        // Butter Knife's debouncing listener drops a click that arrives before the previous one
        // has been released, so a double tap cannot run a handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectImageClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.user_edit_info_notifications_wrapper, "method 'onNotificationToggle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNotificationToggle();
            }
        });

        // onMarketingToggle flips the marketing switch first and then sends its new checked state.
        view = Utils.findRequiredView(source, R.id.user_edit_info_marketing_wrapper, "method 'onMarketingToggle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMarketingToggle();
            }
        });

        // Deletion only starts after the user confirms in a dialog opened by the handler.
        view = Utils.findRequiredView(source, R.id.user_edit_info_delete_user, "method 'onDeleteUserButtonClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteUserButtonClicked();
            }
        });

        // The progress shown by this handler stays up through the whole MobilePay round trip.
        view = Utils.findRequiredView(source, R.id.user_edit_info_mobile_pay_button, "method 'onMobilePayClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMobilePayClicked();
            }
        });
    }
}
