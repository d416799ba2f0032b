/*
 * Robolectric tests of logging in, each opening the login screen from the launcher's "Log in" text
 * and working it through the AppTestBase helpers. The tests cover the order of the login refusals,
 * Facebook login through to the home screen, the forgotten-password screen, and login answers that
 * lack the balance or are a gateway page. Accounts are registered before the screen opens. Results
 * are read from the views, the latest toast, log tags and AppController's manager.
 */
package com.valranix.app;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {
    /** A gateway's error page, as a real server's proxy answers while the server is down. */
    private static final String GATEWAY_PAGE = "<html><body><h1>502 Bad Gateway</h1></body></html>";

    @Test
    public void logInRefusesABadEmailAnEmptyPasswordAndAWrongPassword() {
        register("lee@mail-2.example.co.uk", "Secret1");
        NewLoginActivity login = loginScreen();
        // No dot follows the domain, so the email error shows before the password is checked.
        type(login, R.id.et_email_address, "lee@example");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.email_error), text(login, R.id.txt_login_error));
        // The registered address typed with capitals passes the email check, so the error moves on
        // to the empty password.
        type(login, R.id.et_email_address, "Lee@Mail-2.Example.co.uk");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.pass_error), text(login, R.id.txt_login_error));
        type(login, R.id.et_password, "Secret2");
        click(login, R.id.btn_login);
        // The server's answer comes back asynchronously, so the test polls until a toast appears.
        waitFor("the server's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid email or password.", ShadowToast.getTextOfLatestToast());
        // A user id of 0 shows that the refused login stored no session.
        assertEquals(0, AppController.getManager().getUSER_ID());
    }

    @Test
    public void facebookLogInReachesTheHomeScreenAndFetchesTheReferralCode() {
        NewLoginActivity login = loginScreen();
        click(login, R.id.btn_fb_login);
        waitFor("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        next(login);
        assertTrue(AppController.getManager().getEmail().endsWith("@facebook.example"));
        // The referral code comes in after the home screen opens, so the test polls until it is
        // six capitals or digits.
        waitFor("the account", () -> AppController.getManager().getREFERAL_CODE().matches("[A-Z0-9]{6}"));
    }

    @Test
    public void forgottenPasswordSendsTheResetLinkOnceForTwoTapsOrShowsAnError() throws Exception {
        register("kim@mail-2.example.co.uk", "Secret1");
        NewLoginActivity login = loginScreen();
        clickText(login, "Forgot password?");
        ForgotPassword_Activity forgot = next(login);
        type(forgot, R.id.et_fp_email_address, "nobody@example.com");
        click(forgot, R.id.btn_submit);
        waitFor("the error", () -> text(forgot, R.id.txt_f_pass_error).equals("Something went wrong!"));
        type(forgot, R.id.et_fp_email_address, "Kim@Mail-2.Example.co.uk");
        // Entries under the response-code tag are counted before the double tap. After a
        // one-second wait exactly one more is expected, so two quick taps must send only one
        // request.
        int sent = ShadowLog.getLogsForTag("ForgotPass_RespCod--->").size();
        click(forgot, R.id.btn_submit);
        click(forgot, R.id.btn_submit);
        // The check image's X scale reaching 1 marks the success state.
        waitFor("the link sent", () -> forgot.findViewById(R.id.img_f_pass_check).getScaleX() == 1f);
        // The address was typed with capitals but is shown in lower case.
        assertEquals("We have sent a password reset link to kim@mail-2.example.co.uk.", text(forgot, R.id.txt_f_pass_error));
        Thread.sleep(1000);
        assertEquals("requests sent", sent + 1, ShadowLog.getLogsForTag("ForgotPass_RespCod--->").size());
    }

    @Test
    public void aLogInAnswerWithoutTheBalanceOrAGatewayPageFailsOnceByEmailOrFacebook() {
        register("ida@example.com", "Secret1");
        // The real answers for this account are fetched first, so each copy differs from what the
        // server sends only by the removed balance.
        JsonObject answer = api("POST", "/app/login", null, "{\"email\":\"ida@example.com\",\"password\":\"Secret1\"}");
        answer.getAsJsonObject("account").remove("balance");
        JsonObject facebook = api("POST", "/app/login/facebook", null, "{\"token\":\"fb-ida\"}");
        facebook.getAsJsonObject("account").remove("balance");
        NewLoginActivity login = loginScreen();
        type(login, R.id.et_email_address, "ida@example.com");
        type(login, R.id.et_password, "Secret1");
        // Each call names the button, the request, the status and body to answer it with, and the
        // error text the screen is expected to show.
        failsOnce(login, R.id.btn_login, "POST /app/login", 200, answer.toString(), "Something went wrong!");
        failsOnce(login, R.id.btn_login, "POST /app/login", 502, GATEWAY_PAGE, "Something went wrong!");
        String fbError = "Error during Facebook login!You can try manual login.";
        failsOnce(login, R.id.btn_fb_login, "POST /app/login/facebook", 200, facebook.toString(), fbError);
        failsOnce(login, R.id.btn_fb_login, "POST /app/login/facebook", 502, GATEWAY_PAGE, fbError);
    }

    private NewLoginActivity loginScreen() {
        Activity splash = launch();
        clickText(splash, "Log in");
        return next(splash);
    }
}
