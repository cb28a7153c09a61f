/*
 * Generated ButterKnife binding for DebugActivity: the constructor finds each view in the inflated
 * layout, stores it in the activity's protected field and attaches a listener that forwards to the
 * matching handler. Required lookups throw with the quoted description if a view is absent or has
 * the wrong type, so every listed id must exist in the layout. Check listeners fire on any change
 * of checked state, including setChecked calls made from code, which is why DebugActivity guards
 * the MobilePay switch with ignoreToggleEvents. Click listeners are DebouncingOnClickListener
 * instances, which drop rapid repeat clicks.
 */
package com.lorbelio.weshare.ui.help;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseActivity_ViewBinding;

public class DebugActivity_ViewBinding extends BaseActivity_ViewBinding {
  public DebugActivity_ViewBinding(DebugActivity target, View source) {
    // The base binding handles the views that all BaseActivity screens share, before the debug
    // views are looked up.
    super(target, source);

    // The toolbar gets only a field; DebugActivity.setupToolbar installs it as the action bar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // The lookup and the cast are separate steps, so the same View both fills the field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.help_debug_mobile_pay_toggle, "field 'mobilePayToggleButton' and method 'onMobilePayToggleChanged'");
    target.mobilePayToggleButton = Utils.castView(view, R.id.help_debug_mobile_pay_toggle, "field 'mobilePayToggleButton'", SwitchCompat.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every check change, whether from the user or from code, reaches
        // onMobilePayToggleChanged, which decides whether to call the backend.
        target.onMobilePayToggleChanged(isChecked);
      }
    });
    // The spinner is bound without a listener here; DebugActivity attaches its own item-selected
    // listener after it preselects an entry.
    target.backendSpinner = Utils.findRequiredViewAsType(source, R.id.help_debug_select_backend, "field 'backendSpinner'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.help_debug_send_database_button, "field 'sendDatabaseButton' and method 'onSendDatabaseClicked'");
    target.sendDatabaseButton = Utils.castView(view, R.id.help_debug_send_database_button, "field 'sendDatabaseButton'", Button.class);
    // Export handler; DebugActivity shows this button only on internal builds.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendDatabaseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_debug_log_activity_lifecycle, "field 'logActivityLifeCycleChanged' and method 'onLogActivityLifeCycleChanged'");
    target.logActivityLifeCycleChanged = Utils.castView(view, R.id.help_debug_log_activity_lifecycle, "field 'logActivityLifeCycleChanged'", SwitchCompat.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards to the handler that writes the LeakCanary flag.
        target.onLogActivityLifeCycleChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_debug_log_store_events, "field 'logStoreEventsChanged' and method 'onLogStoreEventsChanged'");
    target.logStoreEventsChanged = Utils.castView(view, R.id.help_debug_log_store_events, "field 'logStoreEventsChanged'", SwitchCompat.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards to the handler that writes the logging flag.
        target.onLogStoreEventsChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_debug_log_requests, "field 'logRequestsChanged' and method 'onLogRequestsChanged'");
    target.logRequestsChanged = Utils.castView(view, R.id.help_debug_log_requests, "field 'logRequestsChanged'", SwitchCompat.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards to the handler that writes the analytics flag.
        target.onLogRequestsChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_debug_log_glide_requests, "field 'logGlideRequestsChanged' and method 'onLogGlideRequestsChanged'");
    target.logGlideRequestsChanged = Utils.castView(view, R.id.help_debug_log_glide_requests, "field 'logGlideRequestsChanged'", SwitchCompat.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards to the handler that writes the crash reporting flag.
        target.onLogGlideRequestsChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_debug_log_database_transactions, "field 'logDataBaseTransactionsChanged' and method 'onLogDataBaseTransactionsChanged'");
    target.logDataBaseTransactionsChanged = Utils.castView(view, R.id.help_debug_log_database_transactions, "field 'logDataBaseTransactionsChanged'", SwitchCompat.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards to the handler that writes the network logging flag.
        target.onLogDataBaseTransactionsChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_debug_log_action_creator_on_complete, "field 'logActionCreatorOnCompleteChanged' and method 'onLogActionCreatorOnCompleteChanged'");
    target.logActionCreatorOnCompleteChanged = Utils.castView(view, R.id.help_debug_log_action_creator_on_complete, "field 'logActionCreatorOnCompleteChanged'", SwitchCompat.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards to the handler that writes the beta flag.
        target.onLogActionCreatorOnCompleteChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_debug_log_action_creator_on_error, "field 'logActionCreatorOnErrorChangedSwitchCompat' and method 'onLogActionCreatorOnErrorChanged'");
    target.logActionCreatorOnErrorChangedSwitchCompat = Utils.castView(view, R.id.help_debug_log_action_creator_on_error, "field 'logActionCreatorOnErrorChangedSwitchCompat'", SwitchCompat.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards to the handler that writes the test mode flag.
        target.onLogActionCreatorOnErrorChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_debug_log_action_creator_on_next, "field 'logActionCreatorOnNextChangedSwitchCompat' and method 'onLogActionCreatorOnNextChanged'");
    target.logActionCreatorOnNextChangedSwitchCompat = Utils.castView(view, R.id.help_debug_log_action_creator_on_next, "field 'logActionCreatorOnNextChangedSwitchCompat'", SwitchCompat.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards to the handler that writes the mock backend flag.
        target.onLogActionCreatorOnNextChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_debug_log_action_creator_response, "field 'logActionCreatorReponseSwitchCompat' and method 'onLogActionCreatorResponseChanged'");
    target.logActionCreatorReponseSwitchCompat = Utils.castView(view, R.id.help_debug_log_action_creator_response, "field 'logActionCreatorReponseSwitchCompat'", SwitchCompat.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards to the handler that writes the demo mode flag.
        target.onLogActionCreatorResponseChanged(isChecked);
      }
    });
    // The introduction switch gets no field, so its starting checked state comes only from the
    // layout and is not set from configuration.
    view = Utils.findRequiredView(source, R.id.help_debug_show_introduction_toggle, "method 'onShowIntroductionChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onShowIntroductionChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_debug_logout_button, "method 'onLogoutButtonClicked'");
    // The logout handler ends the process.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogoutButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_debug_reset_tooltips_button, "method 'onResetTooltipsClicked'");
    // Clears the stored tooltip state through TooltipConfiguration.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetTooltipsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_debug_pay_own_debt_1_button, "method 'onPayOwnDebt1ButtonClicked'");
    // Both sample-payment buttons open a MobilePay payment with a fixed request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayOwnDebt1ButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_debug_pay_own_debt_2_button, "method 'onPayOwnDebt2ButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayOwnDebt2ButtonClicked();
      }
    });
  }
}
