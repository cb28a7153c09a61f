/*
 * Help screen that shows the app version, links to the FAQ, the terms and the open-source license
 * list, and offers an entry to the debug screen on builds other than release. Views and click
 * handlers are bound by the generated binding, and the layout is supplied through
 * getLayoutResourceId.
 */
package com.lorbelio.weshare.ui.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.ui.base.BaseTaskActivity;
import com.lorbelio.weshare.ui.license.LicenseListFragment;

import app.ui.ExpenseDetailsNavigator;

public class HelpActivity extends BaseTaskActivity {

    protected ImageButton debugButton;
    protected TextView versionTextView;

    private void showVersion() {
        versionTextView.setText(AppConfiguration.getFullVersion());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        showVersion();

        // Only release builds hide the debug entry.
        debugButton.setVisibility(AppConfiguration.isReleaseBuild() ? View.GONE : View.VISIBLE);
    }

    private void initViews() {
    }

    protected void onDebugClicked() {
        startActivity(new Intent(this, DebugActivity.class));
    }

    protected void onFAQClicked() {
        // The FAQ address comes from a string resource.
        ExpenseDetailsNavigator.openLink(this, getString(R.string.help_faq_link));
    }

    /**
     * Shows the license list in the task content container; addToBackStack(null) lets back return
     * to the help content instead of leaving the activity.
     */
    protected void onOpenSourceClicked() {
        FragmentTransaction fragmentTransaction
                = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction
                .replace(R.id.activity_base_task_content, LicenseListFragment.newInstance(),
                        LicenseListFragment.getFragmentTag());
        fragmentTransaction.commit();
    }

    protected void onTermsClicked() {
        ExpenseDetailsNavigator.openTerms(this);
    }

    @Override
    protected int getTrackerScreenName() {
        return R.string.tracker_screen_help;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_help;
    }
}
