package com.valranix.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    @Test
    public void profileShowsTheReferralProgressCollectsTheBonusAndEditProfileShowsTheDetails() throws Exception {
        register("host@example.com", "Secret1");
        String code = user(call("POST", "/app/login", null, "{\"email\":\"host@example.com\",\"password\":\"Secret1\"}"))
                .get("referralCode").getAsString();
        String number = "+447700900123";
        call("POST", "/app/sms/verify", null, "{\"number\":\"" + number + "\"}");
        call("PUT", "/app/sms/verify", null, "{\"code\":\"" + SERVER.smsCode(number) + "\",\"phoneNumber\":\"" + number + "\"}");
        String token = call("POST", "/app/register", null, "{\"email\":\"guest@example.com\",\"firstName\":\"Gus\",\"lastName\":\"Tan\","
                + "\"utcOffset\":0,\"password\":\"Secret1\",\"phoneNumber\":\"" + number + "\",\"referralCode\":\"" + code + "\"}")
                .getAsJsonObject("auth").getAsJsonObject("jwt").get("accessToken").getAsString();
        for (int i = 0; i < 3; i++) claim(token, 100);
        New_Home_Screen home = logIn("guest@example.com", "Secret1");
        Profile_Activity profile = profile(home);
        waitFor("the progress", () -> page(profile) == 1);
        assertEquals("20", text(profile, R.id.txt_rem_spin));
        clickText(profile, "Edit profile");
        Activity edit = next(profile);
        assertEquals("Gus", text(edit, R.id.et_first_name));
        assertEquals("guest@example.com", text(edit, R.id.et_email_address));
        profile.finish();
        for (int i = 0; i < 2; i++) claim(token, 101);
        Profile_Activity again = profile(home);
        waitFor("the bonus", () -> page(again) == 2);
        assertEquals("5.00", text(again, R.id.txt_bonusAmount));
        click(again, R.id.ll_collectBonus);
        waitFor("the claim", again::isFinishing);
        shadowOf(home).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), null);
        assertEquals("5.00", text(home, R.id.txt_balance));
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordThenStoresTheNewTokens() {
        register("cole@example.com", "Secret1");
        Profile_Activity profile = profile(logIn("cole@example.com", "Secret1"));
        String access = AppController.getManager().getACCESS_TOKEN(), refresh = AppController.getManager().getREFRES_TOKEN();
        clickText(profile, "Change password");
        Activity change = next(profile);
        type(change, R.id.et_old_password, "Wrong1");
        type(change, R.id.et_new_password, "Better2");
        type(change, R.id.et_cnf_password, "Better2");
        click(change, R.id.btn_change);
        waitFor("the refusal", () -> "Your current password is incorrect.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(change, R.id.et_old_password, "Secret1");
        click(change, R.id.btn_change);
        waitFor("the change", change::isFinishing);
        assertNotEquals(access, AppController.getManager().getACCESS_TOKEN());
        assertNotEquals(refresh, AppController.getManager().getREFRES_TOKEN());
        assertEquals(200, callCode("/app/login", "{\"email\":\"cole@example.com\",\"password\":\"Better2\"}"));
    }

    private Profile_Activity profile(New_Home_Screen home) {
        Toolbar bar = home.findViewById(R.id.tbr_home);
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        return next(home);
    }

    private static int page(Activity profile) {
        return ((ViewFlipper) profile.findViewById(R.id.myViewFlipper_profile)).getDisplayedChild();
    }

    private static JsonObject user(JsonObject bundle) {
        return bundle.getAsJsonObject("account").getAsJsonObject("user");
    }

    private static void claim(String token, int campaign) throws Exception {
        call("POST", "/campaigns/claim", token, "{\"campaign\":" + campaign + ",\"network\":0,\"referralGoal\":true}");
    }

    private static int callCode(String path, String json) {
        try {
            call("POST", path, null, json);
            return 200;
        } catch (Exception e) {
            return Integer.parseInt(e.getMessage());
        }
    }

    /** Calls the server as another client of the same people would; a form body if not JSON. */
    private static JsonObject call(String method, String path, String token, String body) throws Exception {
        MediaType type = MediaType.parse(body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        Request.Builder request = new Request.Builder().url(SERVER.baseUrl() + path).method(method, RequestBody.create(type, body));
        if (token != null) request.header("Authorization", "Bearer " + token);
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            if (!response.isSuccessful()) throw new Exception(String.valueOf(response.code()));
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
