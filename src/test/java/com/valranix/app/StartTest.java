/*
 * Robolectric tests of sign-in. The first registers and logs in, then expects the manager to hold
 * a positive user id and the email. The second logs in and relaunches, waits until
 * getUPDATE_TOKEN() is false, then expects a new access token, a finishing splash and a started
 * New_Home_Screen.
 */
package com.valranix.app;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void logInFromTheSplashReachesTheHomeScreen() {
        register("start@example.com", "Secret1");
        New_Home_Screen home = logIn("start@example.com", "Secret1");
        assertTrue(AppController.getManager().getUSER_ID() > 0);
        assertEquals("start@example.com", AppController.getManager().getEmail());
        assertTrue(home != null);
    }

    @Test
    public void storedSessionRefreshesItsTokenAndSkipsTheSplash() {
        register("again@example.com", "Secret1");
        logIn("again@example.com", "Secret1");
        // Kept from the first login so the relaunch can be shown to have replaced it.
        String token = AppController.getManager().getACCESS_TOKEN();
        Activity splash = launch();
        waitFor("the refreshed token", () -> !AppController.getManager().getUPDATE_TOKEN());
        assertNotEquals(token, AppController.getManager().getACCESS_TOKEN());
        assertTrue(splash.isFinishing());
        // Robolectric records the intent the splash starts instead of launching it, so the home
        // screen is checked by class name.
        assertEquals(New_Home_Screen.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
