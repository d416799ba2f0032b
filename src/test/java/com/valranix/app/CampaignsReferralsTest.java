/*
 * Robolectric tests that drive the home screen, the campaign video player, the options screen, the
 * campaign manager and the referral screens against the test server, then check the spins, cash,
 * intents and toasts that result. Server state is seeded or read through raw OkHttp calls, which
 * return the status code and body joined into one string, so callers strip the first four
 * characters before parsing JSON. The watch and returnResult helpers share the `last` field, so a
 * test must call watch before returnResult. The started helper removes each intent it passes over
 * from the activity's queue.
 */
package com.valranix.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valranix.app.campaign.Campaign_Manager;
import com.valranix.app.campaign.Filter_Campaign_CallBack;
import com.valranix.app.campaign.campaign_engage.CampaignEngagement;
import com.valranix.app.campaign.campaign_engage.Engagement;
import com.valranix.app.model.campaign.Internal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Spins from campaigns (in-house videos, ad networks) and referrals: the reward a claim unlocks, inviting friends, their progress. */
@RunWith(RobolectricTestRunner.class)
public class CampaignsReferralsTest extends AppTestBase {

    @Test
    public void watchingAnInHouseVideoClaimsItsSpins() {
        register("camp-video@example.com", "Secret1");
        New_Home_Screen home = logIn("camp-video@example.com", "Secret1");
        // Tapping the spins tile is what starts the campaign video player that watch then looks
        // for.
        click(home, R.id.ll_spins);
        Activity options = watch(home, "https://media.example/campaigns/video-1.mp4");
        RecyclerView rows = options.findViewById(R.id.rcv_options);
        // The options screen must offer exactly two rows, and the second one opens the web page
        // carrying the buy URL.
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).performClick();
        idle();
        assertEquals("https://prizewheel.example/follow", started(options, Webview_Activity.class).getStringExtra("buy_url"));
        // The spin count must read 110 only after the options result is sent back to home through
        // the player's launch intent.
        returnResult(home, options);
        waitFor("the spins claimed", () -> text(home, R.id.txt_spin).equals("110"));
    }

    @Test
    public void theVideosBarWaitsOutAStallAndTheScreenBeingAway() {
        register("camp-stall@example.com", "Secret1");
        New_Home_Screen home = logIn("camp-stall@example.com", "Secret1");
        click(home, R.id.ll_spins);
        ShadowChoreographer.setPaused(true); // animations move with the clock, not to their end at each idle
        ActivityController<campaign_Video_Player> player = created(started(home, campaign_Video_Player.class));
        ProgressBar bar = player.get().findViewById(R.id.ad_progress);
        // The video is reported prepared with a length of 10000, and the bar is measured against
        // that length.
        MediaPlayer media = prepared(player.get().findViewById(R.id.video_view), 10000);
        buffered(media, 100);
        frames(2100);
        // The buffer drops to 20% after about 2100 ms of fully buffered play, and the bar value at
        // that moment is kept as the reference.
        buffered(media, 20);
        int stalled = bar.getProgress();
        frames(2000);
        assertEquals("held while the video stalls", stalled, bar.getProgress());
        buffered(media, 100);
        frames(500);
        // The value must be above 150 after the first 2100 ms, which shows the bar moved at all
        // before the stall and carried on from there rather than restarting.
        assertTrue("goes on from where it was", bar.getProgress() >= stalled && stalled > 150);
        // Twenty seconds pass while the activity is paused and stopped, which is longer than the
        // whole video, yet the player must not finish.
        player.pause().stop();
        frames(20000);
        assertFalse("held while the screen is away", player.get().isFinishing());
        player.restart().resume();
        // After resuming, 9000 ms of frames plus the 2100 and 500 already played exceed the 10000
        // length, so the options screen must start.
        frames(9000);
        started(player.get(), Campaign_Options.class);
    }

    @Test
    public void aStreamOfUnknownLengthGoesOnToTheOptions() {
        register("camp-stream@example.com", "Secret1");
        New_Home_Screen home = logIn("camp-stream@example.com", "Secret1");
        click(home, R.id.ll_spins);
        campaign_Video_Player player = start(started(home, campaign_Video_Player.class));
        // A length of -1 stands for a stream with no known duration, and the player must still
        // move on after about 3 s of full buffering.
        buffered(prepared(player.findViewById(R.id.video_view), -1), 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        started(player, Campaign_Options.class);
        assertTrue(player.isFinishing());
    }

    @Test
    public void campaignsOutOfTheirWindowOrOverTheirSlotLimitAreSkipped() {
        // All four campaigns take a slot limit of 1 from the campaign helper, so campaign 3 is
        // used up by its one recorded view, while 1 and 2 fall outside their date windows.
        long now = System.currentTimeMillis(), day = 24 * 3600 * 1000L;
        Internal ended = campaign(1, iso(now - 2 * day), iso(now - day));
        Internal notYet = campaign(2, iso(now + day), iso(now + 2 * day));
        Internal usedUp = campaign(3, iso(now - day), iso(now + day));
        Internal open = campaign(4, iso(now - day), iso(now + day));
        Engagement seen = new Engagement();
        seen.setCampaign(3);
        seen.setSeen(new ArrayList<>(Collections.singletonList(iso(now))));
        CampaignEngagement engagements = new CampaignEngagement();
        engagements.setEngagements(new ArrayList<>(Collections.singletonList(seen)));
        List<Object> shown = new ArrayList<>();
        Campaign_Manager manager = new Campaign_Manager();
        // The list is passed in reverse order, and priority equals id. Across the bind and the
        // getCampaign call, the callbacks must record campaign 4 once and then report that none is
        // available.
        manager.bindCampaignAndEng(new ArrayList<>(Arrays.asList(open, usedUp, notYet, ended)), null, engagements, new Filter_Campaign_CallBack() {
            public void startInternal(Internal campaign) { shown.add(campaign.getCampaign()); }
            public void startADNetwork(Internal campaign) { shown.add(campaign.getCampaign()); }
            public void noCampAvailable() { shown.add("none"); }
        });
        manager.getCampaign();
        assertEquals(Arrays.asList(4, "none"), shown);
    }

    @Test
    public void campaignsArePickedFromMissingListsSeenTimesAndAPassedCursor() {
        long now = System.currentTimeMillis(), day = 24 * 3600 * 1000L;
        Internal open = campaign(4, iso(now - day), iso(now + day));
        ArrayList<Internal> list = new ArrayList<>(Collections.singletonList(open));
        Campaign_Manager manager = new Campaign_Manager();
        // With no list, no campaign is returned.
        assertNull(manager.getCurrentCampaign(null, null));
        assertEquals(open, manager.getCurrentCampaign(list, null));
        manager.getNextCampaign(new CampaignEngagement());
        // Once the cursor has moved past the one-item list, a campaign with id 0 comes back
        // instead of null.
        assertEquals("none left past the list's end", 0, manager.getCurrentCampaign(list, null).getCampaign());
        // The engagement has no seen list at all, and it must not stop campaign 4 from being
        // started.
        Engagement noSeen = new Engagement();
        noSeen.setCampaign(4);
        CampaignEngagement engagements = new CampaignEngagement();
        engagements.setEngagements(new ArrayList<>(Collections.singletonList(noSeen)));
        List<Internal> shown = new ArrayList<>();
        manager.bindCampaignAndEng(list, null, engagements, new Filter_Campaign_CallBack() {
            public void startInternal(Internal campaign) { shown.add(campaign); }
            public void startADNetwork(Internal campaign) { }
            public void noCampAvailable() { }
        });
        assertEquals(Collections.singletonList(open), shown);
    }

    @Test
    public void eachAdNetworkWatchIsClaimed() {
        register("camp-ads@example.com", "Secret1");
        New_Home_Screen home = logIn("camp-ads@example.com", "Secret1");
        // Campaigns 100 and 101 are exhausted first, so the taps reach the ad network campaigns.
        useUp(100);
        useUp(101);
        List<Integer> claimed = new ArrayList<>();
        // Each round keeps a snapshot of the server's view counts, taps spins, and stops once 3 s
        // pass with no count change. It then records every campaign whose count changed and
        // exhausts the last one recorded so the next tap moves on.
        while (true) {
            Map<Integer, Integer> before = seen();
            click(home, R.id.ll_spins);
            if (!settles(() -> !seen().equals(before))) break;
            seen().forEach((campaign, views) -> {
                // A campaign missing from the snapshot gives null from before.get, which never
                // equals a count, so its first view is recorded too.
                if (!views.equals(before.get(campaign))) claimed.add(campaign);
            });
            useUp(claimed.get(claimed.size() - 1));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        // Networks 2, 4, 11, 13 and 16 show nothing; 1 and 5 show the first SDK of their list; InMobi (3)
        // is loaded when first reached and shown the next time; 15 is Chartboost.
        assertEquals(Arrays.asList(201, 205, 203, 206, 207, 208, 209, 210, 212, 214, 215), claimed);
    }

    @Test
    public void network16HandsOnToOneCampaignOnly() {
        register("camp-sixteen@example.com", "Secret1");
        New_Home_Screen home = logIn("camp-sixteen@example.com", "Secret1");
        click(home, R.id.ll_spins);
        started(home, campaign_Video_Player.class);
        Internal sixteen = new Internal();
        sixteen.setNetwork(16);
        // Network 16 must start the player again with the second video, and within 3 s no view may
        // reach the server.
        home.startADNetwork(sixteen);
        assertEquals("https://media.example/campaigns/video-2.mp4", started(home, campaign_Video_Player.class).getStringExtra("url"));
        assertFalse(settles(() -> !seen().isEmpty()));
    }

    @Test
    public void aRefusedClaimWithoutAnErrorListIsReported() {
        register("camp-refused@example.com", "Secret1");
        New_Home_Screen home = logIn("camp-refused@example.com", "Secret1");
        // As a proxy in front of the server might answer: plain text, or JSON that is not the error list.
        for (String body : new String[]{"Bad Request", "[]", "{\"errors\":[]}"}) {
            SERVER.answerNext("POST /campaigns/claim", 400, body);
            home.claimCampaign(100, 0);
            waitFor("the campaign error for " + body, () -> dialogWith(R.id.btn_ok) != null);
            click(dialogWith(R.id.btn_ok), R.id.btn_ok);
        }
    }

    @Test
    public void theReferralRewardIsOfferedWhenAClaimMeetsTheGoal() {
        // The referrer signs up without a code. The referee signs up with the referrer's code and
        // a verified phone, and its referral id is kept to try a second claim at the end.
        JsonObject referrer = account("camp-referrer@example.com", null, null);
        String code = referrer.getAsJsonObject("account").getAsJsonObject("user").get("referralCode").getAsString();
        int referral = account("camp-referee@example.com", code, "+15550172233").getAsJsonObject("account")
                .getAsJsonObject("referral").get("id").getAsInt();
        New_Home_Screen home = logIn("camp-referee@example.com", "Secret1");
        // Four claims are made straight to the server, so the referee's goal is met only once the
        // watched video's claim follows.
        for (int campaign : new int[]{100, 100, 101, 101}) {
            call("POST", "/campaigns/claim", "{\"campaign\":" + campaign + "}");
        }
        click(home, R.id.ll_spins);
        returnResult(home, watch(home, "https://media.example/campaigns/video-1.mp4"));
        waitFor("the referral dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_collectBonus_dialog) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue("the goal stays open until the reward is claimed", AppController.getManager().getREFERRAL_GOAL());
        offer.findViewById(R.id.ll_collectBonus_dialog).performClick();
        waitFor("the reward", () -> AppController.getManager().getREFERRALREWARD_CLAMSTATUS());
        assertEquals("5.00", text(home, R.id.txt_balance));
        assertTrue("still signed in", AppController.getManager().getUSER_ID() > 0);
        // call returns the status first, so a refused second claim of the same referral begins
        // with 400.
        assertTrue(call("POST", "/referrals/" + referral + "/claim", null).startsWith("400"));
    }

    @Test
    public void invitingFriendsSharesTheCodeWithTheConfiguredTexts() {
        String code = account("camp-inviter@example.com", null, null).getAsJsonObject("account").getAsJsonObject("user").get("referralCode").getAsString();
        Invitefriend_Activity invite = openReferrals(logIn("camp-inviter@example.com", "Secret1"));
        assertEquals(code, text(invite, R.id.txt_referralCode_invite));
        // The same text is expected in the SMS, email and tweet shares, and in the tweet it is
        // URI-encoded into the query.
        String message = "Join me on Prize Wheel with my code " + code + " and we both get $5.00! https://prizewheel.example";
        click(invite, R.id.img_share_msg);
        Intent sms = shadowOf(invite).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals(message, sms.getStringExtra("sms_body"));
        click(invite, R.id.img_email);
        Intent email = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("Spin the Prize Wheel with me", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(message, email.getStringExtra(Intent.EXTRA_TEXT));
        click(invite, R.id.img_twitter);
        assertEquals("http://www.twitter.com/intent/tweet?text=" + Uri.encode(message), shadowOf(invite).getNextStartedActivity().getDataString());
        click(invite, R.id.img_facebook);
        // With no app resolving the share intent, tapping Facebook only shows a toast.
        assertEquals("Facebook App not found.", ShadowToast.getTextOfLatestToast());
        ResolveInfo facebook = new ResolveInfo();
        facebook.activityInfo = new ActivityInfo();
        facebook.activityInfo.packageName = "com.facebook.katana";
        // Registering an app with the Facebook package for a plain-text send lets the same tap
        // share through it, so the toast count must stay the same.
        shadowOf(invite.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), facebook);
        int toasts = ShadowToast.shownToastCount();
        click(invite, R.id.img_facebook);
        assertEquals("shared through the Facebook app", toasts, ShadowToast.shownToastCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void friendsProgressIsPagedAndAFinishedFriendsRewardIsCollected() {
        String code = account("camp-host@example.com", null, null).getAsJsonObject("account").getAsJsonObject("user").get("referralCode").getAsString();
        int phone = 5550180;
        String[] finished = new String[2];
        int second = 0;
        for (int friend = 0; friend < 11; friend++) {
            // Each friend gets a distinct number: friend 0 gives "+1555" + 5550180 + "0", which is
            // "+155555501800".
            JsonObject signUp = account("camp-friend" + friend + "@example.com", code, "+1555" + (phone + friend) + "0");
            if (friend < 2) finished[friend] = signUp.getAsJsonObject("auth").getAsJsonObject("jwt").get("accessToken").getAsString();
            if (friend == 1) second = signUp.getAsJsonObject("account").getAsJsonObject("referral").get("id").getAsInt();
        }
        // Only the first two friends make their five claims, sent with their own tokens. They
        // become the finished friends in rows 0 and 1.
        for (String friend : finished) {
            for (int campaign : new int[]{100, 100, 100, 101, 101}) {
                send(new Request.Builder().url(SERVER.baseUrl() + "/campaigns/claim").header("Authorization", "Bearer " + friend)
                        .post(RequestBody.create(MediaType.parse("application/json"), "{\"campaign\":" + campaign + "}")));
            }
        }
        Invitefriend_Activity invite = openReferrals(logIn("camp-host@example.com", "Secret1"));
        RecyclerView list = invite.findViewById(R.id.yourReferrals);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.scrollBy(0, 100000);
        // back up a little and down to the end again before the page is asked for, 500 ms later
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000);
        // The second page request must raise the adapter count from 11 to 12, and it must not grow
        // past that within the next 3 s.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);
        assertFalse("the page is fetched once", settles(() -> list.getAdapter().getItemCount() > 12));
        list.scrollToPosition(0);
        idle();
        assertEquals("COMPLETED", ((TextView) list.getChildAt(0).findViewById(R.id.txt_remainingSpins)).getText().toString());
        // Row 2 belongs to a friend who made no claims, so it shows zero collected spins.
        assertEquals("SPINS COLLECTED 0/50", ((TextView) list.getChildAt(2).findViewById(R.id.txt_remainingSpins)).getText().toString());
        list.getChildAt(0).findViewById(R.id.ll_collect).performClick();
        waitFor("the reward", () -> AppController.getManager().getCASH() == 5f);
        // The collected row shows its mark, and the cash reaches 5.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ll_mark).getVisibility());
        // The second finished friend's reward was collected on another device meanwhile: refused, and the row can be tapped again.
        call("POST", "/referrals/" + second + "/claim", null);
        list.getChildAt(1).findViewById(R.id.ll_collect).performClick();
        waitFor("the refusal", () -> "This reward has already been claimed.".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int toasts = ShadowToast.shownToastCount();
        list.getChildAt(1).findViewById(R.id.ll_collect).performClick();
        waitFor("the refusal again", () -> ShadowToast.shownToastCount() > toasts);
        // Both refusals must leave the cash at the 5 from the first reward.
        assertEquals(5f, AppController.getManager().getCASH(), 0);
    }

    // ------------------------------------------------------------------ helpers

    private Invitefriend_Activity openReferrals(New_Home_Screen home) {
        // This opens the home tab, waits for the profile screen to show its referral entry, and
        // then follows it to the invite screen.
        navigate(home, R.id.tbr_home);
        Activity profile = start(started(home, Profile_Activity.class));
        waitFor("the referral settings", () -> profile.findViewById(R.id.txt_referrals).isShown());
        clickText(profile, "Referrals");
        return start(started(profile, Invitefriend_Activity.class));
    }

    /** Plays the campaign video started from home as the media stack would, up to the options screen. */
    private Activity watch(New_Home_Screen home, String url) {
        // The intent is checked for the expected video URL before the player starts. The media
        // views are then played, and 3200 ms are allowed for the player to reach the options
        // screen.
        Intent playing = started(home, campaign_Video_Player.class);
        assertEquals(url, playing.getStringExtra("url"));
        Activity player = start(playing);
        playVideos(player.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
        // The player's launch intent is kept because returnResult delivers the options result to
        // home as that launch's result.
        last = playing;
        return start(started(player, Campaign_Options.class));
    }

    /**
     * This is set only by watch. Calling returnResult before watch would deliver the result
     * against null.
     */
    private Intent last;

    /** Lets the time pass frame by frame, as a phone's display draws the animations. */
    private static void frames(int millis) {
        // Time advances in 16 ms steps, rounding up to a whole step. For example, 2100 gives 132
        // steps, which is 2112 ms, and 500 gives 32 steps, which is 512 ms.
        for (int frame = 0; frame < millis; frame += 16) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    private static void buffered(MediaPlayer media, int percent) {
        // This reads the media player's private buffering listener by reflection and calls it
        // directly, just as a real buffering update would, then runs the main looper.
        ReflectionHelpers.<MediaPlayer.OnBufferingUpdateListener>getField(media, "mOnBufferingUpdateListener").onBufferingUpdate(media, percent);
        idle();
    }

    /** What the system does when the options screen finishes: its result reaches home, forwarded from the player. */
    private void returnResult(New_Home_Screen home, Activity options) {
        // The options screen finishes first, and then its result code and data are handed to home
        // against the stored player intent.
        options.finish();
        shadowOf(home).receiveResult(last, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        idle();
    }

    /**
     * The loop drains the activity's started-intent queue until it finds an intent whose component
     * is the wanted class. Implicit intents and intents for other classes are consumed and lost.
     * waitFor repeats the search until one arrives.
     */
    private static Intent started(Activity from, Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Lets the app and the server work for up to 3 s; true once the condition holds. */
    private static boolean settles(java.util.function.BooleanSupplier condition) {
        // The limit is wall-clock time, while each round advances the main looper by 50 ms. The
        // condition is checked only after idling, so a condition that is already true at the start
        // still costs one round.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /**
     * Priority is set to the id, so a higher id means higher priority. Every campaign allows 4
     * time slots and a limit of 1 view.
     */
    private static Internal campaign(int id, String start, String end) {
        Internal campaign = new Internal();
        campaign.setCampaign(id);
        campaign.setPriority(id);
        campaign.setStart(start);
        campaign.setEnd(end);
        campaign.setTimeslots(4);
        campaign.setLimit(1);
        return campaign;
    }

    /**
     * A new formatter is made on each call and fixed to UTC with a literal Z. For example, 0
     * formats as "1970-01-01T00:00:00.000Z".
     */
    private static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** The signed-in user's views of each campaign, as the server counts them. */
    private static Map<Integer, Integer> seen() {
        // substring(4) drops the three-digit status and the space before it, which assumes the
        // call succeeded. The map gives each campaign the size of its seen array.
        Map<Integer, Integer> seen = new HashMap<>();
        for (JsonElement engagement : JsonParser.parseString(call("GET", "/campaigns/engagements", null).substring(4))
                .getAsJsonObject().getAsJsonArray("engagements")) {
            seen.put(engagement.getAsJsonObject().get("campaign").getAsInt(), engagement.getAsJsonObject().getAsJsonArray("seen").size());
        }
        return seen;
    }

    /** Watches a campaign up to its slot limit from another device of the signed-in user. */
    private static void useUp(int campaign) {
        while (call("POST", "/campaigns/claim", "{\"campaign\":" + campaign + "}").startsWith("200")) ;
    }

    /** Signs up as another client would; with a referral code, after verifying the phone. */
    private static JsonObject account(String email, String code, String phone) {
        // With a code, the phone is first sent for verification and confirmed with the code the
        // test server issued. The code and phone are then added to the sign-up JSON. Without a
        // code, the extra fields stay empty and the phone is ignored.
        String extra = "";
        if (code != null) {
            post("POST", "/app/sms/verify", "{\"number\":\"" + phone + "\"}");
            post("PUT", "/app/sms/verify", "{\"phoneNumber\":\"" + phone + "\",\"code\":\"" + SERVER.smsCode(phone) + "\"}");
            extra = ",\"referralCode\":\"" + code + "\",\"phoneNumber\":\"" + phone + "\"";
        }
        return JsonParser.parseString(post("POST", "/app/register", "{\"email\":\"" + email
                + "\",\"firstName\":\"Ann\",\"lastName\":\"Lee\",\"password\":\"Secret1\"" + extra + "}").substring(4)).getAsJsonObject();
    }

    /**
     * This carries no token, so it suits calls made before any sign-in, and it always sends a JSON
     * body.
     */
    private static String post(String method, String path, String json) {
        return send(new Request.Builder().url(SERVER.baseUrl() + path)
                .method(method, RequestBody.create(MediaType.parse("application/json"), json)));
    }

    /** A call with the signed-in user's token. */
    private static String call(String method, String path, String json) {
        // A GET with no JSON goes without a body. Any other method with no JSON sends an empty
        // JSON-typed body, because OkHttp rejects bodies on GET and requires them on POST and PUT.
        return send(new Request.Builder().url(SERVER.baseUrl() + path)
                .header("Authorization", "Bearer " + AppController.getManager().getACCESS_TOKEN())
                .method(method, json == null && method.equals("GET") ? null
                        : RequestBody.create(MediaType.parse("application/json"), json == null ? "" : json)));
    }

    private static String send(Request.Builder request) {
        // The response is closed by try-with-resources after its body is read. An I/O failure is
        // rethrown unchecked, so it fails the test.
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return response.code() + " " + response.body().string();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
