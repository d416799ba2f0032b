/*
 * Tests for the next-show screen and the live tournament game. showHome ends the current
 * tournament so that a new one is coming, registers an account and waits on home for the next-show
 * entry. playing then idles the main looper past the start, opens the live game and registers in
 * its dialog. Tests move the game on through SERVER.startRound, endRound and endTournament. They
 * also open websockets with tournament tokens, to read the event JSON a device would get or to
 * join as another player. The live field holds the open live game, so that leaveTheLiveGame can
 * back out of it; that method also resets the default time zone.
 */
package com.valranix.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.onesignal.OneSignal;
import com.valranix.app.captureVideo.Record_SpinStory_Activity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The next show and the live tournament, from the home screen, against the stand-in server's websocket. */
@RunWith(RobolectricTestRunner.class)
public class LiveGameTest extends AppTestBase {
    /**
     * Set by playing, started or next. Tests that never open the live game leave it null, and the
     * cleanup then skips it.
     */
    private Live_Game_Activity live;

    @After
    public void leaveTheLiveGame() {
        if (live != null && !live.isFinishing()) {
            // Backing out is what closes the game; the cleanup waits until the activity is
            // finishing.
            live.onBackPressed();
            waitFor("the live game to close", live::isFinishing);
        }
        // setDefault(null) returns the JVM to the system time zone, undoing the change made by the
        // first test.
        TimeZone.setDefault(null);
    }

    @Test
    public void theNextShowShowsTheComingTournament() {
        // A zone far from New York, so the date assertion below proves the time is converted.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        NxtShow_Activity show = nextShow(showHome("show@example.com"));
        String id = AppController.getManager().getTOURNAMEN_ID();
        // The name counts from 1000: an id of "T1003" shows "Live Tournament #3".
        assertEquals("Live Tournament #" + (Integer.parseInt(id.substring(1)) - 1000), text(show, R.id.txt_name));
        assertEquals("https://media.example/tournaments/" + id + ".mp4",
                shadowOf((VideoView) show.findViewById(R.id.fullscreen_vv)).getVideoURIString());
        // The timer shows mm:ss under a minute, since the start is less than 60 s away.
        assertTrue(text(show, R.id.txt_timer).matches("00:[0-5][0-9]"));
        assertEquals("REGISTER TO PLAY", text(show, R.id.txt_reg_status));
        assertEquals("10", text(show, R.id.txt_amount));
        // the start in Eastern time, as labelled, wherever the phone is
        assertEquals(DateTimeFormatter.ofPattern("MMMM d - hh:mm a").withZone(ZoneId.of("America/New_York"))
                .format(Instant.parse(AppController.getManager().getTOURNAMENT_START())) + " EST", text(show, R.id.txt_date));
    }

    @Test
    public void aStartTimeThatCannotBeReadLeavesTheDateOut() {
        New_Home_Screen home = showHome("undated@example.com");
        // Set after home has loaded, so the next-show screen reads this value rather than the
        // server's.
        AppController.getManager().setTOURNAMENT_START("2026-01-01T10:00:00Z");
        NxtShow_Activity show = nextShow(home);
        assertEquals("REGISTER TO PLAY", text(show, R.id.txt_reg_status));
        // Registration still works; only the date stays empty.
        assertEquals("", text(show, R.id.txt_date));
    }

    @Test
    public void theNextShowSaysWhenTheNetworkIsLost() {
        NxtShow_Activity show = nextShow(showHome("offline@example.com"));
        network(false);
        // Turning the network off on this screen shows a toast.
        assertEquals("Network disconnect.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeringOnTheNextShowPaysTheFee() {
        NxtShow_Activity show = nextShow(showHome("fee@example.com"));
        click(show, R.id.ll_register);
        waitFor("the registration", () -> text(show, R.id.txt_reg_status).equals("Registered"));
        // The fee of 10 is taken from the 100 starting spins.
        assertEquals(90, AppController.getManager().getSPINS());
        show.onBackPressed();
        // Result code 5 with update "yes" is what home receives when this screen closes.
        assertEquals(5, shadowOf(show).getResultCode());
        assertEquals("yes", shadowOf(show).getResultIntent().getStringExtra("update"));
    }

    @Test
    public void aFeeAboveTheBalanceOpensGetSpins() throws Exception {
        register("short@example.com", "Secret1");
        String bearer = token("short@example.com");
        // Each pass starts a new tournament and registers for it; ten fees of 10 use up the 100
        // spins.
        for (int i = 0; i < 10; i++) {
            SERVER.endTournament();
            api("POST", "/tournament/register", bearer, "{\"tournamentId\":\"" + api("GET", "/tournament", bearer, null).get("tournamentId").getAsString() + "\"}");
        }
        New_Home_Screen home = showHome("short@example.com");
        NxtShow_Activity show = nextShow(home);
        click(show, R.id.ll_register);
        waitForDialog(show, R.id.btn_getSpins).findViewById(R.id.btn_getSpins).performClick();
        // Get Spins closes the next-show screen with getspins "yes" in its result.
        assertTrue(show.isFinishing());
        assertEquals("yes", shadowOf(show).getResultIntent().getStringExtra("getspins"));
        live = started(home);
        // The live game asks for the fee again and, short of spins, offers Get Spins too.
        waitForDialog(live, R.id.ll_register_live).findViewById(R.id.ll_register_live).performClick();
        waitForDialog(live, R.id.btn_getSpins).findViewById(R.id.btn_getSpins).performClick();
        assertEquals("yes", shadowOf(live).getResultIntent().getStringExtra("getspins"));
    }

    @Test
    public void entryOpensTheLiveGameFromTheNextShow() {
        NxtShow_Activity show = nextShow(showHome("entry@example.com"));
        click(show, R.id.ll_register);
        waitFor("the registration", () -> text(show, R.id.txt_reg_status).equals("Registered"));
        // 46 s takes the clock past the entry time 45 s after the tournament was announced, so the
        // button turns to Play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        assertEquals("Play", text(show, R.id.txt_reg_status));
        click(show, R.id.ll_register);
        live = next(show);
        waitFor("the game state", () -> text(live, R.id.txt_round_name).equals("Wait for Next Round"));
        // The balance shown is the 100 spins minus the fee.
        assertEquals("90", text(live, R.id.txt_live_balance));
        assertEquals("0", text(live, R.id.txt_points));
        // This device is the only player connected.
        assertEquals("1", text(live, R.id.txt_player_count));
        assertEquals(Color.parseColor("#DA1C5C"), ((ColorDrawable) live.findViewById(R.id.ll_Color_one).getBackground()).getColor());
    }

    @Test
    public void registeringInTheLiveScreenConnects() {
        playing("dialog@example.com");
        // The registration stored a tournament token for the socket.
        assertNotEquals("0", AppController.getManager().getTOURNAMENT_TOKEN());
        assertEquals(90, AppController.getManager().getSPINS());
        // Once registered, the registration dialog is gone.
        assertNull(dialog(live, R.id.ll_register_live));
    }

    @Test
    public void aColourThenASidePickWagerUpdateTheBalance() {
        playing("picks@example.com");
        // A round must be open before a colour can be picked.
        SERVER.startRound();
        Dialog picks = pickColour();
        assertEquals("- Red SELECTED", text(live, R.id.txt_choose_color_title));
        // Slider at 50 and the second side pick: 90 - 64 means a wager of 26 spins.
        sidePick(picks, 50, 1);
        waitFor("the wager", () -> text(live, R.id.txt_live_balance).equals("64"));
        assertEquals("26 SPINS", text(live, R.id.txt_sel_wagerAmt));
        assertEquals("$7.80", text(live, R.id.txt_winEst));
    }

    @Test
    public void aRejectedSidePickReopensThePickerOnABalanceItCanUse() {
        playing("reject@example.com");
        SERVER.startRound();
        Dialog picks = pickColour();
        SwitchCompat spins = picks.findViewById(R.id.spinCashSelecter);
        assertTrue(spins.isChecked());
        // The switch starts on spins; one click moves the wager to cash, which is 0.00 here.
        spins.performClick();
        assertEquals("0.00", text(live, R.id.txt_live_balance));
        sidePick(picks, 50, 1);
        // A cash wager with no cash is rejected, and the picker opens again with the switch back
        // on spins.
        Dialog again = waitForDialog(live, R.id.rcv_sidePicks);
        assertTrue(((SwitchCompat) again.findViewById(R.id.spinCashSelecter)).isChecked());
        sidePick(again, 0, 1);
        // Slider at 0 wagers one spin: 90 becomes 89.
        waitFor("the spins wager", () -> text(live, R.id.txt_live_balance).equals("89"));
    }

    @Test
    public void aSliderDraggedToItsEndWagersTheWholeCashAndIsLetGo() {
        register("allin@example.com", "Secret1");
        String bearer = token("allin@example.com");
        // $0.15 from three cash ads: between two of the slider's $0.10 steps
        for (int i = 0; i < 3; i++) {
            // Each claim of campaign 204 here adds $0.05.
            api("POST", "/campaigns/claim", bearer, "{\"campaign\":204,\"network\":4,\"referralGoal\":false}");
        }
        playing("allin@example.com");
        SERVER.startRound();
        Dialog picks = pickColour();
        assertEquals("0.15", text(live, R.id.txt_live_balance));
        SeekBar bar = picks.findViewById(R.id.skbar_side_Picks);
        // A drag to the bar's full width, then a release.
        drag(bar, bar.getWidth());
        // The drag reaches the top of the 0 to 100 range.
        assertEquals(100, bar.getProgress());
        assertFalse(bar.isPressed());
        sidePick(picks, 100, 0);
        // The wager is the whole $0.15, not rounded down to the $0.10 step.
        waitFor("the cash wager", () -> text(live, R.id.txt_sel_wagerAmt).equals("$0.15"));
    }

    @Test
    public void roundsShowTheResultPointsAndPlayers() throws Exception {
        playing("rounds@example.com");
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        // A second socket with the same token hears the events this player gets.
        WebSocket device = socket(AppController.getManager().getTOURNAMENT_TOKEN(), events);
        SERVER.startRound();
        waitFor("round 1", () -> text(live, R.id.txt_round_name).equals("Round 1"));
        // Slider at 100 and the first side pick: 90 - 40 means a wager of 50 spins.
        sidePick(pickColour(), 100, 0);
        waitFor("the wager", () -> text(live, R.id.txt_live_balance).equals("40"));
        register("rounds2@example.com", "Secret1");
        // A second account registers through the API and connects, so the player count reaches 2.
        WebSocket other = socket(api("POST", "/tournament/register", token("rounds2@example.com"),
                "{\"tournamentId\":\"" + AppController.getManager().getTOURNAMEN_ID() + "\"}").get("token").getAsString(), new LinkedBlockingQueue<>());
        waitFor("two players", () -> text(live, R.id.txt_player_count).equals("2"));
        SERVER.endRound();
        // The round end is read from the second socket; its points must match what the screen
        // shows.
        String end = roundEnd(events);
        // The regex keeps only the digits after "points":, e.g. "12" from ..."points":12,...
        String points = end.replaceAll(".*\"points\":(\\d+).*", "$1");
        waitFor("the result", () -> live.findViewById(R.id.txt_win_amt).isShown());
        String result = text(live, R.id.txt_win_amt);
        // The side pick either wins 100 spins or loses the 50 wagered.
        assertTrue(result, result.matches("\\+100 SPINS|-50 SPINS"));
        // A win adds 100 to the 40 left: 140.
        assertEquals(result.startsWith("+") ? "140" : "40", text(live, R.id.txt_live_balance));
        waitFor("the points", () -> text(live, R.id.txt_points).equals(points));
        // Code 1000 is a normal websocket close.
        other.close(1000, null);
        device.close(1000, null);
    }

    @Test
    public void theTournamentEndShowsTheRewardThenOffersTheNext() throws Exception {
        playing("end@example.com");
        String ended = AppController.getManager().getTOURNAMEN_ID();
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        WebSocket device = socket(AppController.getManager().getTOURNAMENT_TOKEN(), events);
        // Rounds are played until the player has points, so the tournament's end pays a reward.
        scorePoints(device, events);
        device.close(1000, null);
        SERVER.endTournament();
        Dialog reward = waitForDialog(live, R.id.btn_OK_Live);
        // The reward is shown in the live screen's win dialog.
        assertEquals("$100.00", ((TextView) reward.findViewById(R.id.txt_amt_live)).getText().toString());
        assertEquals("Game Over", text(live, R.id.txt_choose_color_title));
        // Ending the tournament brings a new one, which the app stores.
        assertNotEquals(ended, AppController.getManager().getTOURNAMEN_ID());
        waitForDialog(live, R.id.ll_register_live);
        // The registration dialog for the next tournament replaces the reward dialog.
        assertFalse(reward.isShowing());
    }

    @Test
    public void aBigSidePickWinAndTheTournamentRewardRecordSpinStories() throws Exception {
        register("stories@example.com", "Secret1");
        String bearer = token("stories@example.com");
        for (int i = 0; i < 6; i++) {
            // Campaigns 100 and 101 are claimed in turn, three times each, before the game opens.
            api("POST", "/campaigns/claim", bearer, "{\"campaign\":" + (100 + i % 2) + ",\"network\":0,\"referralGoal\":false}");
        }
        playing("stories@example.com");
        String tournament = AppController.getManager().getTOURNAMEN_ID();
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        WebSocket device = socket(AppController.getManager().getTOURNAMENT_TOKEN(), events);
        int round = 0;
        // One round per pass; round counts the rounds, for the story's JSON.
        do {
            // ten spins on the double: its win of 20 spins is the story minimum
            SERVER.startRound();
            round++;
            int spins = Integer.parseInt(text(live, R.id.txt_live_balance));
            // tenSpins turns the balance into the slider place that wagers ten spins.
            sidePick(pickColour(), tenSpins(spins), 0);
            waitFor("the wager", () -> text(live, R.id.txt_live_balance).equals(String.valueOf(spins - 10)));
            SERVER.endRound();
        } while (!roundEnd(events).contains("\"amount\":20}"));
        Intent story = recordStory("20 Spins");
        assertEquals("sidepick", story.getStringExtra("type"));
        // The story carries the tournament id and the round in which the win came.
        assertEquals(new JSONObject().put("tournamentId", tournament).put("round", round).toString(), story.getStringExtra("obj"));
        scorePoints(device, events);
        device.close(1000, null);
        SERVER.endTournament();
        story = recordStory("$100.00");
        assertEquals("live", story.getStringExtra("type"));
        // The tournament reward's story carries the id and the amount as a number.
        assertEquals(new JSONObject().put("tournamentId", tournament).put("amount", 100.0).toString(), story.getStringExtra("obj"));
    }

    @Test
    public void aDropOffersARetryAndBackReturnsTheResultHomeReads() throws Exception {
        New_Home_Screen home = playing("drop@example.com");
        // After a drop and a retry, the state is loaded again.
        reconnect();
        live.onBackPressed();
        waitFor("the live game to close", live::isFinishing);
        // Backing out gives home a result with t_info "yes".
        assertEquals("yes", shadowOf(live).getResultIntent().getStringExtra("t_info"));
        // Robolectric does not deliver the result, so home is handed the live game's result
        // directly.
        shadowOf(home).receiveResult(new Intent(home, Live_Game_Activity.class), shadowOf(live).getResultCode(), shadowOf(live).getResultIntent());
        // Home shows the spins left after the fee.
        waitFor("the home balance", () -> text(home, R.id.txt_spin).equals("90"));
    }

    @Test
    public void aRetryAfterTheTournamentEndedIsAnswered401AndAsksToRegister() throws Exception {
        playing("late@example.com");
        drop();
        // The retry dialog is reached before the tournament ends.
        Dialog retry = waitForDialog(live, R.id.btn_retryNow);
        SERVER.endTournament();
        // Retrying after the end gets a 401 answer, and the app asks the player to register again.
        retry.findViewById(R.id.btn_retryNow).performClick();
        waitForDialog(live, R.id.ll_register_live);
    }

    @Test
    public void theStoreOpensWhenTheStateSaysItIsActive() throws Exception {
        playing("store@example.com");
        // The buy button shows while the state says the store is active.
        waitFor("the buy button", () -> live.findViewById(R.id.ll_buy).isShown());
        SERVER.store(false);
        // A reconnect makes the app read the state again with the store off.
        reconnect();
        waitFor("the buy button to go", () -> !live.findViewById(R.id.ll_buy).isShown());
        SERVER.store(true);
        reconnect();
        waitFor("the buy button again", () -> live.findViewById(R.id.ll_buy).isShown());
        // A second of looper time; the button must still be shown after its animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("the buy button slid in and went", live.findViewById(R.id.ll_buy).isShown());
        click(live, R.id.ll_buy);
        Webview_Activity store = next(live);
        // The store page opens in a web view with its URL.
        assertEquals("https://prizewheel.example/store", shadowOf((WebView) store.findViewById(R.id.w_view)).getLastLoadedUrl());
    }

    @Test
    public void aTournamentPushOpensItsLiveGame() throws Exception {
        showHome("push@example.com");
        // A push for the current tournament opens its live game, which then asks for registration.
        OneSignal.openNotification(new JSONObject().put("t_id", AppController.getManager().getTOURNAMEN_ID()));
        // The push opens from the application, not from an activity, so its intent is read there.
        live = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitForDialog(live, R.id.ll_register_live);
    }

    @Test
    public void aPushForAnotherTournamentLeavesForHome() throws Exception {
        showHome("oldpush@example.com");
        // An id other than the current tournament's.
        OneSignal.openNotification(new JSONObject().put("t_id", "T1000"));
        live = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor("the live game to close", live::isFinishing);
        // The live game closes at once and opens home.
        assertEquals(New_Home_Screen.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logs a new account in while a new tournament comes (entry in 45 s, start in 60 s). */
    private New_Home_Screen showHome(String email) {
        // Ending the tournament first makes the server announce the next one.
        SERVER.endTournament();
        register(email, "Secret1");
        New_Home_Screen home = logIn(email, "Secret1");
        // Home shows the next-show entry once it knows the coming tournament.
        waitFor("the next show", () -> home.findViewById(R.id.ll_nxt_show).isShown());
        return home;
    }

    private NxtShow_Activity nextShow(New_Home_Screen home) {
        click(home, R.id.ll_nxt_show);
        NxtShow_Activity show = next(home);
        // Waits until the fee has loaded before the screen is used.
        waitFor("the fee", () -> text(show, R.id.txt_amount).equals("10"));
        return show;
    }

    /** Once the tournament has started, opens its live game from home and registers in the live screen's dialog. */
    private New_Home_Screen playing(String email) {
        New_Home_Screen home = showHome(email);
        live = started(home);
        Dialog registration = waitForDialog(live, R.id.ll_register_live);
        // The dialog asks for the fee of 10.
        assertEquals("10", ((TextView) registration.findViewById(R.id.txt_amount_live)).getText().toString());
        registration.findViewById(R.id.ll_register_live).performClick();
        // The player is in the game once the round name shows the wait.
        waitFor("the game state", () -> text(live, R.id.txt_round_name).equals("Wait for Next Round"));
        return home;
    }

    /** Waits on the home screen until the tournament has started, then opens its live game. */
    private Live_Game_Activity started(New_Home_Screen home) {
        // 61 s takes the clock past the start 60 s after the tournament was announced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // After the start, the same entry opens the live game.
        click(home, R.id.ll_nxt_show);
        return next(home);
    }

    private Dialog pickColour() {
        // The colours are clickable only while a round is open.
        waitFor("an open pick", () -> live.findViewById(R.id.ll_Color_one).isClickable());
        click(live, R.id.ll_Color_one);
        return waitForDialog(live, R.id.rcv_sidePicks);
    }

    /** Sets the wager slider and taps the side pick at that place. */
    private static void sidePick(Dialog picks, int progress, int item) {
        RecyclerView emojis = picks.findViewById(R.id.rcv_sidePicks);
        // Waits until the side pick at that index exists in the list.
        waitFor("the side picks", () -> emojis.getChildCount() > item);
        ((SeekBar) picks.findViewById(R.id.skbar_side_Picks)).setProgress(progress);
        emojis.getChildAt(item).performClick();
        // Lets the main looper run the wager that the click sends.
        idle();
    }

    /** The socket drops and the player taps retry in the dialog that follows. */
    private void reconnect() throws Exception {
        drop();
        // The retry dialog shows once the socket has failed.
        waitForDialog(live, R.id.btn_retryNow).findViewById(R.id.btn_retryNow).performClick();
        waitFor("the state again", () -> text(live, R.id.txt_round_name).equals("Wait for Next Round"));
    }

    /** Taps the record button of the win dialog that shows this amount; returns the recorder's intent. */
    private Intent recordStory(String amount) {
        Dialog win = waitForDialog(live, R.id.ll_record_story);
        assertEquals(amount, ((TextView) win.findViewById(R.id.txt_amt_live)).getText().toString());
        // The win dialog offers a spin story.
        assertTrue(win.findViewById(R.id.ll_spinStory).isShown());
        win.findViewById(R.id.ll_record_story).performClick();
        // The record button starts the story recorder with the type and JSON in its extras.
        Intent story = shadowOf(live).getNextStartedActivity();
        assertEquals(Record_SpinStory_Activity.class.getName(), story.getComponent().getClassName());
        return story;
    }

    /** Plays rounds, the device picking the first colour, until one ends with points for the player. */
    private static void scorePoints(WebSocket device, BlockingQueue<String> events) throws InterruptedException {
        do {
            SERVER.startRound();
            // The other device picks the first colour for the player, then waits for the server to
            // acknowledge it.
            device.send("{\"event\":\"colorPick\",\"payload\":{\"selected\":\"c1\"}}");
            while (!events.poll(5, TimeUnit.SECONDS).contains("colorPickAck")) ;
            SERVER.endRound();
        } while (roundEnd(events).contains("\"points\":0,"));
    }

    /** The next round end the device hears. */
    private static String roundEnd(BlockingQueue<String> events) throws InterruptedException {
        String event;
        while (!(event = events.poll(5, TimeUnit.SECONDS)).contains("roundEnd")) ;
        return event;
    }

    /** The network under the live game's socket fails. */
    private void drop() throws Exception {
        // The socket field is private and is reached by reflection.
        java.lang.reflect.Field socket = Live_Game_Activity.class.getDeclaredField("webSocket");
        socket.setAccessible(true);
        ((WebSocket) socket.get(live)).cancel();
    }

    /** The shown dialog of this activity that holds the view. */
    private static Dialog dialog(Activity activity, int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null
                    && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity) return dialog;
        }
        return null;
    }

    private static Dialog waitForDialog(Activity activity, int id) {
        // The resource name of the view makes a timeout message readable.
        waitFor("a dialog with " + activity.getResources().getResourceEntryName(id), () -> dialog(activity, id) != null);
        return dialog(activity, id);
    }

    /** A websocket to the live game with this tournament token, as another device would open. */
    private static WebSocket socket(String token, BlockingQueue<String> events) {
        // The token goes in the header, as the app's live game sends it.
        return HTTP.newWebSocket(new Request.Builder().url(SERVER.socketUrl()).header("token", token).build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        // Each text message is queued for roundEnd and scorePoints to read.
                        events.add(text);
                    }
                });
    }
}
