/*
 * Checks where the splash screen sends the user as state builds up: the privacy screen first, then
 * login once consent is stored, then the main screen once a user is signed in.
 */
package com.teltarel.bottle;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.teltarel.bottle.util.SpUtil;
import com.teltarel.bottle.view.LoginActivity;
import com.teltarel.bottle.view.MainActivity;
import com.teltarel.bottle.view.PrivacyActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {

    private String splashOpens() {
        LauncherActivity splash = start(LauncherActivity.class);
        // Idles the main looper for 2500 ms so a delayed start from the splash has run before the
        // next started intent is read.
        idleFor(2500);
        return nextStarted(splash).getComponent().getClassName();
    }

    @Test
    public void splashRoutesByConsentAndStoredUser() {
        // Each check depends on the state left by the one before, so the three must keep this
        // order.
        assertEquals(PrivacyActivity.class.getName(), splashOpens());
        SpUtil.setPrivacy(RuntimeEnvironment.getApplication(), true);
        assertEquals(LoginActivity.class.getName(), splashOpens());
        signIn();
        assertEquals(MainActivity.class.getName(), splashOpens());
    }
}
