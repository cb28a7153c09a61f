/*
 * Debug screen that lets a developer switch the backend environment, flip persisted flags in
 * AppConfiguration, change the signed-in user's MobilePay flag on the server, start sample
 * MobilePay payments, reset tooltips, log out and export the Realm database. The generated binding
 * wires views and handlers during ButterKnife.bind in onCreate, and onCreate then sets each switch
 * from its stored setting. Most switch handlers write straight back to AppConfiguration. The
 * MobilePay switch instead goes through a user action creator, and ignoreToggleEvents keeps
 * changes made from code from being sent. Changing the backend or logging out ends the process
 * with System.exit.
 */
package com.lorbelio.weshare.ui.help;

import androidx.collection.ArrayMap;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.ActionException;
import com.lorbelio.weshare.actions.UserActionCreatorInterface;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.configuration.ServerUrls.Environment;
import com.lorbelio.weshare.configuration.TooltipConfiguration;
import com.lorbelio.weshare.models.settle.SettleUpMobilePayRequestInfo;
import com.lorbelio.weshare.ui.base.BaseActivity;

import app.contacts.RealmCache;
import app.ui.ExpenseDetailsNavigator;

import io.realm.Realm;

import java.io.File;

import timber.log.Timber;

public class DebugActivity extends BaseActivity {

    protected Toolbar toolbar;
    protected SwitchCompat mobilePayToggleButton;
    protected AppCompatSpinner backendSpinner;
    protected Button sendDatabaseButton;
    protected SwitchCompat logActivityLifeCycleChanged;
    protected SwitchCompat logStoreEventsChanged;
    protected SwitchCompat logRequestsChanged;
    protected SwitchCompat logGlideRequestsChanged;
    protected SwitchCompat logDataBaseTransactionsChanged;
    protected SwitchCompat logActionCreatorOnCompleteChanged;
    protected SwitchCompat logActionCreatorOnErrorChangedSwitchCompat;
    protected SwitchCompat logActionCreatorOnNextChangedSwitchCompat;
    protected SwitchCompat logActionCreatorReponseSwitchCompat;

    /**
     * Holds the selectable environments; onCreate scans it to preselect the one that is currently
     * configured.
     */
    protected HelpBackendAdapter backendAdapter;

    /**
     * Set just before the MobilePay switch is changed from code and cleared by the next
     * onMobilePayToggleChanged call, so that one check event is not sent to the backend.
     */
    private boolean ignoreToggleEvents = false;

    /**
     * Changes the MobilePay switch without a backend call: the flag makes the listener that
     * setChecked triggers skip the action creator.
     */
    private void setMobilePayChecked(boolean value) {
        ignoreToggleEvents = true;
        mobilePayToggleButton.setChecked(value);
    }

    @Override
    public void onStoreError(String action, String id, ActionException error, ArrayMap<String, Object> extra) {
        super.onStoreError(action, id, error, extra);
        // When the store reports an error for the MobilePay action, the switch is flipped back to
        // its previous state; going through setMobilePayChecked keeps this revert from issuing
        // another request.
        if (action.equals("USER_SET_IS_MOBILE_PAY")) {
            setMobilePayChecked(!mobilePayToggleButton.isChecked());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        ButterKnife.bind(this);

        // Only internal builds make the database export button visible; on other builds its layout
        // visibility is left unchanged.
        if (AppConfiguration.isInternalBuild()) {
            sendDatabaseButton.setVisibility(View.VISIBLE);
        }

        // Without a signed-in user the MobilePay switch is hidden, because there is no user whose
        // flag could change. For a user who already has MobilePay, the switch is checked through
        // setMobilePayChecked so that this initial state is not sent back.
        if (getCurrentUser() != null) {
            mobilePayToggleButton.setVisibility(View.VISIBLE);
            if (getCurrentUser().isMobilePayUser()) {
                setMobilePayChecked(true);
            }
        } else {
            mobilePayToggleButton.setVisibility(View.GONE);
        }

        backendAdapter = new HelpBackendAdapter(this);
        backendSpinner.setAdapter(backendAdapter);

        // Select service based on current configuration
        Environment currentEnvironment = AppConfiguration.getInstance().getServerEnvironment();
        // Preselects the configured environment by identity comparison, without animation, before
        // the listener below is attached.
        for (int i = 0, length = backendAdapter.getCount(); i < length; i++) {

            if (currentEnvironment == backendAdapter.getItem(i)) {
                backendSpinner.setSelection(i, false);
            }
        }

        //handle backend changes
        backendSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                // Compares against the stored environment, so a callback for the entry that is
                // already configured (such as one reporting the initial selection) does nothing.
                Environment oldEnvironment = AppConfiguration.getInstance().getServerEnvironment();
                Environment currentEnvironment = (Environment) parent.getAdapter().getItem(pos);
                //check if it is changed
                if (oldEnvironment != currentEnvironment) {
                    // Stores the new environment, logs out, then ends the process, so the old
                    // environment's session does not stay in memory. Example: with DEV stored,
                    // picking PROD saves PROD, logs out and exits; picking DEV again does nothing.
                    AppConfiguration.getInstance().setServerEnvironment(currentEnvironment);

                    AppConfiguration.getInstance().logout();

                    System.exit(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //not in use
            }
        });

        // Each switch shows the setting its handler writes, whatever the field name says; for
        // example, the on-complete switch holds the beta flag and the lifecycle switch holds the
        // LeakCanary flag. The check listeners are already attached, so each setChecked that
        // changes state calls its handler, which writes the same value back.
        this.logActionCreatorOnCompleteChanged.setChecked(AppConfiguration.isBetaEnabled());
        this.logActionCreatorOnErrorChangedSwitchCompat.setChecked(AppConfiguration.isTestModeEnabled());
        this.logActionCreatorOnNextChangedSwitchCompat.setChecked(AppConfiguration.isMockBackendEnabled());
        this.logActionCreatorReponseSwitchCompat.setChecked(AppConfiguration.isDemoModeEnabled());
        this.logActivityLifeCycleChanged.setChecked(AppConfiguration.isLeakCanaryEnabled());
        this.logDataBaseTransactionsChanged.setChecked(AppConfiguration.isNetworkLoggingEnabled());
        this.logGlideRequestsChanged.setChecked(AppConfiguration.isCrashReportingEnabled());
        this.logRequestsChanged.setChecked(AppConfiguration.isAnalyticsEnabled());
        this.logStoreEventsChanged.setChecked(AppConfiguration.isLoggingEnabled());

        setupToolbar();
    }

    /**
     * Each of these handlers persists its switch's new state to one AppConfiguration setting as
     * soon as the switch changes.
     */
    protected void onLogActionCreatorOnCompleteChanged(boolean checked) {
        AppConfiguration.setBetaEnabled(checked);
    }

    protected void onLogActionCreatorOnErrorChanged(boolean checked) {
        AppConfiguration.setTestModeEnabled(checked);
    }

    protected void onLogActionCreatorOnNextChanged(boolean checked) {
        AppConfiguration.setMockBackendEnabled(checked);
    }

    protected void onLogActionCreatorResponseChanged(boolean checked) {
        AppConfiguration.setDemoModeEnabled(checked);
    }

    protected void onLogActivityLifeCycleChanged(boolean checked) {
        AppConfiguration.setLeakCanaryEnabled(checked);
    }

    protected void onLogDataBaseTransactionsChanged(boolean checked) {
        AppConfiguration.setNetworkLoggingEnabled(checked);
    }

    protected void onLogGlideRequestsChanged(boolean checked) {
        AppConfiguration.setCrashReportingEnabled(checked);
    }

    protected void onLogRequestsChanged(boolean checked) {
        AppConfiguration.setAnalyticsEnabled(checked);
    }

    protected void onLogStoreEventsChanged(boolean checked) {
        AppConfiguration.setLoggingEnabled(checked);
    }

    /**
     * Logs out and ends the process at once, the same way a backend change does.
     */
    protected void onLogoutButtonClicked() {
        AppConfiguration.getInstance().logout();

        System.exit(0);
    }

    protected void onMobilePayToggleChanged(boolean checked) {
        // Only when user explicitly changes the MobilePay flag, we want to send the changes
        // to the backend. This is not the case when the screen is initialized.
        if (!ignoreToggleEvents) {
            // Perform API call here to notify Backend of update.
            Timber.d("XXX perform backend call to set: isMobilePay user = " + checked);
            // Sends the user's choice through the user action creator; if the store later reports
            // an error for USER_SET_IS_MOBILE_PAY, onStoreError reverts the switch.
            getActionCreator(UserActionCreatorInterface.class).setIsMobilePayUser(checked);
        }
        // Cleared every time, so only the single event that follows setMobilePayChecked is
        // suppressed.
        ignoreToggleEvents = false;
    }

    /**
     * Starts a MobilePay payment with a fixed sample request; the two pay-own-debt buttons differ
     * only in the request string and the last argument.
     */
    protected void onPayOwnDebt1ButtonClicked() {
        ExpenseDetailsNavigator.startMobilePayPayment(this, new SettleUpMobilePayRequestInfo(
                "WS",
                "01111E000118729197106E000118729192DK3866131511DKK20660501  RQMWWS20160519  C",
                "hello1"));
    }

    protected void onPayOwnDebt2ButtonClicked() {
        ExpenseDetailsNavigator.startMobilePayPayment(this, new SettleUpMobilePayRequestInfo(
                "WS",
                "01126E000118729232121E000118729227DK3866131511DKK20660501  RQMWWS20160519  C",
                "hello2"));
    }

    protected void onResetTooltipsClicked() {
        TooltipConfiguration.getInstance().resetTooltips();
    }

    protected void onSendDatabaseClicked() {
        // Copies the open Realm to export.realm in the external cache directory and offers that
        // file through a share chooser.
        Realm realm = RealmCache.getInstance().getRealm();

        // Save as export.realm
        File export = new File(getExternalCacheDir(), "export.realm");
        // Removes any earlier export so that writeCopyTo writes a fresh file.
        export.delete();

        realm.writeCopyTo(export);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Realm file");
        intent.putExtra(Intent.EXTRA_TEXT, "Her er din database fil");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(export));

        startActivity(Intent.createChooser(intent, "Send database"));
    }

    /**
     * Inverted: turning the switch on marks the introduction as not yet presented.
     */
    protected void onShowIntroductionChanged(boolean checked) {
        AppConfiguration.getInstance().setIntroductionPresented(!checked);
    }

    @Override
    protected void onNavigateBack() {
        onBackPressed();
    }

    /**
     * Uses the toolbar as the action bar with a close icon in place of the up arrow;
     * onNavigateBack turns up navigation into a back press.
     */
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_24dp);
    }

    @Override
    protected int getTrackerScreenName() {
        return R.string.tracker_screen_debug;
    }

    /**
     * The sign-up welcome screen opens the backend settings before anyone is signed in.
     */
    @Override
    protected boolean isLoginRequired() {
        return false;
    }
}
