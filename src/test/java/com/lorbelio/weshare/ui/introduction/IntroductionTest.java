/*
 * Runs the introduction screens under Robolectric and checks where they lead. Pressing skip on the
 * three-page pager finishes the introduction, sets the presented flag in AppConfiguration and
 * starts SignUpWelcomeActivity. HelpActivity starts the introduction until that flag is set, and
 * starts the sign-up welcome after it is set.
 */
package com.lorbelio.weshare.ui.introduction;

import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.ui.ScreenTest;
import com.lorbelio.weshare.ui.help.HelpActivity;
import com.lorbelio.weshare.ui.signup.SignUpWelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IntroductionTest extends ScreenTest {

    @Test
    public void skippingTheThreePagesOpensTheSignUp() {
        IntroductionActivity introduction = start(IntroductionActivity.class);
        // The count is read before skipping, so the test fails if the pager ever has other than
        // three pages.
        assertEquals(3, introduction.viewPager.getAdapter().getCount());
        click(introduction.skipButton);

        assertTrue(introduction.isFinishing());
        assertTrue(AppConfiguration.getInstance().isIntroductionPresented());
        assertEquals(SignUpWelcomeActivity.class.getName(), next(introduction).getComponent().getClassName());
    }

    @Test
    public void aScreenNeedingLoginShowsTheIntroductionOnlyUntilPresented() {
        HelpActivity first = start(HelpActivity.class);
        assertEquals(IntroductionActivity.class.getName(), next(first).getComponent().getClassName());

        // The flag is set directly here, with no pass through the introduction, and that alone
        // changes which screen HelpActivity starts.
        AppConfiguration.getInstance().setIntroductionPresented(true);
        HelpActivity again = start(HelpActivity.class);
        assertEquals(SignUpWelcomeActivity.class.getName(), next(again).getComponent().getClassName());
    }
}
