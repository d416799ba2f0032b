/*
 * Drives the account screens of the app end to end under Robolectric, against the server shared
 * through AppTestBase. It covers referral progress and bonus, password change, cash-out, the legal
 * pages, log-out, a refused token refresh, migration of a stored session, and no-network dialogs.
 * Tests set up accounts and server state directly with call, register or claim. They then walk the
 * app's own screens with the base class's helpers, starting each launched activity themselves with
 * next. Where a finished screen returns a result, it is handed to the caller with receiveResult.
 */
package com.valranix.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    @Test
    public void profileShowsTheReferralProgressCollectsTheBonusAndEditProfileShowsTheDetails() throws Exception {
        register("host@example.com", "Secret1");
        // The host's referral code comes from its own log-in answer, under
        // account.user.referralCode.
        String code = session("host@example.com").getAsJsonObject("account").getAsJsonObject("user").get("referralCode").getAsString();
        String number = "+447700900123";
        // The number is verified before registering with it: POST asks for a code, smsCode reads
        // the one the server holds for the number, and PUT confirms it.
        call("POST", "/app/sms/verify", null, "{\"number\":\"" + number + "\"}");
        call("PUT", "/app/sms/verify", null, "{\"code\":\"" + SERVER.smsCode(number) + "\",\"phoneNumber\":\"" + number + "\"}");
        // The guest registers through the API with the host's code, so the guest's profile has
        // referral progress to show.
        String token = auth(call("POST", "/app/register", null, "{\"email\":\"guest@example.com\",\"firstName\":\"Gus\",\"lastName\":\"Tan\","
                + "\"utcOffset\":0,\"password\":\"Secret1\",\"phoneNumber\":\"" + number + "\",\"referralCode\":\"" + code + "\"}"));
        // Each claim carries referralGoal true; the server decides how much it adds, and three are
        // expected to give 30 on the bar with 20 left.
        for (int i = 0; i < 3; i++) claim(token, 100);
        New_Home_Screen home = logIn("guest@example.com", "Secret1");
        Profile_Activity profile = profile(home);
        // The profile loads progress from the server, so the flipper reaches the progress page,
        // child 1, only after that answer.
        waitFor("the progress", () -> page(profile) == 1);
        assertEquals("20", text(profile, R.id.txt_rem_spin));
        assertEquals("the bar fills with the spins collected", 30, ((ProgressBar) profile.findViewById(R.id.mf_progress_bar)).getProgress());
        clickText(profile, "Edit profile");
        Activity edit = next(profile);
        assertEquals("Gus", text(edit, R.id.et_first_name));
        assertEquals("guest@example.com", text(edit, R.id.et_email_address));
        // Finishing it makes the later visit open a fresh profile that loads the progress again.
        profile.finish();
        // Two more claims move the profile on to its bonus page, child 2.
        for (int i = 0; i < 2; i++) claim(token, 101);
        Profile_Activity again = profile(home);
        waitFor("the bonus", () -> page(again) == 2);
        assertEquals("5.00", text(again, R.id.txt_bonusAmount));
        click(again, R.id.ll_collectBonus);
        waitFor("the claim", again::isFinishing);
        // The activities were started separately, so the profile's result code is delivered to
        // home here; home then shows the collected bonus.
        shadowOf(home).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), null);
        assertEquals("5.00", text(home, R.id.txt_balance));
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordThenStoresTheNewTokens() throws Exception {
        register("cole@example.com", "Secret1");
        Profile_Activity profile = profile(logIn("cole@example.com", "Secret1"));
        // Both tokens from log-in are kept to show that the change replaces them.
        String access = AppController.getManager().getACCESS_TOKEN(), refresh = AppController.getManager().getREFRES_TOKEN();
        clickText(profile, "Change password");
        Activity change = next(profile);
        type(change, R.id.et_old_password, "Wrong1");
        type(change, R.id.et_new_password, "Better2");
        type(change, R.id.et_cnf_password, "Better2");
        click(change, R.id.btn_change);
        waitFor("the refusal", () -> "Your current password is incorrect.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Only the old password is retyped; the new fields still hold Better2 from the first try.
        type(change, R.id.et_old_password, "Secret1");
        click(change, R.id.btn_change);
        waitFor("the change", change::isFinishing);
        assertNotEquals(access, AppController.getManager().getACCESS_TOKEN());
        assertNotEquals(refresh, AppController.getManager().getREFRES_TOKEN());
        // call throws on any non-2xx status, so this log-in with the new password proves the
        // server stored it.
        call("POST", "/app/login", null, "{\"email\":\"cole@example.com\",\"password\":\"Better2\"}");
    }

    @Test
    public void cashOutFromTheHomeBalanceThenFromTheProfileWithNothingLeft() throws Exception {
        register("dee@example.com", "Secret1");
        // Campaign 204 gives the cash balance of 0.05 that the home screen shows.
        claim(token("dee@example.com"), 204);
        New_Home_Screen home = logIn("dee@example.com", "Secret1");
        assertEquals("0.05", text(home, R.id.txt_balance));
        click(home, R.id.ll_balance);
        Cash_Out_Activity out = next(home);
        click(out, R.id.btn_cash_out);
        waitFor("the payout", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Your cash out request has been sent to dee@example.com", text(ShadowDialog.getLatestDialog(), R.id.txt_message));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Ok_cash_out).performClick();
        assertTrue(out.isFinishing());
        // The cash-out screen's result and data intent go to home by hand, and home then shows the
        // drained balance.
        shadowOf(home).receiveResult(out.getIntent(), shadowOf(out).getResultCode(), shadowOf(out).getResultIntent());
        assertEquals("0.00", text(home, R.id.txt_balance));
        Profile_Activity profile = profile(home);
        // With nothing left, the same screen opened from the profile gets a refusal dialog
        // instead.
        clickText(profile, "Cash out");
        Cash_Out_Activity again = next(profile);
        click(again, R.id.btn_cash_out);
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals("You have no cash to pay out.", text(ShadowDialog.getLatestDialog(), R.id.txt_message));
    }

    @Test
    public void termsAndPrivacyOpenFromSignUpAndFromTheProfile() {
        // Sign-up is reached from the splash before any account exists, so the legal pages open
        // without a log-in.
        Activity splash = launch();
        clickText(splash, "Sign up");
        Activity signup = next(splash);
        for (String page : new String[]{"Terms of Service", "Privacy Policy"}) {
            clickText(signup, page);
            assertShows(next(signup), page);
        }
        register("tess@example.com", "Secret1");
        Profile_Activity profile = profile(logIn("tess@example.com", "Secret1"));
        for (String page : new String[]{"Terms of Service", "Privacy Policy"}) {
            clickText(profile, page);
            assertShows(next(profile), page);
        }
    }

    @Test
    public void logOutFromTheProfileEndsTheSession() {
        register("lou@example.com", "Secret1");
        Profile_Activity profile = profile(logIn("lou@example.com", "Secret1"));
        clickText(profile, "Log out");
        // Log-out leads to the log-in screen and clears the stored user id to 0.
        assertEquals(NewLoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, AppController.getManager().getUSER_ID());
        // A relaunch from the launcher stays on its first screen instead of finishing to move on.
        assertFalse(launch().isFinishing());
    }

    @Test
    public void logOutFromTheConstructionScreenReturnsToTheSplash() {
        register("con@example.com", "Secret1");
        logIn("con@example.com", "Secret1");
        // Nothing in the app starts this screen; it is opened by name, as the start command's open: does.
        Activity construction = start(new Intent(RuntimeEnvironment.getApplication(), Construction_Activity.class));
        clickText(construction, "Log out");
        // From this screen, log-out leads to the splash instead of the log-in screen, and the
        // screen finishes itself.
        assertEquals(Splash_Activity.class.getName(), shadowOf(construction).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, AppController.getManager().getUSER_ID());
        assertTrue(construction.isFinishing());
    }

    @Test
    public void aRefusedTokenRefreshLogsOutFromTheHomeScreen() throws Exception {
        register("fay@example.com", "Secret1");
        New_Home_Screen home = logIn("fay@example.com", "Secret1");
        // the password is changed on another phone, and the access token's hour passes
        call("POST", "/account/change-password", AppController.getManager().getACCESS_TOKEN(), "previous=Secret1&new=Other22");
        // An expiry of 1 makes the app treat its access token as expired, so its next request
        // needs a refresh.
        AppController.getManager().setTOK_EXP(1);
        click(home, R.id.ll_spins);
        waitFor("the log-out", () -> AppController.getManager().getUSER_ID() == 0);
        // The log-in screen is only checked, not started, so the intents are read here and not
        // through next.
        Intent started;
        do started = shadowOf(home).getNextStartedActivity(); while (started.getComponent() == null); // past the permission request
        assertEquals(NewLoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theEarlierVersionsSessionIsMigratedAtLogIn() throws Exception {
        register("mia@example.com", "Secret1");
        // Stores a session in the separate preferences file, made of only a refresh token under
        // the key token and taken from a fresh log-in.
        SharedPreferences old = earlierSession(session("mia@example.com").getAsJsonObject("auth").get("refreshToken").getAsString());
        // The log-in screen finds that session and starts the migration screen at once, which next
        // starts here.
        Activity migration = next(loginScreen());
        // Migration starts home only after the server has answered.
        waitFor("the home screen", () -> shadowOf(migration).peekNextStartedActivity() != null);
        next(migration);
        assertEquals("mia@example.com", AppController.getManager().getEmail());
        // The key is removed, so the same session is not migrated twice.
        assertFalse(old.contains("token"));
    }

    @Test
    public void aRefusedEarlierSessionReturnsToTheSplashOnlyOnce() {
        earlierSession("rt_expired");
        Activity migration = next(loginScreen());
        waitFor("the splash", () -> shadowOf(migration).peekNextStartedActivity() != null);
        Activity splash = next(migration);
        assertEquals(Splash_Activity.class, splash.getClass());
        clickText(splash, "Log in");
        Activity login = next(splash);
        // The log-in screen starts nothing, so the refused session does not send it back into
        // migration.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theNoNetworkDialogsOfForgotPasswordAndProfileCloseWhenTheNetworkReturns() {
        Activity login = loginScreen();
        clickText(login, "Forgot password?");
        Activity forgot = next(login);
        closesOnReconnect(forgot, () -> click(forgot, R.id.btn_submit));
        register("nat@example.com", "Secret1");
        Profile_Activity profile = profile(logIn("nat@example.com", "Secret1"));
        closesOnReconnect(profile, () -> clickText(profile, "Twitter"));
    }

    private static void closesOnReconnect(Activity screen, Runnable tap) {
        // The network goes down first, so the tap finds no connection and shows a dialog; bringing
        // it back broadcasts the change that the screen answers by closing it.
        network(false);
        tap.run();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        network(true);
        assertFalse(dialog.isShowing());
    }

    private static SharedPreferences earlierSession(String token) {
        // Mode 0 is MODE_PRIVATE, and commit writes synchronously, so the value is stored before
        // any screen reads it.
        SharedPreferences old = RuntimeEnvironment.getApplication().getSharedPreferences("com.valranix.app", 0);
        old.edit().putString("token", token).commit();
        return old;
    }

    private Activity loginScreen() {
        Activity splash = launch();
        clickText(splash, "Log in");
        return next(splash);
    }

    private static void assertShows(Activity web, String title) {
        assertEquals(title, text(web, R.id.txt_webtitle));
        String url = shadowOf((WebView) web.findViewById(R.id.w_view)).getLastLoadedUrl();
        // A title starting with Terms maps to terms.html and any other to privacy.html, both in
        // the app's assets.
        assertEquals(title.startsWith("Terms") ? "file:///android_asset/terms.html" : "file:///android_asset/privacy.html", url);
    }

    private Profile_Activity profile(New_Home_Screen home) {
        // The home toolbar's navigation button opens the profile.
        navigate(home, R.id.tbr_home);
        return next(home);
    }

    private static int page(Activity profile) {
        // Gives the index of the flipper page shown: 1 is progress and 2 is the bonus in the first
        // test.
        return ((ViewFlipper) profile.findViewById(R.id.myViewFlipper_profile)).getDisplayedChild();
    }

    private static String auth(JsonObject bundle) {
        // Register and log-in answers both carry the access token at auth.jwt.accessToken.
        return bundle.getAsJsonObject("auth").getAsJsonObject("jwt").get("accessToken").getAsString();
    }

    private static JsonObject session(String email) throws Exception {
        // Assumes the account still has the tests' password, Secret1.
        return call("POST", "/app/login", null, "{\"email\":\"" + email + "\",\"password\":\"Secret1\"}");
    }

    private static void claim(String token, int campaign) throws Exception {
        // Network 0 and referralGoal true go with every claim; only the campaign varies.
        call("POST", "/campaigns/claim", token, "{\"campaign\":" + campaign + ",\"network\":0,\"referralGoal\":true}");
    }

    /** Calls the server as another client of the same people would; a form body if not JSON. */
    private static JsonObject call(String method, String path, String token, String body) throws Exception {
        // A body starting with { is sent as JSON and anything else as a form, for example
        // previous=Secret1&new=Other22.
        MediaType type = MediaType.parse(body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        Request.Builder request = new Request.Builder().url(SERVER.baseUrl() + path).method(method, RequestBody.create(type, body));
        if (token != null) request.header("Authorization", "Bearer " + token);
        try (okhttp3.Response response = HTTP.newCall(request.build()).execute()) {
            // Any non-2xx answer throws with the status code as its message, which ends the test
            // at that setup step.
            if (!response.isSuccessful()) throw new Exception(String.valueOf(response.code()));
            // The answer must be a JSON object, and the try closes the response however it ends.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
