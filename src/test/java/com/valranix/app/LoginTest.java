package com.valranix.app;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    @Test
    public void logInRefusesABadEmailAnEmptyPasswordAndAWrongPassword() {
        register("lee@example.com", "Secret1");
        NewLoginActivity login = loginScreen();
        type(login, R.id.et_email_address, "lee@example");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.email_error), text(login, R.id.txt_login_error));
        type(login, R.id.et_email_address, "lee@example.com");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.pass_error), text(login, R.id.txt_login_error));
        type(login, R.id.et_password, "Secret2");
        click(login, R.id.btn_login);
        waitFor("the server's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid email or password.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppController.getManager().getUSER_ID());
    }

    @Test
    public void facebookLogInReachesTheHomeScreenAndFetchesTheReferralCode() {
        NewLoginActivity login = loginScreen();
        click(login, R.id.btn_fb_login);
        waitFor("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        next(login);
        assertTrue(AppController.getManager().getEmail().endsWith("@facebook.example"));
        waitFor("the account", () -> AppController.getManager().getREFERAL_CODE().matches("[A-Z0-9]{6}"));
    }

    @Test
    public void forgottenPasswordSendsTheResetLinkOrShowsAnError() {
        register("kim@example.com", "Secret1");
        NewLoginActivity login = loginScreen();
        clickText(login, "Forgot password?");
        ForgotPassword_Activity forgot = next(login);
        type(forgot, R.id.et_fp_email_address, "nobody@example.com");
        click(forgot, R.id.btn_submit);
        waitFor("the error", () -> text(forgot, R.id.txt_f_pass_error).equals("Something went wrong!"));
        type(forgot, R.id.et_fp_email_address, "kim@example.com");
        click(forgot, R.id.btn_submit);
        waitFor("the link sent", () -> forgot.findViewById(R.id.img_f_pass_check).getScaleX() == 1f);
        assertEquals("We have sent a password reset link to kim@example.com.", text(forgot, R.id.txt_f_pass_error));
    }

    private NewLoginActivity loginScreen() {
        Activity splash = launch();
        clickText(splash, "Log in");
        return next(splash);
    }
}
