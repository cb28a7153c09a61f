/*
 * Binds SignUpWelcomeActivity's content view and backend button fields, and connects three buttons
 * to its click methods. Each lookup is required, so a layout missing one of these ids fails at
 * bind time with the quoted description. Every click goes through a debouncing listener.
 */
package com.lorbelio.weshare.ui.signup;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseActivity_ViewBinding;

public class SignUpWelcomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  public SignUpWelcomeActivity_ViewBinding(final SignUpWelcomeActivity target, View source) {
    super(target, source);

    View view;
    target.contentView = Utils.findRequiredView(source, R.id.activity_base_content, "field 'contentView'");
    view = Utils.findRequiredView(source, R.id.sign_up_backend_button, "field 'backendButton' and method 'onBackendButtonClicked'");
    // castView checks that the found view is a Button before storing it. The same view also
    // receives the click listener below.
    target.backendButton = Utils.castView(view, R.id.sign_up_backend_button, "field 'backendButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackendButtonClicked();
      }
    });
    // The MobilePay login button is bound for its click only, and no field keeps a reference to
    // it.
    view = Utils.findRequiredView(source, R.id.sign_up_login_with_mobile_pay_button, "method 'loginWithMobilePayClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWithMobilePayClicked();
      }
    });
    // Create-user is bound the same way, with no field, and only navigates.
    view = Utils.findRequiredView(source, R.id.sign_up_create_user_button, "method 'createNewUserClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createNewUserClicked();
      }
    });
  }
}
