/*
 * Checks that the help screen shows the full app version and lists one licence row per
 * license_list entry. It also checks that the FAQ and terms open as view intents of their link
 * strings. Then it checks the debug screen's backend list and its introduction toggle.
 */
package com.lorbelio.weshare.ui.help;

import android.content.Intent;
import android.widget.ListView;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.ui.ScreenTest;
import com.lorbelio.weshare.ui.license.LicenseListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpTest extends ScreenTest {

    @Test
    public void helpShowsTheVersionAndOpensFaqTermsAndLicences() {
        AppConfiguration.getInstance().setActivated(true);
        HelpActivity help = start(HelpActivity.class);
        assertEquals(AppConfiguration.getFullVersion(), help.versionTextView.getText().toString());

        click(help.findViewById(R.id.help_open_source_button));
        // Fragment transactions are queued, so they are run now so that the licence fragment can
        // be found by its tag.
        help.getSupportFragmentManager().executePendingTransactions();
        ListView licences = ((LicenseListFragment) help.getSupportFragmentManager()
                .findFragmentByTag(LicenseListFragment.getFragmentTag())).getListView();
        assertEquals(help.getResources().getStringArray(R.array.license_list).length, licences.getCount());
        // The third row beginning with Retrofit shows the list keeps the array's order.
        assertTrue(licences.getAdapter().getItem(2).toString().startsWith("Retrofit"));

        click(help.findViewById(R.id.help_faq_wrapper));
        // next returns the intent the click started.
        Intent faq = next(help);
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals(help.getString(R.string.help_faq_link), faq.getDataString());
        click(help.findViewById(R.id.help_terms_wrapper));
        assertEquals(help.getString(R.string.help_terms_link), next(help).getDataString());
    }

    @Test
    public void debugScreenListsTheServersAndSwitchesTheIntroductionBack() {
        AppConfiguration.getInstance().setIntroductionPresented(true);
        DebugActivity debug = start(DebugActivity.class);
        assertEquals(2, debug.backendSpinner.getCount());

        click(debug.findViewById(R.id.help_debug_show_introduction_toggle));
        // The toggle turns the flag that was set to true above back to false.
        assertFalse(AppConfiguration.getInstance().isIntroductionPresented());
    }
}
