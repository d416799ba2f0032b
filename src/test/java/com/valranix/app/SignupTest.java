/*
 * Robolectric tests of the sign-up flow, which runs across a ViewFlipper whose displayed child
 * marks the step: 1 for email, 2 for password, 3 for referral and phone, 4 for the SMS code. The
 * toPassword and toReferral helpers walk the flow from the launcher's "Sign up" text to those
 * pages, and each test asserts the page it stays on or reaches. Other accounts and referral codes
 * are made with register, and the server supplies the SMS code for a phone number. Errors are read
 * from the screen's text views and the latest toast.
 */
package com.valranix.app;

import android.app.Activity;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignupTest extends AppTestBase {

    @Test
    public void signUpWithAReferralCodeAndTheSmsCodeReachesTheHomeScreen() throws Exception {
        String code = referrer("friend@example.com");
        Signup_Activity signup = toReferral("sara@example.com");
        type(signup, R.id.et_referral_code, code);
        // The referral button's tag turns "1" once the server accepts the code, so the test polls
        // the tag.
        waitFor("the code accepted", () -> "1".equals(signup.findViewById(R.id.btn_referral_count).getTag().toString()));
        type(signup, R.id.et_phone_number, "2025550123");
        click(signup, R.id.btn_referral_count);
        waitFor("the code page", () -> page(signup) == 4);
        // The ten digits typed are shown in US format on the code page.
        assertEquals("(202) 555-0123", text(signup, R.id.txt_phone_number));
        // The code is requested for the number in E.164 form, +1 followed by the ten digits typed.
        type(signup, R.id.et_verifyCode, SERVER.smsCode("+12025550123"));
        click(signup, R.id.btn_phnVerify_Done);
        waitFor("the home screen", () -> shadowOf(signup).peekNextStartedActivity() != null);
        next(signup);
        assertEquals("sara@example.com", AppController.getManager().getEmail());
        // A positive referral id shows that the referrer's code was stored with the new account.
        assertTrue("referred", AppController.getManager().getUSERREFERRAL_ID() > 0);
    }

    @Test
    public void aTakenEmailOrOneEditedWhileCheckedCannotPassTheEmailStep() {
        register("taken@example.com", "Secret1");
        Signup_Activity signup = toPassword("taken@example.com");
        assertEquals("Email already exist.", text(signup, R.id.txt_email_error));
        assertEquals(1, page(signup));
        // edited to a taken address while the check of the free one is out
        android.widget.EditText field = signup.findViewById(R.id.et_email_address);
        field.setText("free@example.com");
        field.setText("taken@example.com");
        waitFor("the checks", () -> signup.findViewById(R.id.img_s_loader).getVisibility() != android.view.View.VISIBLE);
        click(signup, R.id.btn_email_countinue);
        assertEquals("Email already exist.", text(signup, R.id.txt_email_error));
        assertEquals(1, page(signup));
    }

    @Test
    public void anAddressWithCapitalsDigitsAHyphenAndASubdomainPassesButOneEditedOfflineAfterItsCheckDoesNot() {
        register("tom@example.com", "Secret1");
        // Capitals, a digit, a hyphen and a subdomain must all pass the email check, which moves
        // the flow on to page 2.
        Signup_Activity signup = toPassword("Sam@Mail-2.Example.co.uk");
        assertEquals(2, page(signup));
        navigate(signup, R.id.tbr_signup);
        // The taken address is typed while offline, so its check cannot complete. The test expects
        // Continue to stay on the email page after the network returns.
        network(false);
        type(signup, R.id.et_email_address, "tom@example.com");
        network(true);
        click(signup, R.id.btn_email_countinue);
        assertEquals(1, page(signup));
    }

    @Test
    public void aSignUpAnswerWithoutTheBalanceFailsOnce() {
        JsonObject answer = register("ora@example.com", "Secret1");
        // The registration answer for another account, minus the balance, is used as the reply to
        // this sign-up's request with status 201.
        answer.getAsJsonObject("account").remove("balance");
        Signup_Activity signup = toReferral("una@example.com");
        failsOnce(signup, R.id.btn_referral_count, "POST /app/register", 201, answer.toString(), "Something went wrong!");
    }

    @Test
    public void aPasswordNeedsACapitalAndTheSameConfirmation() {
        Signup_Activity signup = toPassword("pat@example.com");
        // An all-lower-case password is refused first. A capitalised one with a different
        // confirmation is refused next, and both leave the flow on page 2.
        type(signup, R.id.et_Pass, "secret1");
        type(signup, R.id.et_conf_password, "secret1");
        click(signup, R.id.btn_password_countinue);
        assertEquals(signup.getString(R.string.caps_letter_error), text(signup, R.id.txt_val_pass));
        type(signup, R.id.et_Pass, "Secret1");
        type(signup, R.id.et_conf_password, "Secret2");
        click(signup, R.id.btn_password_countinue);
        assertEquals(signup.getString(R.string.pass_mismatch), text(signup, R.id.txt_val_pass));
        assertEquals(2, page(signup));
    }

    @Test
    public void anUnknownReferralCodeOrAWrongSmsCodeIsRefused() throws Exception {
        String code = referrer("pal@example.com");
        Signup_Activity signup = toReferral("rae@example.com");
        type(signup, R.id.et_referral_code, "ZZZZZZ");
        waitFor("the check", () -> "Invalid Referral Code!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(signup, R.id.et_referral_code, code);
        waitFor("the code accepted", () -> "1".equals(signup.findViewById(R.id.btn_referral_count).getTag().toString()));
        type(signup, R.id.et_phone_number, "2025550199");
        click(signup, R.id.btn_referral_count);
        waitFor("the code page", () -> page(signup) == 4);
        // Picks a six-digit code sure to differ from the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        type(signup, R.id.et_verifyCode, SERVER.smsCode("+12025550199").equals("000000") ? "111111" : "000000");
        click(signup, R.id.btn_phnVerify_Done);
        waitFor("the answer", () -> "The verification code is not correct.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(4, page(signup));
        // A failed code check before sign-up must not mark the user as logged out.
        assertFalse("no session to refresh before sign-up", AppController.getManager().isLOGOUT());
    }

    private Signup_Activity toPassword(String email) {
        Activity splash = launch();
        clickText(splash, "Sign up");
        Signup_Activity signup = next(splash);
        type(signup, R.id.et_first_name, "Sara");
        type(signup, R.id.et_last_name, "Lee");
        click(signup, R.id.btn_signup_accept);
        type(signup, R.id.et_email_address, email);
        // Any verdict, free or taken, fills the email error view, so a non-empty text means the
        // check has returned. The flow then continues to page 2 for a free address and stays on
        // page 1 for a taken one.
        waitFor("the email check", () -> !text(signup, R.id.txt_email_error).isEmpty());
        click(signup, R.id.btn_email_countinue);
        return signup;
    }

    /** Through the password step to the referral page, which the server's referral config turns on. */
    private Signup_Activity toReferral(String email) {
        Signup_Activity signup = toPassword(email);
        // The referral page is reached only when this flag is on, so the password step waits for
        // the config to arrive.
        waitFor("the referral config", () -> AppController.getManager().getREF_ACTIVESTATUS());
        type(signup, R.id.et_Pass, "Secret1");
        type(signup, R.id.et_conf_password, "Secret1");
        click(signup, R.id.btn_password_countinue);
        assertEquals(3, page(signup));
        return signup;
    }

    private static int page(Activity signup) {
        return ((ViewFlipper) signup.findViewById(R.id.myViewFlipper)).getDisplayedChild();
    }

    /** Registers a friend as another client would, and returns the friend's referral code. */
    private static String referrer(String email) {
        // The code sits at account.user.referralCode in register's answer.
        return register(email, "Secret1").getAsJsonObject("account").getAsJsonObject("user").get("referralCode").getAsString();
    }
}
