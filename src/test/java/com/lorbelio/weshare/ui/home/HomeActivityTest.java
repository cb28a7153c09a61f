/*
 * Checks where the home screen sends a user who is not logged in, and that it lists a logged-in
 * user's groups loaded from the server.
 */
package com.lorbelio.weshare.ui.home;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.ui.ScreenTest;
import com.lorbelio.weshare.ui.introduction.IntroductionActivity;
import com.lorbelio.weshare.ui.signup.SignUpWelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends ScreenTest {

    @Test
    public void aScreenThatNeedsALoginOpensTheIntroductionThenTheWelcome() {
        // Without a login the screen finishes at once and starts the introduction; once the
        // introduction is marked as presented, it starts the sign-up welcome instead.
        HomeActivity home = start(HomeActivity.class);
        assertTrue(home.isFinishing());
        assertEquals(IntroductionActivity.class.getName(), next(home).getComponent().getClassName());

        AppConfiguration.getInstance().setIntroductionPresented(true);
        HomeActivity again = start(HomeActivity.class);
        assertEquals(SignUpWelcomeActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void listsTheUsersGroupsFromTheServer() throws Exception {
        String token = signUp("12345678", "Anna");
        // Two groups without members give the home list exactly two rows to wait for.
        call(token, "POST", "groups", "{\"name\":\"Trip\",\"currency\":\"DKK\",\"members\":[]}");
        call(token, "POST", "groups", "{\"name\":\"Flat\",\"currency\":\"DKK\",\"members\":[]}");

        HomeActivity home = start(HomeActivity.class);
        RecyclerView groups = home.findViewById(R.id.home_groups);
        waitUntil(() -> groups.getAdapter().getItemCount() == 2);
        String shown = shown(home);
        // The shown text doubles as the failure message, so a failing run prints what the screen
        // showed.
        assertTrue(shown, shown.contains("Trip") && shown.contains("Flat"));
    }
}
