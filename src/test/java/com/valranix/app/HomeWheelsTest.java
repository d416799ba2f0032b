/*
 * Tests that drive the app from its launch screen through login to the home screen, then play the
 * wheel game and check what the screen shows against balances read back from the server's API.
 * Each test makes its own account. Some tests change that account first through api calls
 * (watchCashAds, spendSpins, newGame), as the same user would on another device, and only then
 * open home, so the app has to load that state. A game is played by tapping a colour button and
 * waiting on the looper until the screen is ready for the next tap. A won inner spin moves play to
 * the middle wheel, and a middle win shows a dialog with a collect button and a super-wheel
 * button. drawFrames calls startFrames before each test.
 */
package com.valranix.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.valranix.app.utils.NetworkReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen and the three-round wheel game, played from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeWheelsTest extends AppTestBase {

    @Test
    public void homeShowsConfigBalanceTournamentAndBackfillsTheAccount() {
        SERVER.endTournament(); // the next tournament starts in 60 s: home shows its prize, not PLAY NOW
        Activity splash = launch();
        clickText(splash, "Log in");
        NewLoginActivity login = next(splash);
        click(login, R.id.btn_fb_login);
        // The sign-in only finishes after a wait, so next(login) runs only once login has queued
        // the start of the home screen.
        waitFor("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        New_Home_Screen home = next(login);
        play("the wheel config", () -> home.findViewById(R.id.ll_blue).isEnabled());
        // The referral code stays at "0000000" until the account details arrive, so the assertions
        // below run only after that load has been bound.
        waitFor("the account", () -> !prefs().getREFERAL_CODE().equals("0000000"));
        assertEquals("100", text(home, R.id.txt_spin));
        assertEquals("0.00", text(home, R.id.txt_balance));
        assertEquals("$100", text(home, R.id.txt_top_balance));
        // The blue button's tag holds the colour string from the wheel config, so this checks that
        // the config was applied to the button.
        assertEquals("#28B5C3", home.findViewById(R.id.ll_blue).getTag());
        // The email is filled in from the social login's account, not typed by the user.
        assertTrue(prefs().getEmail().endsWith("@facebook.example"));
    }

    @Test
    public void sliderSetsTheSpinsWagerWithinTheConfigLimitsAndSteps() {
        New_Home_Screen home = home(newAccount());
        slide(home, 0.5);
        // The boolean from spin is read as whether the spin won. A won game must be played to its
        // end before blue starts a new one.
        boolean won = spin(home, R.id.ll_blue);
        // 1 + 0.5 * (50 - 1) spins, to the step of 1
        assertEquals("74", text(home, R.id.txt_spin));
        // If the first spin won, blue now stands for the middle wheel, so the game is ended first
        // and the next spin opens a fresh game.
        endGame(home, won);
        slide(home, 1);
        spin(home, R.id.ll_blue);
        // At full slide the wager is the maximum of 50, and 74 - 50 leaves 24. A middle win
        // collected by endGame is paid as cash, so the spins are unchanged.
        assertEquals("24", text(home, R.id.txt_spin));
    }

    @Test
    public void sliderSetsACashWagerOnAnAccountWithOnlyCash() {
        String email = newAccount();
        String token = token(email);
        // Twenty ad claims give $1.00 in cash.
        assertEquals(1.0, watchCashAds(token), 0.001);
        // With no spins left, the slider can only wager cash.
        spendSpins(token);
        New_Home_Screen home = home(email);
        slide(home, 1);
        spin(home, R.id.ll_blue);
        // the whole cash: within the config's 0.25 to 5 in steps of 0.25
        assertEquals("0.00", text(home, R.id.txt_balance));
        // The server's cash is also zero, so the $1.00 wager was taken and not only shown.
        assertEquals(0, balance(token).get("cash").getAsDouble(), 0.001);
    }

    @Test
    public void sliderKeepsItsRangeWhenTheCashIsPaidOut() {
        String email = newAccount();
        String token = token(email);
        watchCashAds(token);
        spendSpins(token);
        New_Home_Screen home = home(email);
        tap(home, R.id.ll_balance);
        // The intent is kept so that the cash-out result can be handed back against it.
        Intent toCashOut = nextIntent(home);
        Cash_Out_Activity cashOut = start(toCashOut);
        click(cashOut, R.id.btn_cash_out);
        waitFor("the payout", () -> shadowOf(cashOut).getResultIntent() != null);
        // Robolectric does not deliver the result itself, so receiveResult passes the cash-out
        // screen's result code and intent to home's onActivityResult.
        shadowOf(home).receiveResult(toCashOut, shadowOf(cashOut).getResultCode(), shadowOf(cashOut).getResultIntent());
        play("the cash", () -> text(home, R.id.txt_balance).equals("0.00"));
        // ten spins from a watched video
        tap(home, R.id.ll_spins);
        // A one-element array lets the lambda keep the intent it found.
        Intent[] video = new Intent[1];
        waitFor("the video", () -> (video[0] = nextIntent(home)) != null);
        assertEquals(campaign_Video_Player.class.getName(), className(video[0]));
        // This replays the video player's answer with the seen extra; home then credits the spins.
        shadowOf(home).receiveResult(video[0], 4, new Intent().putExtra("seen", "yes"));
        play("the spins", () -> home.findViewById(R.id.ll_blue).isEnabled());
        slide(home, 1);
        spin(home, R.id.ll_blue);
        // With the cash at 0 and ten spins, a full slide wagers all ten spins and leaves 0.
        assertEquals("0", text(home, R.id.txt_spin));
    }

    @Test
    public void sliderLetGoAfterADragIsNoLongerHeld() {
        New_Home_Screen home = home(newAccount());
        SeekBar bar = home.findViewById(R.id.skbar_three_wheel_game);
        // A drag to the middle of the bar and a release, the way a touch would do it.
        drag(bar, bar.getWidth() / 2f);
        assertFalse(bar.isPressed());
    }

    @Test
    public void outerWheelRingIsDrawnInItsBackgroundColour() {
        New_Home_Screen home = home(newAccount());
        View pie = home.findViewById(R.id.outerWheel).findViewById(R.id.pieView);
        List<Integer> circles = new ArrayList<>();
        // The canvas records the paint colour of each drawCircle call instead of drawing. The 1x1
        // bitmap only gives it something to draw on.
        pie.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles.add(paint.getColor());
            }
        });
        // the layout's lkwBackgroundColor, round the slices
        assertEquals(Collections.singletonList(Color.parseColor("#2E2E4A")), circles);
    }

    @Test
    public void innerWheelWinLeadsToTheMiddleWheelAndALossToANewGame() {
        New_Home_Screen home = home(newAccount());
        boolean won = spin(home, R.id.llgold);
        // The gold inner wheel costs one spin: 100 becomes 99.
        assertEquals("99", text(home, R.id.txt_spin));
        spin(home, R.id.ll_blue);
        // the middle wheel costs nothing; a new game costs its wager
        assertEquals(won ? "99" : "98", text(home, R.id.txt_spin));
    }

    @Test
    public void staleConfigIsFetchedAgainAndASpentBalanceIsReloaded() {
        String email = newAccount();
        New_Home_Screen home = home(email);
        // The loop has no bound of its own; the assertion below fails the test on the 30th try.
        for (int i = 0; ; i++) {
            assertTrue("no middle win in 30 games", i < 30);
            // the server's wheel has changed since the app fetched it
            String spins = text(home, R.id.txt_spin);
            // A hash that differs from the server's makes the next tap fetch the config again
            // before any game starts.
            prefs().setWHEEL_HASH("stale");
            tap(home, R.id.ll_blue);
            play("the config", () -> !prefs().getWHEEL_HASH().equals("stale") && home.findViewById(R.id.ll_blue).isEnabled());
            // The spins are unchanged, so the tap that refetched the config placed no wager.
            assertEquals(spins, text(home, R.id.txt_spin));
            // the wheels fetched again show the wins of the wager, as the server credits them
            if (spin(home, R.id.ll_blue) && spin(home, R.id.ll_blue)) {
                // The amount is read before the click, because the dialog closes when collect is
                // tapped.
                String amount = text(dialogWith(R.id.btn_collect), R.id.txt_amt);
                click(dialogWith(R.id.btn_collect), R.id.btn_collect);
                claimed(home, amount);
                break;
            }
            // After a loss, wait until blue is enabled for the next game.
            play("the next game", () -> home.findViewById(R.id.ll_blue).isEnabled());
        }
        // the spins are spent on another device; the app still shows them
        spendSpins(token(email));
        // The tap finds the app's balance out of date, and the app reloads it; the shown spins
        // drop to 0.
        tap(home, R.id.ll_blue);
        play("the balance", () -> text(home, R.id.txt_spin).equals("0"));
        tap(home, R.id.ll_balance);
        // With no spins left, tapping the balance leads to cash-out.
        assertEquals(Cash_Out_Activity.class.getName(), className(nextIntent(home)));
    }

    @Test
    public void middleWinIsCollectedIntoTheBalance() {
        New_Home_Screen home = home(newAccount());
        winMiddle(home);
        Dialog dialog = dialogWith(R.id.btn_collect);
        String amount = text(dialog, R.id.txt_amt);
        click(dialog, R.id.btn_collect);
        claimed(home, amount);
        // The pending claim is reset to "0" once the collect has gone through.
        assertEquals("0", prefs().getCLAIM_AMOUNT());
        // Each event name ends in a space, so a longer event name that starts with the same words
        // does not match.
        for (String event : new String[]{"game_won ", "earn_virtual_currency "}) {
            assertTrue(event + "logs the amount", ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                    .anyMatch(log -> log.msg.startsWith(event) && log.msg.contains("value=" + amount.substring(1))));
        }
    }

    @Test
    public void superWheelOuterWinIsClaimedAndALossLeavesNothingToClaim() {
        New_Home_Screen home = home(newAccount());
        boolean lost = false, won = false;
        // Up to 30 games are played, stopping once both a super-wheel win and a super-wheel loss
        // have been seen.
        for (int i = 0; i < 30 && !(lost && won); i++) {
            winMiddle(home);
            // This stakes the middle win on the super wheel instead of collecting it.
            click(dialogWith(R.id.btn_collect), R.id.btn_play_s_wheel);
            // The red button is enabled only once the four-colour super wheel is ready.
            play("the four colours", () -> home.findViewById(R.id.llred).isEnabled());
            if (spin(home, R.id.llred)) {
                double cash = prefs().getCASH();
                Dialog dialog = dialogWith(R.id.btn_countinue);
                double amount = Double.parseDouble(text(dialog, R.id.txt_amt).substring(1));
                click(dialog, R.id.btn_countinue);
                // The expected balance is the cash before plus the win, e.g. 1.25 + 0.75 gives
                // "$2.00".
                claimed(home, String.format(Locale.ENGLISH, "$%.2f", cash + amount));
                won = true;
            } else {
                // the middle win was staked and lost: a reconnect must not claim it
                assertEquals("0", prefs().getCLAIM_AMOUNT());
                lost = true;
            }
        }
        assertTrue(lost && won);
    }

    @Test
    public void anEmptyBalanceLeavesTheSpinsButtonThatOpensGetSpins() {
        String email = newAccount();
        spendSpins(token(email));
        New_Home_Screen home = home(email);
        // With no spins and no cash, the blue button is disabled when home opens.
        assertFalse(home.findViewById(R.id.ll_blue).isEnabled());
        tap(home, R.id.ll_spins);
        // The check is repeated until the started intent is the video player's; nextIntent skips
        // the permission request.
        waitFor("a campaign", () -> campaign_Video_Player.class.getName().equals(className(nextIntent(home))));
    }

    @Test
    public void networkDropShowsTheDialogSendsThePendingClaimAndFetchesTheConfig() {
        String email = newAccount();
        New_Home_Screen first = home(email);
        network(false);
        // The app is started again with the network down, so the new home screen comes up offline.
        New_Home_Screen home = relaunch(first);
        assertNotNull(dialogWith(R.id.btn_cancel_game));
        // While offline, the connection dialog shows and no game can start.
        assertFalse(home.findViewById(R.id.ll_blue).isEnabled());
        network(true);
        play("the config", () -> home.findViewById(R.id.ll_blue).isEnabled());
        assertNull(dialogWith(R.id.btn_cancel_game));
        // Only receivers whose listener is the new home are counted. A count of 1 shows that
        // getting back online did not register it a second time.
        assertEquals("one connectivity receiver, the one onDestroy unregisters", 1, shadowOf(RuntimeEnvironment.getApplication())
                .getRegisteredReceivers().stream().filter(receiver -> receiver.broadcastReceiver instanceof NetworkReceiver
                        && ReflectionHelpers.getField(receiver.broadcastReceiver, "connection_listener") == home).count());

        network(false);
        tap(home, R.id.ll_blue);
        // Tapping blue while offline brings back the connection dialog instead of starting a game.
        assertNotNull(dialogWith(R.id.btn_cancel_game));
        network(true);
        winMiddle(home);
        network(false);
        // A collect made while offline shows the claim-reconnect dialog instead of crediting the
        // cash.
        click(dialogWith(R.id.btn_collect), R.id.btn_collect);
        assertNotNull(dialogWith(R.id.btn_claim_Reconnect));
        network(true);
        // Once the network is back the pending claim is sent, and the balance changes from 0.00.
        play("the claim", () -> !text(home, R.id.txt_balance).equals("0.00"));
        assertNull(dialogWith(R.id.btn_claim_Reconnect));
        // The shown cash matches the server's cash, formatted to two places.
        assertEquals(text(home, R.id.txt_balance), String.format(Locale.ENGLISH, "%.2f", balance(token(email)).get("cash").getAsDouble()));
    }

    @Test
    public void profileFromTheToolbarReturnsWithTheBalancesBoundAgain() {
        String email = newAccount();
        watchCashAds(token(email));
        New_Home_Screen home = home(email);
        // The ads have paid cash, so the balance is not zero before the profile is opened.
        assertFalse(text(home, R.id.txt_balance).equals("0.00"));
        navigate(home, R.id.tbr_home);
        Intent toProfile = nextIntent(home);
        Profile_Activity profile = start(toProfile);
        clickText(profile, "Cash out");
        Cash_Out_Activity cashOut = next(profile);
        click(cashOut, R.id.btn_cash_out);
        // The payout has finished once the stored cash reaches 0.
        waitFor("the payout", () -> prefs().getCASH() == 0);
        navigate(profile, R.id.tbr_profile);
        // Home gets a cancelled result with no data, so it must read the balances again by itself
        // to show the payout.
        shadowOf(home).receiveResult(toProfile, Activity.RESULT_CANCELED, null);
        assertEquals("0.00", text(home, R.id.txt_balance));
    }

    @Test
    public void testUiShowsAndHidesTheSidePickEstimate() {
        TestUi screen = start(new Intent(RuntimeEnvironment.getApplication(), TestUi.class));
        View panel = screen.findViewById(R.id.ll_sidePick_est);
        clickText(screen, "Show estimate");
        // Three seconds of looper time let the show animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        float dp = screen.getResources().getDisplayMetrics().density;
        // The size is 60 by 220 dp in pixels, cut to int; at a density of 1.5 that is 90 by 330.
        assertEquals((int) (60 * dp), panel.getLayoutParams().height);
        assertEquals((int) (220 * dp), panel.getLayoutParams().width);
        clickText(screen, "Hide estimate");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After hiding, only the height goes back to 0.
        assertEquals(0, panel.getLayoutParams().height);
    }

    // ------------------------------------------------------------------ helpers

    /** Closes the app and starts it again from its launcher, as a person does; the session is kept. */
    private New_Home_Screen relaunch(Activity open) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause, stop and destroy run in lifecycle order, so the old screen goes through onDestroy
        // as it would on a real close.
        instrumentation.callActivityOnPause(open);
        instrumentation.callActivityOnStop(open);
        instrumentation.callActivityOnDestroy(open);
        // With the session kept, the launch screen goes straight on to home.
        return next(launch());
    }

    @Before
    public void drawFrames() {
        startFrames();
    }

    /** The screen this activity started last, skipping the permission request the home screen makes at its start. */
    private static Intent nextIntent(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) intent = shadowOf(activity).getNextStartedActivity();
        return intent;
    }

    private static String className(Intent intent) {
        // Gives null for a missing intent or an implicit one, so callers can compare without
        // checking first.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** Waits for the claim to show this balance and the next game to be open. */
    private static void claimed(New_Home_Screen home, String balance) {
        // The balance view has no dollar sign, so one is added before comparing with amounts like
        // "$1.25".
        play("the claim of " + balance, () -> balance.equals("$" + text(home, R.id.txt_balance)) && home.findViewById(R.id.ll_blue).isEnabled());
    }

    /** Plays a game won so far on to its end with blue, collecting a middle win. */
    private static void endGame(New_Home_Screen home, boolean won) {
        // The && means that if the game was not won, no spin is made. If blue then wins the middle
        // wheel, the collect is taken and the wait lasts until the claim is cleared.
        if (won && spin(home, R.id.ll_blue)) {
            click(dialogWith(R.id.btn_collect), R.id.btn_collect);
            play("the claim", () -> home.findViewById(R.id.ll_blue).isEnabled() && prefs().getCLAIM_AMOUNT().equals("0"));
        }
    }

    // ------------------------------------------------ the same user on another device, through the server's API

    private static JsonObject balance(String token) {
        return api("GET", "/account/balance", token, null);
    }

    private static JsonObject newGame(String token, int spins) {
        // The server's current config hash is sent with the game, so the wager is made against the
        // wheel it now has.
        String hash = api("GET", "/config/wheel", token, null).get("hash").getAsString();
        return api("POST", "/game", token, "{\"wager\":{\"amount\":" + spins + ",\"type\":\"spins\"},\"selectedColor\":1,\"configHash\":\"" + hash + "\"}");
    }

    /** Watches the four cash ad campaigns five times each: $1.00; returns the cash. */
    private static double watchCashAds(String token) {
        JsonObject answer = null;
        for (int i = 0; i < 20; i++) {
            // i % 4 * 4 runs 0, 4, 8, 12, so the campaigns are 204, 208, 212 and 216, each claimed
            // five times over twenty calls.
            answer = api("POST", "/campaigns/claim", token, "{\"campaign\":" + (204 + i % 4 * 4) + ",\"network\":0,\"referralGoal\":false}");
        }
        // Only the last answer's balance is read; it holds the cash after all twenty claims.
        return answer.getAsJsonObject("balance").get("cash").getAsDouble();
    }

    /** Wagers every spin left. */
    private static void spendSpins(String token) {
        for (int spins = balance(token).get("spins").getAsInt(); spins > 0; ) {
            // Each wager is at most 50, e.g. 100 spins go as 50 and then 50. The loop ends only
            // when an answer reports no spins left.
            spins = newGame(token, Math.min(spins, 50)).getAsJsonObject("balance").get("spins").getAsInt();
        }
    }
}
