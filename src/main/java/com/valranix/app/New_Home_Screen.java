/*
 * Runs the three-ring colour wheel game: the player sets a bet on a slider, picks a colour, and
 * each ring's stop segment and win flag come back through a game request callback. The three ring
 * layouts and the round colours are read from strings held by AppController's manager.
 * configureOffline shows built-in tables first, and configureOnline rebuilds the rings once stored
 * or fetched data is available. wheelToStart moves play from the inner ring (0) to the middle (1)
 * and outer (2): a colour click sends a request, the result callback stores the stop index and
 * spins the ring, and the ring's stop listener either advances the round or calls a reset_* method
 * that returns to round 0 after 2 s. Won amounts go through Claim_Async. The spins button runs a
 * separate chain that fetches campaigns and engagements, plays an internal video or a network ad,
 * and claims the reward. Tournament info is re-requested five minutes after each response and
 * drives a countdown to the next show.
 */
package com.valranix.app;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.gson.Gson;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.instacart.library.truetime.TrueTime;
import com.valranix.app.async.Campaigns_Claim_Async;
import com.valranix.app.async.Claim_Async;
import com.valranix.app.async.GetConfig_VideoUpload_Async;
import com.valranix.app.async.Get_Bal_Async;
import com.valranix.app.async.Get_Tournament_Info_Async;
import com.valranix.app.async.Start_Inner_Wheel_game_Async;
import com.valranix.app.async.Start_Middle_Wheel_game_Async;
import com.valranix.app.async.getAccount.GetAccountCall;
import com.valranix.app.campaign.CampaignAndEngaments;
import com.valranix.app.campaign.Campaign_Call_Engagement;
import com.valranix.app.campaign.Campaign_Call_One;
import com.valranix.app.campaign.Campaign_Engagement_CallBack;
import com.valranix.app.campaign.Campaign_Manager;
import com.valranix.app.campaign.Campaign_callOne_callBack;
import com.valranix.app.campaign.Filter_Campaign_CallBack;
import com.valranix.app.campaign.appNext.AppNextManager;
import com.valranix.app.campaign.campaign_engage.CampaignEngagement;
import com.valranix.app.campaign.leadBold.LeadBoltManager;
import com.valranix.app.campaign.local_mediation_manager.Local_Mediation_Manager;
import com.valranix.app.campaign.local_mediation_manager.Local_Mediation_callBack;
import com.valranix.app.helper_intefaces.Campaigns_Claims_CallBack;
import com.valranix.app.helper_intefaces.Claim_APi_Call_Back;
import com.valranix.app.helper_intefaces.Get_Bal_Call_Back;
import com.valranix.app.helper_intefaces.Initiate_AutoLauchCamp;
import com.valranix.app.helper_intefaces.MiddleWheel_SpinStory__CallBack;
import com.valranix.app.helper_intefaces.Middle_Wheel_dialog_CallBack;
import com.valranix.app.helper_intefaces.Outer_Wheel_Dialog_CallBack;
import com.valranix.app.helper_intefaces.Round0_Animation_Call_Back;
import com.valranix.app.helper_intefaces.TournamentInfo_CallBack;
import com.valranix.app.helper_intefaces.Wheel_Data_Error_Listener;
import com.valranix.app.model.cam_claim.Claim_campaigns;
import com.valranix.app.model.campaign.CampaignModel;
import com.valranix.app.model.campaign.Internal;
import com.valranix.app.model.campaign.Network;
import com.valranix.app.model.claim_model.Claim_Body_Model;
import com.valranix.app.model.inner_wheel_model.InnerWheelBodyModel;
import com.valranix.app.model.inner_wheel_model.Wager;
import com.valranix.app.model.middle_wheel_model.MiddleWheelBodyModel;
import com.valranix.app.new_wheel.inner_wheel.Inner_Wheel_API_CallBack_handler;
import com.valranix.app.new_wheel.inner_wheel.LuckyItem;
import com.valranix.app.new_wheel.inner_wheel.LuckyWheelView;
import com.valranix.app.new_wheel.inner_wheel.Start_inner_wheel_game;
import com.valranix.app.new_wheel.middle_wheel.Middle_Wheel_API_CallBack_handler;
import com.valranix.app.new_wheel.middle_wheel.Middle_Wheel_items;
import com.valranix.app.new_wheel.middle_wheel.Middle_Wheel_text_layer;
import com.valranix.app.new_wheel.middle_wheel.Middle_Wheel_view;
import com.valranix.app.new_wheel.middle_wheel.Reset_Middle_Text_layer_Call_back;
import com.valranix.app.new_wheel.outer_wheel.Outer_Wheel_API_CallBack_handler;
import com.valranix.app.new_wheel.outer_wheel.Outer_Wheel_items;
import com.valranix.app.new_wheel.outer_wheel.Outer_Wheel_text_layer;
import com.valranix.app.new_wheel.outer_wheel.Outer_Wheel_view;
import com.valranix.app.referrals.user_referral_progress.claim.Referrals_progress_Dialog;
import com.valranix.app.referrals.user_referral_progress.claim.UserReferralClaim;
import com.valranix.app.referrals.user_referral_progress.claim.UserReferralClaim_RX;
import com.valranix.app.utils.Camp_error_Dialog;
import com.valranix.app.utils.ConnectionDetector;
import com.valranix.app.utils.Connection_Dialog;
import com.valranix.app.utils.Connection_Dialog_Listener;
import com.valranix.app.utils.Connection_Listener;
import com.valranix.app.utils.Date_Manager;
import com.valranix.app.utils.Game_progress_dialog;
import com.valranix.app.utils.MiddleWheel_SpinStory_Dialog;
import com.valranix.app.utils.MiddleWheel_Winning_Dialog;
import com.valranix.app.utils.MultiClickPreventer;
import com.valranix.app.utils.NetworkReceiver;
import com.valranix.app.utils.Outer_Wheel_winning_dialog;
import com.valranix.app.utils.Permission_Manager;
import com.valranix.app.utils.Progress_Dialog;
import com.valranix.app.utils.Round0_Animation;
import com.valranix.app.webUtils.Constants;
import com.valranix.app.wheel_Ui.TextThumbSeekBar;
import com.valranix.app.wheel_Ui.WheelData_Binder;
import com.valranix.app.wheel_Ui.Wheel_Helper;
import com.valranix.app.wheel_Ui.wheel_pojo.WheelData;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class New_Home_Screen extends AppCompatActivity implements Wheel_Helper, Middle_Wheel_dialog_CallBack, Outer_Wheel_Dialog_CallBack, Reset_Middle_Text_layer_Call_back, Inner_Wheel_API_CallBack_handler, Middle_Wheel_API_CallBack_handler, Claim_APi_Call_Back, Outer_Wheel_API_CallBack_handler, Connection_Listener, Connection_Dialog_Listener, Campaign_callOne_callBack, Campaign_Engagement_CallBack, InMobiInterstitial.InterstitialAdListener2, Campaigns_Claims_CallBack, TournamentInfo_CallBack, Round0_Animation_Call_Back, Filter_Campaign_CallBack, Wheel_Data_Error_Listener, Initiate_AutoLauchCamp, Local_Mediation_callBack, Get_Bal_Call_Back, MiddleWheel_SpinStory__CallBack, UserReferralClaim.DialogcallBack, UserReferralClaim.UserReferralClaimCallBack {
    /**
     * Opaque ARGB colours used only by the built-in fallback tables below; online layouts take
     * their colours from integers parsed out of stored strings instead.
     */
    private final static int WHEEL_BLUE = 0xff00b8c2;
    private final static int WHEEL_GOLD = 0xffe2dd50;
    private final static int WHEEL_RED = 0xffe4005b;
    private final static int WHEEL_GREEN = 0xff00c64b;
    private final static int WHEEL_BLACK = 0xff000000;
    /**
     * The ring item lists are replaced with new empty lists by configureOffline and
     * configureOnline before each rebuild, so setData always receives a list holding one layout
     * only.
     */
    ArrayList<LuckyItem> inner_wheel_list;
    ArrayList<Middle_Wheel_items> middle_wheel_list;
    ArrayList<Outer_Wheel_items> outer_wheel_list;
    Middle_Wheel_text_layer middle_wheel_text_layer;
    Outer_Wheel_text_layer outer_wheel_text_layer;
    ImageView inner_cover, img_center;
    /**
     * One-shot Timer that re-requests tournament info five minutes after the last response;
     * resetTimer_GetTournamentInfoApi replaces it and onDestroy cancels it.
     */
    Timer timer;
    Campaign_Manager campaign_manager;
    /**
     * Created by config_layout_Animation; both animate the LinearLayout weight of the green and
     * red buttons from 0 to 1, and reversing them shrinks the buttons back.
     */
    private ValueAnimator greenGrow, redGrow;
    /**
     * Each thread only posts its runnable to a Handler bound to the UI thread; the runnable
     * interrupts the thread when its fade ends.
     */
    private Thread hide_progress_thread, show_progress_thread;
    private AlphaAnimation alhpa_anim;
    private WheelData_Binder wheelData_binder;
    private Progress_Dialog progress_dialog;
    private Game_progress_dialog game_progress_dialog;
    private Round0_Animation round0_animation;
    private MiddleWheel_Winning_Dialog middleWheel_winning_dialog;
    private Outer_Wheel_winning_dialog outer_wheel_winning_dialog;
    private MiddleWheel_SpinStory_Dialog middleWheel_spinStory_dialog;
    private Referrals_progress_Dialog referrals_rewardClaim_dialog;
    private Connection_Dialog connection_dialog;
    private Start_inner_wheel_game start_inner_wheel_game;
    private Date_Manager date_manager;
    private ViewGroup ll_pivk_color;
    private Permission_Manager permission_manager;
    private Camp_error_Dialog camp_error_dialog;
    private CountDownTimer countDownTimer;
    private GetConfig_VideoUpload_Async getConfig_videoUpload_async;
    private ProgressBar outer_dot_progress;
    /* wheel values */
    private float bet_vale;
    /**
     * bet_vale holds the bet converted to cash and rounded to two decimals, shown on the text
     * layers and copied to Constants.user_bet when the inner ring stops; spin_val holds the
     * stepped slider amount in the slider's own unit.
     */
    private float spin_val;
    private String wager_type;
    /* Which wheel round starts next (0 inner, 1 middle, 2 outer) */
    private int wheelToStart = 0;
    /**
     * Set to "0" whenever the first campaign request fails.
     */
    private String campaign_hash;

    /* manage Round 1 colors*/
    private String[] round_1_colors;

    /* manage Round 2 colors*/
    private String[] round_2_colors;

    /* manage Round 3 colors*/
    private String[] round_3_colors;
    /**
     * Starts a slow endless rotation of the background image, one full turn every 30 s after a 2 s
     * delay, and builds the blinking alpha animation that textAnimation applies to the colour
     * prompt.
     */
    Runnable animateView = new Runnable() {
        @Override
        public void run() {
            ImageView bgImage = findViewById(R.id.img_bg);

            // With a single target value the animator rotates from the view's current rotation to
            // 360 degrees, and each repeat restarts from that same start value.
            ObjectAnimator miniAnimator = ObjectAnimator.ofFloat(bgImage, "rotation", 360);
            miniAnimator.setDuration(30000);
            miniAnimator.setInterpolator(new LinearInterpolator());
            miniAnimator.setRepeatCount(Animation.INFINITE);
            miniAnimator.setStartDelay(2000);
            miniAnimator.start();
            alhpa_anim = new AlphaAnimation(1.0f, 0.2f);
            alhpa_anim.setDuration(1000); //You can manage the blinking time with this parameter
            alhpa_anim.setStartOffset(500);
            alhpa_anim.setRepeatCount(Animation.INFINITE);
            alhpa_anim.setRepeatMode(Animation.REVERSE);
            textAnimation();
        }
    };

    /**
     * Fades the middle and outer progress overlays from 0 to 0.5 over 500 ms; the same
     * AlphaAnimation instance is started on both views so they fade together.
     */
    Runnable show_progress_runnable = new Runnable() {
        @Override
        public void run() {
            AlphaAnimation fade_in = new AlphaAnimation(0, 0.5f);
            fade_in.setDuration(500);
            middle_wheel.middle_wheel_progress.startAnimation(fade_in);
            outerWheel.outer_wheel_progress.startAnimation(fade_in);

            fade_in.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // An AlphaAnimation only changes how the view is drawn while it runs, so the
                    // end alpha is written to the view itself here; without it the overlays would
                    // snap back when the animation ends.
                    middle_wheel.middle_wheel_progress.setAlpha(0.5f);
                    outerWheel.outer_wheel_progress.setAlpha(0.5f);
                    // Marks the thread that posted this runnable as interrupted; posting the
                    // runnable was that thread's only work.
                    show_progress_thread.interrupt();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    };
    /**
     * Mirror of show_progress_runnable: fades both overlays from 0.5 to 0 over one second and then
     * sets their alpha to 0 so they stay hidden.
     */
    Runnable hide_progress_runnable = new Runnable() {
        @Override
        public void run() {
            AlphaAnimation fade_in = new AlphaAnimation(0.5f, 0f);
            fade_in.setDuration(1000);
            middle_wheel.middle_wheel_progress.startAnimation(fade_in);
            outerWheel.outer_wheel_progress.startAnimation(fade_in);
            fade_in.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    middle_wheel.middle_wheel_progress.setAlpha(0.0f);
                    outerWheel.outer_wheel_progress.setAlpha(0.0f);
                    hide_progress_thread.interrupt();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    };
    /*  front layer elements*/
    private ImageView img_live;
    /**
     * ll_nxt_show uses its tag as a live flag (0 scheduled, 1 live), and the colour buttons carry
     * their colour's hex string as their tag, which the selection handlers parse.
     */
    private LinearLayout ll_blue, llgold, llgreen, llred, ll_balance, ll_spins, ll_nxt_show;
    private ImageView check_blue, check_gold, check_red, check_green;
    /* utils */
    private FrameLayout slider_frame;
    /**
     * Campaign holders; campaignAndEngaments is rebuilt on each successful first campaign call and
     * then receives the engagement data.
     */
    private Network networkCamp;
    private Internal internalCamp;
    private CampaignAndEngaments campaignAndEngaments;
    private HashMap<String, CampaignAndEngaments> campaignAndEngamentsHashMap;

    /**
     * Bet slider whose progress runs from 0 to 100; getBetValue and its change listener map that
     * range onto the stored minimum and maximum.
     */
    private TextThumbSeekBar skbar_three_wheel_game;
    private ConnectionDetector connectionDetector;

    private double slider_min = 0;
    private double slider_max = 0;

    /**
     * Compared against the thread's CPU time; spins-mode bet updates only run while the difference
     * exceeds 40 ms.
     */
    private long lastReadSeekBarTime;

    int progress_ = 0, min = 0;
    /* Manged camps */
    int camp_id = -1;
    /* Manage Game Camps */
    int camp_limit = 0;
    /**
     * True from disable_slider until enable_Slider; cancel_game, claim_OnReconnect and the
     * reconnect handlers reset a round only while it is set. camp_id, set to -1 on each spins
     * click, holds the campaign sent with a reward claim.
     */
    private boolean gameOn = false;
    /* Store each Wheels Selected colors*/
    private int innerWheel_Selc_Color = 0;
    /**
     * The three selected colours are ARGB ints parsed from a button tag and later compared with
     * Color.parseColor of each round colour string to find the index sent to the game request.
     */
    private int middlewheel_selc_Color = 0;
    private int outerWheel_Selc_color = 0;
    /* Stop segments for wheel*/
    private int inner_wheel_stop_index = 0;
    /**
     * Stop segments delivered by the roll_* callbacks and read when the matching ring starts
     * spinning.
     */
    private int middle_wheel_stop_index = 0;
    private int outer_wheel_stop_index = 0;

    /**
     * Records the direction of the last cover animation requested by any of the animate_*_cover
     * methods.
     */
    private boolean reverse_cover_animation = false;

    /*Camps*/
    private boolean inMObileStatus = false;
    /**
     * inMObileStatus is set when InMobi reports a completed reward and is checked and cleared on
     * dismissal; inMobileLoadStatus tracks whether an interstitial is loaded.
     */
    private boolean inMobileLoadStatus = false;
    private boolean live_available = false;
    private boolean adMobLoadStatus = false;
    private boolean camp_mismatch = false;
    private InterstitialAd mInterstitialAd;
    private String camp_type = "0";
    private InMobiInterstitial mInMobiClient;
    private AppNextManager appNextManager;
    private LeadBoltManager leadBoltManager;
    private Local_Mediation_Manager local_mediation_manager;
    private boolean checkAdMob = false;
    /**
     * Offline inner-ring colours; configureInnerWheelOffline loops over
     * backup_innerWheelColors.length but reads this array, so both must keep the same length
     * (eight entries each).
     */
    private String[] string_innerWheelColors = {"#E7D252", "#28B5C3", "#E7D252", "#28B5C3", "#E7D252", "#28B5C3", "#E7D252", "#28B5C3"};

    private boolean tournamentavailable = false;
    private boolean hyprMdetiateIsDiplaying = false;

    private RewardedVideoAd admobRewarded;
    private TextView txt_balance, txt_top_balance, txt_h_timer;
    private TextView txt_spin, txt_slide_amnt;
    private TextView txt_color_picker;
    /* Wheel data*/

    private int[] backup_innerWheelColors = {WHEEL_BLUE, WHEEL_GOLD, WHEEL_BLUE, WHEEL_GOLD, WHEEL_BLUE, WHEEL_GOLD, WHEEL_BLUE, WHEEL_GOLD};

    /**
     * Sixteen built-in middle segments paired by index with middleWheelValues; both zero values
     * sit at the black segments (indices 3 and 11), which get the zero icon.
     */
    private int[] middleWheelColors = {WHEEL_BLUE, WHEEL_GOLD, WHEEL_BLUE, WHEEL_BLACK, WHEEL_BLUE, WHEEL_GOLD, WHEEL_BLUE, WHEEL_GOLD, WHEEL_BLUE, WHEEL_GOLD, WHEEL_BLUE, WHEEL_BLACK, WHEEL_BLUE, WHEEL_GOLD, WHEEL_BLUE, WHEEL_GOLD};

    /**
     * Twenty-four built-in outer segments paired with outerWheelValues: the four black segments
     * (5, 11, 17, 23) hold 0, while the single red (2) and green (14) segments hold 1.0.
     */
    private int[] outerWheelColors = {WHEEL_BLUE, WHEEL_GOLD, WHEEL_RED, WHEEL_GOLD, WHEEL_BLUE, WHEEL_BLACK, WHEEL_BLUE, WHEEL_GOLD, WHEEL_BLUE, WHEEL_GOLD, WHEEL_BLUE, WHEEL_BLACK, WHEEL_BLUE, WHEEL_GOLD, WHEEL_GREEN, WHEEL_GOLD, WHEEL_BLUE, WHEEL_BLACK, WHEEL_BLUE, WHEEL_GOLD, WHEEL_BLUE, WHEEL_GOLD, WHEEL_BLUE, WHEEL_BLACK};

    private float[] middleWheelValues = {0.4f, 0.4f, 1.0f, 0f, 0.1f, 0.1f, 0.2f, 0.1f, 0.1f, 0.1f, 0.1f, 0f, 0.2f, 0.2f, 0.2f, 0.4f};

    private float[] outerWheelValues = {0.4f, 0.4f, 1.0f, 0.4f, 0.4f, 0.0f, 0.4f, 0.4f, 0.4f, 0.4f, 0.4f, 0.0f, 0.4f, 0.4f, 1.0f, 0.4f, 0.4f, 0.0f, 0.4f, 0.1f, 0.4f, 0.4f, 0.4f, 0.0f};
    /* Wheel Animations*/
    private ValueAnimator middle_wheel_cover_animator, outer_wheel_cover_animator, inner_Wheel_cover_animator, inner_Wheel_proogress_animator, middle_wheel_progress_animator, outer_wheel_progress_animator, middle_wheel_cover_animator_temp;

    /**
     * Win flags from the roll_* callbacks; each ring's stop listener reads its flag to choose
     * between advancing and resetting. The cover animators above run 0 to 0.4 (inner 0 to 0.04)
     * and the progress animators run 0.4 to 0.
     */
    private boolean inner_Wheel_result = false;
    private boolean middle_Wheel_result = false;
    private boolean outer_Wheel_result = false;
    private LuckyWheelView innerWheel;
    private Middle_Wheel_view middle_wheel;
    private Outer_Wheel_view outerWheel;
    private NetworkReceiver receiver;
    /**
     * wheel_ready becomes true only in configureOnline, and wheel_loading is true while a wheel
     * fetch is pending; the reconnect handlers refetch only when both are false.
     */
    private boolean wheel_ready = false;
    private boolean wheel_loading = false;
    /**
     * Never changed in this class, so the InMobi consent object built in config_Campaigns_Sdk
     * carries gdpr "1".
     */
    private boolean isGDPRConsented = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the first layout pass already runs
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must run before inIt: it creates connectionDetector and connection_dialog, which inIt
        // reads at its end to decide between fetching online data and showing the offline dialog.
        config_Campaigns_Sdk();
        setContentView(R.layout.activity_new__home__screen);
        progress_dialog = new Progress_Dialog(this);
        game_progress_dialog = new Game_progress_dialog(this);
        permission_manager = new Permission_Manager(this);
        // inIt calls findViewById throughout, so it must come after setContentView.
        inIt();
    }

    /**
     * Initialises InMobi with GDPR flags and builds the interstitial used for network 3, with the
     * user id as an extra. On its first call it also registers the connectivity receiver behind the
     * on_*Reconnected callbacks, which onDestroy unregisters.
     */
    private void config_Campaigns_Sdk() {

        try {
            JSONObject consentObject = new JSONObject();
            consentObject.put("gdpr_consent_available", true);
            // The consent flag is sent as the string "1" or "0" under the "gdpr" key, next to a
            // fixed gdpr_consent_available of true.
            if (isGDPRConsented) {
                consentObject.put("gdpr", "1");
            } else {
                consentObject.put("gdpr", "0");
            }
            InMobiSdk.setLogLevel(InMobiSdk.LogLevel.ERROR);
            InMobiSdk.init(this, "YOUR_INMOBI_ACCOUNT_ID", consentObject);


            // The user id travels as an extra on every interstitial request from mInMobiClient.
            final HashMap<String, String> k_map = new HashMap<>();
            k_map.put("userId", String.valueOf(AppController.getManager().getUSER_ID()));
            mInMobiClient = new InMobiInterstitial(this, 1531052671874L, this);
            mInMobiClient.setExtras(k_map);

        } catch (JSONException e) {
            Log.e("ExpInINMObDSK==>", "" + e.toString());
        }

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (receiver == null) {
            receiver = new NetworkReceiver();
            receiver.bind_netwrk_Listener(this);
            registerReceiver(receiver, filter);
        }
        // These two are recreated on every call, including calls from the reconnect handlers, so
        // older references to them are dropped each time.
        connectionDetector = new ConnectionDetector(this);
        connection_dialog = new Connection_Dialog(this, this);
    }

    /**
     * Binds views, builds the dialogs and animators, wires every listener, then shows the offline
     * rings and, when online, either fetches the wheel config or rebuilds from the stored one, and
     * requests the balance and tournament info.
     */
    private void inIt() {
        // Sets SLIDER_TYPE before anything below reads it: bindData, the seek bar listener and
        // getBetValue all branch on it.
        setSliderType();
        camp_error_dialog = new Camp_error_Dialog(this);
        getConfig_videoUpload_async = new GetConfig_VideoUpload_Async();
        local_mediation_manager = new Local_Mediation_Manager(this, this, appNextManager, leadBoltManager);
        // wheel objects
        outerWheel = findViewById(R.id.outerWheel);
        middle_wheel = findViewById(R.id.middle_wheel);
        innerWheel = findViewById(R.id.innerWheel);
        middle_wheel_text_layer = findViewById(R.id.text_layerS);
        outer_wheel_text_layer = findViewById(R.id.text_outer_layerS);
        outer_dot_progress = findViewById(R.id.outer_dot_progress);
        img_center = findViewById(R.id.img_center);

        // winning dialogs
        middleWheel_winning_dialog = new MiddleWheel_Winning_Dialog(this, this);
        outer_wheel_winning_dialog = new Outer_Wheel_winning_dialog(this, this);
        middleWheel_spinStory_dialog = new MiddleWheel_SpinStory_Dialog(this, this);

        referrals_rewardClaim_dialog = new Referrals_progress_Dialog(this, this);

        // color picker layer
        llgreen = findViewById(R.id.llgreen);
        check_blue = findViewById(R.id.check_blue);
        check_gold = findViewById(R.id.check_gold);
        check_green = findViewById(R.id.check_green);
        check_red = findViewById(R.id.check_red);
        llred = findViewById(R.id.llred);
        ll_balance = findViewById(R.id.ll_balance);
        ll_spins=findViewById(R.id.ll_spins);
        ll_pivk_color = findViewById(R.id.ll_pivk_color);
        // manage wheel data
        wheelData_binder = new WheelData_Binder(this, this);
        // manage start game of inner wheel

        start_inner_wheel_game = new Start_inner_wheel_game(this);

        ll_nxt_show = findViewById(R.id.ll_nxt_show);
        // Tag 0 means the show is not live yet; setTimer switches it to 1 when the tournament
        // start time is reached.
        ll_nxt_show.setTag(0);
        img_live = findViewById(R.id.img_live);
        ll_blue = findViewById(R.id.ll_blue);
        llgold = findViewById(R.id.llgold);
        // top layer txt_view
        txt_balance = findViewById(R.id.txt_balance);
        txt_spin = findViewById(R.id.txt_spin);
        txt_top_balance = findViewById(R.id.txt_top_balance);
        txt_h_timer = findViewById(R.id.txt_h_timer);
        // front_layer elements
        txt_color_picker = findViewById(R.id.txt_color_picker);
        txt_slide_amnt = findViewById(R.id.txt_slide_amnt);
        // utils
        slider_frame = findViewById(R.id.slider_frame);


        // wheel animation
        middle_wheel_cover_animator = ValueAnimator.ofFloat(0, 0.4f);
        // Animator durations and start delays are set by the animate_* and hide_*_progress methods
        // each time they run, not here.
        middle_wheel_cover_animator_temp = ValueAnimator.ofFloat(0, 0.4f);

        outer_wheel_cover_animator = ValueAnimator.ofFloat(0, 0.4f);
        inner_Wheel_cover_animator = ValueAnimator.ofFloat(0, 0.04f);

        inner_Wheel_proogress_animator = ValueAnimator.ofFloat(0.4f, 0f);

        middle_wheel_progress_animator = ValueAnimator.ofFloat(0.4f, 0f);

        outer_wheel_progress_animator = ValueAnimator.ofFloat(0.4f, 0f);

        // Needs the middle and outer wheel views found above, since it receives their progress and
        // cover children.
        round0_animation = new Round0_Animation(this, this, middle_wheel.middle_wheel_progress, outerWheel.outer_wheel_progress, middle_wheel.middle_wheel_cover, outerWheel.outer_wheel_cover);

        skbar_three_wheel_game = findViewById(R.id.skbar_three_wheel_game);
        Toolbar tbr_login = findViewById(R.id.tbr_home);
        tbr_login.setNavigationIcon(R.drawable.hamburger_icon);
        setSupportActionBar(tbr_login);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // bind balance data
        bindData();


        // The profile screen is started with request code 6, and onActivityResult rebinds the
        // balance and slider when it returns.
        tbr_login.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppController.getInstance().getEvenListInstance().logHomeScreenEvents("user_menu_open", "", "", "", "", "", "", "", "", "", "");
                Intent intent = new Intent(New_Home_Screen.this, Profile_Activity.class);
                startActivityForResult(intent, 6);
            }
        });

        skbar_three_wheel_game.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("OnProgressChanged---->", "yes");
                // The amount hint fades in only while the slider sits at 0 and is hidden as soon
                // as it moves.
                if (progress < 1) {
                    txt_slide_amnt.animate().alpha(1.0f).setDuration(100).start();
                } else {
                    txt_slide_amnt.setAlpha(0.0f);
                }
                if (AppController.getManager().getSLIDER_TYPE().equalsIgnoreCase("spins")) {
                    // Spins mode worked through: balance 60, min 10, cap 100 gives max =
                    // min(max(60,10),100) = 60; progress 50 maps to 0.5 × 50 + 10 = 35, and with
                    // step 10 the remainder 5 rounds up to 40 spins.
                    if (SystemClock.currentThreadTimeMillis() - lastReadSeekBarTime > 40) {
                        double balance = AppController.getManager().getSPINS(); // Spins balance
                        double min = AppController.getManager().getSLIDER_SPIN_MIN();
                        double max = Math.min(Math.max(balance, min), AppController.getManager().getSLIDER_SPIN_MAX());
                        double progressValue = progress / 100.0; // progress goes from 0 to 100
                        double progressValue_steps = stepProgress(progressValue, max, min,AppController.getManager().getSPIN_STEPS());
                        float spin_conversion = AppController.getManager().getSPIN_CONVERSION();
                        float cash_conversion = AppController.getManager().getCASH_CONVERSION();
                        // Converts spins into cash: 40 spins with a spin conversion of 100 and a
                        // cash conversion of 1 gives a bet of 0.40.
                        float betValue = (float) progressValue_steps / spin_conversion * cash_conversion;
                        NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
                        DecimalFormat decimalFormat = (DecimalFormat) nf;
                        decimalFormat.applyPattern("0.00");
                        // Formatting with Locale.ENGLISH keeps '.' as the decimal separator, so
                        // Float.parseFloat can read the two-decimal string back on any device
                        // locale.
                        bet_vale = Float.parseFloat(decimalFormat.format(betValue));
                        Log.e("setUserBetPP==", "==>" + bet_vale);
                        middle_wheel_text_layer.setUserBet(bet_vale);
                        outer_wheel_text_layer.setUserBet(bet_vale);
                        spin_val = (float) progressValue_steps;
                    }
                } else {
                    // Cash mode skips the 40 ms gate and the conversion: the stepped slider value
                    // is itself the bet, rounded to two decimals.
                    double balance = AppController.getManager().getCASH();
                    double min = AppController.getManager().getSLIDER_CASH_MIN();
                    double max = Math.min(Math.max(balance, min),AppController.getManager().getSLIDER_CASH_MAX());
                    double progressValue = progress / 100.0; // progress goes from 0 to 100
                    double progressValue_steps = stepProgress(progressValue, max, min,AppController.getManager().getSLIDER_STEP());
                    float spin_conversion = AppController.getManager().getSPIN_CONVERSION();
                    float cash_conversion = AppController.getManager().getCASH_CONVERSION();
                    float betValue = (float) progressValue_steps;
                    NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
                    DecimalFormat decimalFormat = (DecimalFormat) nf;
                    decimalFormat.applyPattern("0.00");
                    bet_vale = Float.parseFloat(decimalFormat.format(betValue));
                    Log.e("setUserBetPP==", "==>" + bet_vale);
                    middle_wheel_text_layer.setUserBet(bet_vale);
                    outer_wheel_text_layer.setUserBet(bet_vale);
                    spin_val = (float) progressValue_steps;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // next show
        ll_nxt_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing unless the last tournament response reported a tournament; the
                // tag is compared as text because setTag(1) stores an Integer whose toString is
                // "1".
                if (tournamentavailable) {
                    if (ll_nxt_show.getTag() != null) {
                        if (ll_nxt_show.getTag().toString().equalsIgnoreCase("1")) {

                            Intent intent = new Intent(New_Home_Screen.this, Live_Game_Activity.class);
                            intent.putExtra("camefrom", "home");
                            startActivityForResult(intent, 5);
                        } else {
                            Intent intent = new Intent(New_Home_Screen.this, NxtShow_Activity.class);
                            startActivityForResult(intent, 5);
                        }
                    }
                }

            }
        });
        //// INNER WHEEL CALL BACK START
        innerWheel.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected() {

                // The bet shown on the text layers is recorded globally at the moment the inner
                // ring stops, whether or not the round was won.
                Constants.user_bet = bet_vale;
                if (inner_Wheel_result) {
                    round0_winning_animation();
                    wheelToStart = 1;
                    // getBetValue(progress, false) also refreshes bet_vale; the logged value is
                    // the stepped slider amount, not the converted cash bet.
                    AppController.getInstance().getEvenListInstance().logHomeScreenEvents("game_continue", "virtual_currency_name", AppController.getManager().getSLIDER_TYPE(), "value", String.valueOf(getBetValue(skbar_three_wheel_game.getProgress(), false)), "round", String.valueOf(wheelToStart), "", "", "", "");
                    // The 500 ms delay lets round0_winning_animation begin before the colour
                    // buttons are re-enabled for round 2.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            color_selection(true);
                            enable_color_selection();
                            game_progress_dialog.dismissProgress();
                        }
                    }, 500);

                } else {
                    // On a loss the dot progress is hidden at once and the rings go back to round
                    // 0 after 500 ms.
                    outer_dot_progress.setAlpha(0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reset_Wheel_R0();
                        }
                    }, 500);
                    AppController.getInstance().getEvenListInstance().logHomeScreenEvents("game_lost", "round", String.valueOf(wheelToStart), "", "", "", "", "", "", "", "");
                }
            }
        });
        //// INNER WHEEL CALL BACK END

        //// MIDDLE WHEEL CALL BACK START
        middle_wheel.setLuckyRoundItemSelectedListener(new Middle_Wheel_view.LuckyRoundItemSelectedListener() {
            // The stop listener receives the segment's value text, which becomes both the pending
            // claim amount and the amount shown in the win dialog.
            @Override
            public void LuckyRoundItemSelected(final String value) {
                if (middle_Wheel_result) {
                    wheelToStart = 2;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            game_progress_dialog.dismissProgress();
                            // A CLAIM_AMOUNT other than "0" marks winnings not yet claimed; the
                            // reconnect handlers claim it, and playSuperWheel sets it back to "0".
                            AppController.getManager().setCLAIM_AMOUNT(value);
                            // The dialog receives "2" as the round because wheelToStart was moved
                            // to 2 just before this runnable ran.
                            middleWheel_winning_dialog.showDialog("$" + value, value, String.valueOf(wheelToStart));
                            AppController.getInstance().getEvenListInstance().logHomeScreenEvents("game_continue", "virtual_currency_name", AppController.getManager().getSLIDER_TYPE(), "value", String.valueOf(getBetValue(skbar_three_wheel_game.getProgress(), false)), "round", String.valueOf(wheelToStart), "", "", "", "");
                        }
                    }, 1000);
                } else {
                    outer_dot_progress.setAlpha(0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reset_wheel_R1();
                        }
                    }, 500);
                    AppController.getInstance().getEvenListInstance().logHomeScreenEvents("game_lost", "round", String.valueOf(wheelToStart), "", "", "", "", "", "", "", "");
                }

            }
        });
        //// MIDDLE WHEEL CALL BACK END

        //// OUTTER WHEEL CALL BACK START
        outerWheel.setLuckyRoundItemSelectedListener(new Outer_Wheel_view.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(final String valueText, float value) {
                outer_dot_progress.setAlpha(0);
                if (outer_Wheel_result) {
                    game_progress_dialog.dismissProgress();
                    AppController.getManager().setCLAIM_AMOUNT(valueText);
                    // The round is passed as "2" before wheelToStart drops back to 0, so the
                    // dialog's later claim still refers to the outer round.
                    outer_wheel_winning_dialog.showDialog("$" + valueText, String.valueOf(wheelToStart));
                    wheelToStart = 0;
                } else {
                    AppController.getInstance().getEvenListInstance().logHomeScreenEvents("game_lost", "round", String.valueOf(wheelToStart), "", "", "", "", "", "", "", "");
                    wheelToStart = 0;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reset_Wheel_R2();
                        }
                    }, 500);

                }

            }
        });
        //// OUTTER WHEEL CALL BACK END

        ll_spins.setOnClickListener(new View.OnClickListener() {
            // Starts the reward campaign flow; the button is disabled for 5 s so repeated taps
            // cannot start several campaign requests.
            @Override
            public void onClick(View v) {
                camp_id = -1;
                ll_spins.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_spins.setEnabled(true);

                    }
                },5000);
                // Debug builds always fetch fresh campaigns; release builds reuse the campaign
                // list cached as JSON while ENGCAMP_HASH is not "0", skipping the first network
                // call.
                if (BuildConfig.BUILD_TYPE.equalsIgnoreCase("debug")) {
                    if (connectionDetector.isConnectingToInternet()) {
                        campaign_manager=new Campaign_Manager();
                        progress_dialog.show_progress();
                        Campaign_Call_One campaign_call_one = new Campaign_Call_One(New_Home_Screen.this, New_Home_Screen.this);
                        campaign_call_one.call();
                    } else {
                        connection_dialog.showDialog();
                    }
                } else {
                    if (!AppController.getManager().getENGCAMP_HASH().equalsIgnoreCase("0")) {
                        campaign_manager=new Campaign_Manager();
                        onSuccess_camp_CallOne(getCampaignObject());
                    } else {
                        if (connectionDetector.isConnectingToInternet()) {
                            campaign_manager=new Campaign_Manager();
                            progress_dialog.show_progress();
                            Campaign_Call_One campaign_call_one = new Campaign_Call_One(New_Home_Screen.this, New_Home_Screen.this);
                            campaign_call_one.call();
                        } else {
                            connection_dialog.showDialog();
                        }
                    }
                }
            }
        });

        //// CAMPS  END
        middle_wheel_cover_animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float alpha = (float) valueAnimator.getAnimatedValue();
                middle_wheel.middle_wheel_cover.setAlpha(alpha);
                // The second assignment only overwrites the local variable; the cover alpha has
                // already been set from the animated value.
                alpha = (float) valueAnimator.getDuration();
            }
        });
        outer_wheel_cover_animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float alpha = (float) valueAnimator.getAnimatedValue();
                outerWheel.outer_wheel_cover.setAlpha(alpha);
            }
        });
        inner_Wheel_cover_animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float alpha = (float) valueAnimator.getAnimatedValue();
                // The inner cover animator runs 0 to 0.04, so multiplying by 10 gives alpha 0 to
                // 0.4, the same range the other covers use directly.
                alpha = alpha * 10;
                innerWheel.inner_wheel_cover.setAlpha(alpha);
            }
        });
        inner_Wheel_proogress_animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float alpha = (float) valueAnimator.getAnimatedValue();
                // The progress animators run 0.4 to 0; scaled by 10 the alpha passed to the view
                // runs from 4 down to 0.
                alpha = alpha * 10;
                innerWheel.inner_progress.setAlpha(alpha);
            }
        });
        middle_wheel_progress_animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float alpha = (float) valueAnimator.getAnimatedValue();
                alpha = alpha * 10;
                middle_wheel.middle_wheel_progress.setAlpha(alpha);
            }
        });
        outer_wheel_progress_animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float alpha = (float) valueAnimator.getAnimatedValue();
                alpha = alpha * 10;
                outerWheel.outer_wheel_progress.setAlpha(alpha);

            }
        });

        // Cash-out uses request code 5, whose result can ask this screen to rebind balances,
        // refresh tournament info or open the spins flow.
        ll_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(New_Home_Screen.this, Cash_Out_Activity.class);
                startActivityForResult(intent, 5);

            }
        });

        // The built-in layouts are shown first so the rings are drawn with the slider and colour
        // buttons locked while online data is requested.
        configureOffline();
        if (connectionDetector.isConnectingToInternet()) {
            // Stays true until configureOnline or a failed fetch clears it.
            wheel_loading = true;
            // WHEEL_HASH "0" means no config is held yet, so the binder fetches one and calls back
            // into bindWheelData; otherwise the stored config is used at once.
            if (AppController.getManager().getWHEEL_HASH().equalsIgnoreCase("0")) {
                wheelData_binder.getWheelData();
            } else {
                configureOnline();
            }
            new Get_Bal_Async(this, this).execute();
        } else {
            wheel_loading = false;
            connection_dialog.showDialog();
        }
        // Tournament info is requested separately; either response starts the five-minute
        // re-request timer.
        if (connectionDetector.isConnectingToInternet()) {
            new Get_Tournament_Info_Async(this, this).execute();
        }


    }

    /**
     * Cash mode is chosen only when cash is non-zero and spins are zero; every other combination,
     * including both balances at zero, selects spins.
     */
    private void setSliderType() {
        // pick the slider wager type from the cash and spins balances
        if (AppController.getManager().getCASH() == 0) {
            wager_type = "spins";
        } else if (AppController.getManager().getSPINS() == 0) {
            wager_type = "cash";
        } else if (AppController.getManager().getCASH() != 0 && AppController.getManager().getSPINS() != 0) {
            wager_type = "spins";
        } else if (AppController.getManager().getCASH() == 0 && AppController.getManager().getSPINS() == 0) {
            wager_type = "spins";
        }

        AppController.getManager().setSLIDER_TYPE(wager_type);
    }

    /**
     * Rounds progress to the nearest multiple of stepvalue, ties going up: 55 with step 10 leaves
     * remainder 5, which is at least half a step, so 55 + 10 − 5 = 60; 54 leaves 4 and gives 50. A
     * step of 0 gives 0.
     */
    private double steps(double progress, double stepvalue) {
        if (stepvalue == 0)
            return 0;

        double reminder = progress % stepvalue;
        if (reminder >= stepvalue / 2) {
            return progress + stepvalue - reminder;
        } else {
            return progress - reminder;
        }
    }

    /**
     * Maps a 0–1 fraction linearly onto min–max, then snaps it: 0.5 between 10 and 100 gives 55,
     * which stays 55 with step 5.
     */
    private double stepProgress(double progress, double max, double min, double step) {
        double progressValue = (progress * (max - min)) + min; // interpolate
        return steps(progressValue, step);
    }


    /**
     * Click handler for the blue button: locks the slider, ticks the blue mark and routes the
     * button's tagged colour to whichever ring wheelToStart names; offline it only shows the
     * connection dialog.
     */
    public void blue_selected(View v) {
        if (connectionDetector.isConnectingToInternet()) {
            MultiClickPreventer.preventMultiClick(v);
            disable_slider();
            checkHandler(check_blue);

            // A button with no tag starts no round, although the slider has already been locked
            // above.
            if (ll_blue.getTag() != null) {
                if (wheelToStart == 0) {
                    innerWheel_Selc_Color = Color.parseColor(ll_blue.getTag().toString());
                    inner_Wheel_call();
                } else if (wheelToStart == 1) {
                    middlewheel_selc_Color = Color.parseColor(ll_blue.getTag().toString());
                    middle_wheel_call();
                } else if (wheelToStart == 2) {
                    outerWheel_Selc_color = Color.parseColor(ll_blue.getTag().toString());
                    outer_wheel_call();
                }
            }
        } else {
            connection_dialog.showDialog();
        }
    }

    public void gold_selected(View v) {
        if (connectionDetector.isConnectingToInternet()) {
            MultiClickPreventer.preventMultiClick(v);
            disable_slider();
            checkHandler(check_gold);
            if (llgold.getTag() != null) {
                if (wheelToStart == 0) {
                    innerWheel_Selc_Color = Color.parseColor(llgold.getTag().toString());
                    inner_Wheel_call();
                } else if (wheelToStart == 1) {
                    middlewheel_selc_Color = Color.parseColor(llgold.getTag().toString());
                    middle_wheel_call();
                } else if (wheelToStart == 2) {
                    outerWheel_Selc_color = Color.parseColor(llgold.getTag().toString());
                    outer_wheel_call();
                }
            }
        } else {
            connection_dialog.showDialog();
        }
    }

    /**
     * Red and green feed only the outer ring, so these two handlers skip the wheelToStart check
     * used by blue and gold.
     */
    public void red_selected(View v) {
        if (connectionDetector.isConnectingToInternet()) {
            checkHandler(check_red);
            if (llred.getTag() != null) {
                outerWheel_Selc_color = Color.parseColor(llred.getTag().toString());
                outer_wheel_call();
            }
        } else {
            connection_dialog.showDialog();
        }
    }

    public void green_selected(View v) {
        if (connectionDetector.isConnectingToInternet()) {
            checkHandler(check_green);

            if (llgreen.getTag() != null) {
                outerWheel_Selc_color = Color.parseColor(llgreen.getTag().toString());
                outer_wheel_call();
            }
        } else {
            connection_dialog.showDialog();
        }

    }

    /**
     * Cash is shown with two decimals and spins with thousands separators (1234567 becomes
     * "1,234,567"); a cash balance of zero or below is shown as "0.00".
     */
    private void bindData() {
        if(AppController.getManager().getCASH() > 0){
            NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
            DecimalFormat decimalFormat = (DecimalFormat) nf;
            decimalFormat.applyPattern("0.00");
            txt_balance.setText(decimalFormat.format(AppController.getManager().getCASH()));
        }
        else{
            txt_balance.setText("0.00");
        }

        NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
        DecimalFormat decimalFormat = (DecimalFormat) nf;
        decimalFormat.applyPattern("#,###,###");
        String formattedString = decimalFormat.format(AppController.getManager().getSPINS());
        txt_spin.setText(formattedString);
    }

    @Override
    public void showToastWheelError(String message) {
        // No fetch is under way any more, so the reconnect handlers fetch the config again.
        wheel_loading = false;
        // Tournament info is still requested after a wheel error, so the header and its re-request
        // timer start even without wheel data.
        if (connectionDetector.isConnectingToInternet()) {
            new Get_Tournament_Info_Async(this, this).execute();
        }
    }

    /**
     * The arguments are not read here; configureOnline rebuilds all three rings from the values
     * held by AppController's manager.
     */
    @Override
    public void bindWheelData(WheelData wheelData, int[] innerWheelColors, float[] middleWheelValues) {
        // all wheel controls init.
        configureOnline();
        // The new wheels draw their labels for a default bet; the slider's bet is put back after,
        // as onResume does.
        applyBetLater();
    }


    /**
     * Parses the stored inner colours from a bracketed, comma-space list such as "[1, 2]" into
     * {"1", "2"}; each entry is read as a signed ARGB integer, not a hex string.
     */
    private void configureInnerWheel() {

        String color_s_a = AppController.getManager().getINNERWHEEL_SEL_COLOR();
        String s1 = color_s_a.replace("[", "");
        String s2 = s1.replace("]", "");
        String[] colors = s2.split(", ");

        // The fallback branch uses the built-in inner colours; otherwise each entry becomes one
        // segment, so the stored list sets the segment count.
        if (colors.length == 0) {
            for (int i = 0; i < backup_innerWheelColors.length; i++) {
                LuckyItem luckyItem = new LuckyItem();
                luckyItem.value = 0.0f;
                luckyItem.icon = 0;
                luckyItem.color = backup_innerWheelColors[i];
                inner_wheel_list.add(luckyItem);
            }
            innerWheel.setData(inner_wheel_list);
        } else {
            for (int i = 0; i < colors.length; i++) {
                LuckyItem luckyItem = new LuckyItem();
                luckyItem.value = 0.0f;
                luckyItem.icon = 0;
                luckyItem.color = Integer.parseInt(colors[i]);
                inner_wheel_list.add(luckyItem);

            }

            innerWheel.setData(inner_wheel_list);
        }

    }

    private void configureInnerWheelOffline() {
        for (int i = 0; i < backup_innerWheelColors.length; i++) {
            LuckyItem luckyItem = new LuckyItem();
            luckyItem.value = 0.0f;
            luckyItem.icon = 0;
            luckyItem.color = Color.parseColor(string_innerWheelColors[i]);
            inner_wheel_list.add(luckyItem);
        }
        innerWheel.setData(inner_wheel_list);
    }

    /**
     * Builds the middle ring from three stored parallel lists (colours, values, multipliers) in
     * the same bracketed format; values and multipliers need at least as many entries as colours,
     * since they are read by the colour index.
     */
    private void configureMiddleWheel() {
        String middleWheelColor_s_a = AppController.getManager().getMIDDLE_SEL_COLOR();
        String middleWheelValues_s_a = AppController.getManager().getMIDDLEWHEELVALUES();
        String middleWheelmult_s_a = AppController.getManager().getMIDDLE_WHEEL_MULTI_VAL();


        /* Format middle wheel*/
        String s1 = middleWheelColor_s_a.replace("[", "");
        String s2 = s1.replace("]", "");

        String s3 = middleWheelValues_s_a.replace("[", "");
        String s4 = s3.replace("]", "");

        String s5 = middleWheelmult_s_a.replace("[", "");
        String s6 = s5.replace("]", "");

        String[] colors = s2.split(", ");
        String[] values = s4.split(", ");
        String[] multipliers = s6.split(", ");

        // The fallback branch uses the built-in middle tables with a multiplier of 1 for every
        // segment.
        if (colors.length == 0) {
            for (int i = 0; i < values.length; i++) {
                Middle_Wheel_items middle_Wheel_items = new Middle_Wheel_items();
                middle_Wheel_items.value = middleWheelValues[i];
                if (middleWheelValues[i] == 0) {
                    middle_Wheel_items.icon = R.drawable.zero_emoji_big;
                } else {
                    middle_Wheel_items.icon = 0;
                }
                middle_Wheel_items.color = middleWheelColors[i];
                middle_Wheel_items.m_value = 1;
                middle_wheel_list.add(middle_Wheel_items);

            }
            middle_wheel.setData(middle_wheel_list);
            middle_wheel.textLayerObject(middle_wheel_text_layer);
        } else {
            for (int i = 0; i < colors.length; i++) {
                Middle_Wheel_items middle_Wheel_items = new Middle_Wheel_items();
                middle_Wheel_items.value = Float.parseFloat(values[i]);
                // A zero-value segment carries the zero icon instead of a number, matching the
                // built-in tables' black segments.
                if(middle_Wheel_items.value==0){
                    middle_Wheel_items.icon = R.drawable.zero_emoji_big;
                }
                else{
                    middle_Wheel_items.icon=0;
                }
                middle_Wheel_items.color = Integer.parseInt(colors[i]);
                middle_Wheel_items.m_value = Float.parseFloat(multipliers[i]);
                middle_wheel_list.add(middle_Wheel_items);

            }
            middle_wheel.setData(middle_wheel_list);
            middle_wheel.textLayerObject(middle_wheel_text_layer);
        }


    }

    /**
     * Offline middle ring built from the built-in tables only; unlike the online path it leaves
     * m_value as Middle_Wheel_items sets it.
     */
    private void configureMiddleWheel_offline() {
        for (int i = 0; i < middleWheelColors.length; i++) {
            Middle_Wheel_items middle_Wheel_items = new Middle_Wheel_items();
            middle_Wheel_items.value = middleWheelValues[i];
            if (middleWheelValues[i] == 0) {
                middle_Wheel_items.icon = R.drawable.zero_emoji_big;
            } else {
                middle_Wheel_items.icon = 0;
            }
            middle_Wheel_items.color = middleWheelColors[i];
            middle_wheel_list.add(middle_Wheel_items);

        }
        middle_wheel.textLayerObject(middle_wheel_text_layer);
        middle_wheel.setData(middle_wheel_list);
    }

    /**
     * Outer counterpart of configureMiddleWheel: the same bracket stripping and index pairing of
     * colours, values and multipliers, with zero-value segments given the zero icon.
     */
    private void configureOuteWheel() {

        String outerWheelColor_s_a = AppController.getManager().getOUTER__SEL_COLOR();
        String outerWheelValues_s_a = AppController.getManager().getOUTERWHEELVALUES();
        String outerWheelmult_s_a = AppController.getManager().getOUTTER_WHEEL_MULTI_VAL();


        String s1 = outerWheelColor_s_a.replace("[", "");
        String s2 = s1.replace("]", "");

        String s3 = outerWheelValues_s_a.replace("[", "");
        String s4 = s3.replace("]", "");

        String s5 = outerWheelmult_s_a.replace("[", "");
        String s6 = s5.replace("]", "");

        String[] colors = s2.split(", ");
        String[] values = s4.split(", ");
        String[] multipliers = s6.split(", ");
        if (colors.length == 0) {
            for (int i = 0; i < outerWheelColors.length; i++) {
                Outer_Wheel_items outer_wheel_items = new Outer_Wheel_items();
                outer_wheel_items.value = outerWheelValues[i];
                if (outerWheelValues[i] == 0) {
                    outer_wheel_items.icon = R.drawable.zero_emoji_big;
                } else {
                    outer_wheel_items.icon = 0;
                }
                outer_wheel_items.color = outerWheelColors[i];
                outer_wheel_list.add(outer_wheel_items);

            }
            outerWheel.textLayerObject(outer_wheel_text_layer);
            outerWheel.setData(outer_wheel_list);
        } else {
            for (int i = 0; i < colors.length; i++) {
                Outer_Wheel_items outer_wheel_items = new Outer_Wheel_items();
                outer_wheel_items.value = Float.parseFloat(values[i]);
                if (outer_wheel_items.value == 0) {
                    outer_wheel_items.icon = R.drawable.zero_emoji_big;
                } else {
                    outer_wheel_items.icon = 0;
                }
                outer_wheel_items.color = Integer.parseInt(colors[i]);
                outer_wheel_items.m_value = Float.parseFloat(multipliers[i]);
                outer_wheel_list.add(outer_wheel_items);

            }
            outerWheel.textLayerObject(outer_wheel_text_layer);
            outerWheel.setData(outer_wheel_list);
        }

    }

    /**
     * Offline outer ring from the 24-entry built-in tables; m_value is not set here.
     */
    private void configureOUterWheel_offline() {
        for (int i = 0; i < outerWheelColors.length; i++) {
            Outer_Wheel_items outer_wheel_items = new Outer_Wheel_items();
            outer_wheel_items.value = outerWheelValues[i];
            if (outerWheelValues[i] == 0) {
                outer_wheel_items.icon = R.drawable.zero_emoji_big;
            } else {
                outer_wheel_items.icon = 0;
            }
            outer_wheel_items.color = outerWheelColors[i];
            outer_wheel_list.add(outer_wheel_items);

        }
        outerWheel.textLayerObject(outer_wheel_text_layer);
        outerWheel.setData(outer_wheel_list);
    }

    /**
     * Redraws the slider and, when both balances are zero, locks the slider and the blue and gold
     * buttons so no round can start without funds.
     */
    private void config_seekBar() {
        skbar_three_wheel_game.invalidate();
        if (AppController.getManager().getCASH() == 0 && AppController.getManager().getSPINS() == 0) {
            disable_slider();
            disable_color_selection();

        }
    }

    /**
     * Round 1 colours arrive as a bracketed list of hex strings; entry 0 tints the gold button and
     * entry 1 the blue one, and each tag keeps the hex string that inner_Wheel_call matches back
     * to its index. At least two entries are needed.
     */
    private void configureRound_1() {
        String round_1_colors_s_a = AppController.getManager().getROUND_1_COLORS();

        String s1 = round_1_colors_s_a.replace("[", "");
        String s2 = s1.replace("]", "");
        round_1_colors = s2.split(", ");
        // blue
        Drawable mDrawable = ContextCompat.getDrawable(this, R.drawable.blue_color_btn_bg);
        mDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(round_1_colors[1]), PorterDuff.Mode.SRC_ATOP));
        ll_blue.setBackground(mDrawable);
        // The tag must be the exact string from round_1_colors, since inner_Wheel_call finds the
        // selected index by parsing each entry and comparing it with the parsed tag.
        ll_blue.setTag(round_1_colors[1]);
        // yellow
        Drawable mDrawable_ = ContextCompat.getDrawable(this, R.drawable.yellow_btn_bg);
        mDrawable_.setColorFilter(new PorterDuffColorFilter(Color.parseColor(round_1_colors[0]), PorterDuff.Mode.SRC_ATOP));
        llgold.setBackground(mDrawable_);
        llgold.setTag(round_1_colors[0]);

    }

    private void configureRound_1_offline() {
        // Offline round 1 colours, the same two strings as string_innerWheelColors, so each button
        // matches its segment colour on the offline ring.
        round_1_colors = new String[]{"#E7D252", "#28B5C3"};
        // blue
        Drawable mDrawable = ContextCompat.getDrawable(this, R.drawable.blue_color_btn_bg);
        mDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(round_1_colors[1]), PorterDuff.Mode.SRC_ATOP));
        ll_blue.setBackground(mDrawable);
        ll_blue.setTag(round_1_colors[1]);
        // yellow
        Drawable mDrawable_ = ContextCompat.getDrawable(this, R.drawable.yellow_btn_bg);
        mDrawable_.setColorFilter(new PorterDuffColorFilter(Color.parseColor(round_1_colors[0]), PorterDuff.Mode.SRC_ATOP));
        llgold.setBackground(mDrawable_);
        llgold.setTag(round_1_colors[0]);

    }

    /**
     * Recolours the same blue and gold buttons for round 2, the middle ring;
     * round0_winning_animation calls it when the inner round is won.
     */
    private void configureRound_2() {
        String round_2_colors_s_a = AppController.getManager().getROUND_2_COLORS();

        String s1 = round_2_colors_s_a.replace("[", "");
        String s2 = s1.replace("]", "");
        round_2_colors = s2.split(", ");
        // blue
        Drawable mDrawable = ContextCompat.getDrawable(this, R.drawable.blue_color_btn_bg);
        mDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(round_2_colors[1]), PorterDuff.Mode.SRC_ATOP));
        ll_blue.setBackground(mDrawable);
        ll_blue.setTag(round_2_colors[1]);
        // yellow
        Drawable mDrawable_ = ContextCompat.getDrawable(this, R.drawable.yellow_btn_bg);
        mDrawable_.setColorFilter(new PorterDuffColorFilter(Color.parseColor(round_2_colors[0]), PorterDuff.Mode.SRC_ATOP));
        llgold.setBackground(mDrawable_);
        llgold.setTag(round_2_colors[0]);
    }

    /**
     * Applies entries 2 and 3 of the round 3 list to the green and red buttons; at least four
     * entries are needed. The blue and gold buttons keep their current tags, while
     * outer_wheel_call matches the chosen colour against all entries of round_3_colors.
     */
    private void configureRound_3() {
        String round_3_colors_s_a = AppController.getManager().getROUND_3_COLORS();
        String s1 = round_3_colors_s_a.replace("[", "");
        String s2 = s1.replace("]", "");
        round_3_colors = s2.split(", ");
        // green
        Drawable mDrawable_green = ContextCompat.getDrawable(this, R.drawable.green_btn_bg);
        mDrawable_green.setColorFilter(new PorterDuffColorFilter(Color.parseColor(round_3_colors[2]), PorterDuff.Mode.SRC_ATOP));
        llgreen.setBackground(mDrawable_green);
        llgreen.setTag(round_3_colors[2]);
        // red
        Drawable mDrawable_red = ContextCompat.getDrawable(this, R.drawable.red_btn_bg);
        mDrawable_red.setColorFilter(new PorterDuffColorFilter(Color.parseColor(round_3_colors[3]), PorterDuff.Mode.SRC_ATOP));
        llred.setBackground(mDrawable_red);
        llred.setTag(round_3_colors[3]);
    }

    private void configureRound_3_offline() {
        round_3_colors = new String[]{"#E7D252", "#28B5C3", "#39B54A", "#DA1C5C"};
        // green
        Drawable mDrawable_green = ContextCompat.getDrawable(this, R.drawable.green_btn_bg);
        mDrawable_green.setColorFilter(new PorterDuffColorFilter(Color.parseColor(round_3_colors[2]), PorterDuff.Mode.SRC_ATOP));
        llgreen.setBackground(mDrawable_green);
        llgreen.setTag(round_3_colors[2]);
        // red
        Drawable mDrawable_red = ContextCompat.getDrawable(this, R.drawable.red_btn_bg);
        mDrawable_red.setColorFilter(new PorterDuffColorFilter(Color.parseColor(round_3_colors[3]), PorterDuff.Mode.SRC_ATOP));
        llred.setBackground(mDrawable_red);
        llred.setTag(round_3_colors[3]);
    }

    /**
     * Returns a value in the inclusive range from..to: (3, 5) calls nextInt(3) and adds 3, giving
     * 3, 4 or 5; to must be at least from, since nextInt rejects a bound of zero or less.
     */
    private int genrateRandome(int from, int to) {
        int r_from = from;
        int r_to = to;
        Random generator = new Random();
        int i = generator.nextInt(r_to - r_from + 1) + r_from;
        return i;
    }

    // wheels handling

    private void disable_slider() {
        // Marks a game as running before locking the slider; the reconnect and cancel handlers
        // rely on this flag to reset a round.
        gameOn = true;
        slider_frame.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.slider_forground, null));
        skbar_three_wheel_game.wheelStatus_Update(true);
        skbar_three_wheel_game.setEnabled(false);
    }

    /**
     * Same lock as disable_slider without setting gameOn, so the offline start-up lock is not
     * taken for a running game.
     */
    private void disable_slider_Onerror() {
        slider_frame.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.slider_forground, null));
        skbar_three_wheel_game.setEnabled(false);
        skbar_three_wheel_game.wheelStatus_Update(true);
    }

    private void enable_Slider() {
        // gameOn is cleared at once while the unlock itself goes through runOnUiThread, since some
        // callers are game callbacks.
        gameOn = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                skbar_three_wheel_game.setEnabled(true);
                slider_frame.setForeground(null);
            }
        });

    }

    /**
     * Cash-out and next-show stay disabled while a round runs and are enabled again by
     * enable_Red_Camp in the error, claim and reset paths.
     */
    private void disable_Red_Camp() {
        ll_balance.setEnabled(false);
        ll_nxt_show.setEnabled(false);
    }

    private void enable_Red_Camp() {
        ll_balance.setEnabled(true);
        ll_nxt_show.setEnabled(true);
    }

    /**
     * Returns to round 0 with the slider at 0 and ll_balance enabled again.
     */
    private void resetWheel() {
        enable_Slider();
        wheelToStart = 0;
        skbar_three_wheel_game.setProgress(0);
        skbar_three_wheel_game.wheelStatus_Update(false);
        ll_balance.setEnabled(true);
    }

    /**
     * Builds greenGrow and redGrow; each frame writes the animated weight into the button's
     * LinearLayout params and calls requestLayout so the row redistributes space. The cast
     * requires both buttons to sit in a LinearLayout.
     */
    private void config_layout_Animation() {

        greenGrow = ValueAnimator.ofFloat(0f, 1f);
        greenGrow.setDuration(500);
        greenGrow.setInterpolator(new AccelerateDecelerateInterpolator());
        greenGrow.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {

                ((LinearLayout.LayoutParams) llgreen.getLayoutParams()).weight = (float) animation.getAnimatedValue();
                llgreen.requestLayout();


            }
        });

        redGrow = ValueAnimator.ofFloat(0f, 1f);
        redGrow.setDuration(500);
        redGrow.setInterpolator(new AccelerateDecelerateInterpolator());
        redGrow.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {

                ((LinearLayout.LayoutParams) llred.getLayoutParams()).weight = (float) animation.getAnimatedValue();
                llred.requestLayout();


            }
        });
    }

    /**
     * Shows only the tick of the chosen button, stops the prompt's blink and hides the prompt
     * text.
     */
    private void checkHandler(View v) {
        check_blue.setVisibility(View.INVISIBLE);
        check_gold.setVisibility(View.INVISIBLE);
        check_red.setVisibility(View.INVISIBLE);
        check_green.setVisibility(View.INVISIBLE);
        v.setVisibility(View.VISIBLE);
        txt_color_picker.clearAnimation();
        txt_color_picker.setVisibility(View.GONE);


    }

    /**
     * Hides every tick and shows the colour prompt again; the blink is not restarted here.
     */
    private void resetCheck() {
        check_blue.setVisibility(View.INVISIBLE);
        check_gold.setVisibility(View.INVISIBLE);
        check_red.setVisibility(View.INVISIBLE);
        check_green.setVisibility(View.INVISIBLE);
        txt_color_picker.setVisibility(View.VISIBLE);
    }

    /**
     * Locks only blue and gold, clearing both enabled and clickable; red and green are toggled
     * through color_selection.
     */
    private void disable_color_selection() {
        ll_blue.setEnabled(false);
        ll_blue.setClickable(false);
        llgold.setEnabled(false);
        llgold.setClickable(false);

    }

    private void enable_color_selection() {
        ll_blue.setEnabled(true);
        llgold.setEnabled(true);

        ll_blue.setClickable(true);
        llgold.setClickable(true);
    }

    /**
     * Sets the enabled state of all four colour buttons but leaves clickable untouched, so
     * enable_color_selection is called after it where blue and gold must take clicks.
     */
    private void color_selection(boolean val) {
        llgold.setEnabled(val);
        ll_blue.setEnabled(val);

        llgreen.setEnabled(val);
        llred.setEnabled(val);
    }

    private void textAnimation() {

        if (txt_color_picker != null) {
            txt_color_picker.startAnimation(alhpa_anim);
        }
    }

    /**
     * Forward shows the outer cover (0 to 0.4 over 100 ms); reverse plays the same animator
     * backwards over 200 ms and clears it.
     */
    private void animate_outer_wheel_cover(boolean reverse) {
        reverse_cover_animation = reverse;
        if (!reverse) {
            outer_wheel_cover_animator.setDuration(100);
            outer_wheel_cover_animator.start();
        } else {
            outer_wheel_cover_animator.setDuration(200);
            outer_wheel_cover_animator.reverse();
        }
    }

    private void animate_middle_wheel_cover(boolean reverse) {
        reverse_cover_animation = reverse;
        if (!reverse) {
            // The 300 ms start delay holds back the forward middle cover until the other ring
            // transitions begin.
            middle_wheel_cover_animator.setStartDelay(300);
            middle_wheel_cover_animator.setDuration(100);
            middle_wheel_cover_animator.start();
        } else {
            middle_wheel_cover_animator.setDuration(200);
            middle_wheel_cover_animator.reverse();
        }
    }

    private void animate_inner_wheel_cover(boolean reverse) {
        reverse_cover_animation = reverse;
        if (!reverse) {
            inner_Wheel_cover_animator.setStartDelay(100);
            inner_Wheel_cover_animator.setDuration(300);
            inner_Wheel_cover_animator.start();

        } else {
            inner_Wheel_cover_animator.setDuration(200);
            inner_Wheel_cover_animator.reverse();
            // Reversing the inner cover also resets the inner ring to its resting state.
            innerWheel.resetWheel();
        }
    }

    /**
     * Spins the inner ring 400 ms after being called, for 12 to 21 turns, ending on the segment
     * stored by roll_inner_Wheel.
     */
    @Override
    public void start_inner_Wheel() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                outer_dot_progress.setAlpha(0.6f);
                innerWheel.setRound(getRandomRound());
                innerWheel.startLuckyWheelWithTargetIndex(inner_wheel_stop_index);
            }
        }, 400);

    }

    private void start_middle_wheel() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                outer_dot_progress.setAlpha(0.6f);
                middle_wheel.setRound(getRandomRound());
                middle_wheel.startLuckyWheelWithTargetIndex(middle_wheel_stop_index);
            }
        }, 200);

    }

    private void start_outer_wheel() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                outerWheel.setRound(getRandomRound());
                outerWheel.startLuckyWheelWithTargetIndex(outer_wheel_stop_index);
            }
        }, 200);

    }

    /**
     * Uncovers the middle ring, fades out the inner progress overlay from 0.5 and covers the inner
     * ring, leaving the middle ring ready for round 2.
     */
    private void innerWheel_Winnig_Animation() {
        animate_middle_wheel_cover(true);
        innerWheel.inner_progress.setAlpha(0.5f);
        hide_inner_wheel_progress();

        animate_inner_wheel_cover(false);

    }

    /* Calls back executed when round1 wheel claims the amount */

    @Override
    public void onCollect(String shownAmount, String amount, String round) {
        // Middle win of at least MNM_CASHWINING_AMT opens the spin-story dialog; a smaller one
        // resets round 1 and claims at once. With a threshold of 1.0, amount "0.4" is claimed
        // directly and "1.0" opens the dialog. The amount must be numeric text.
        if (connectionDetector.isConnectingToInternet()) {
            if (Double.parseDouble(amount) >= (AppController.getManager().getMNM_CASHWINING_AMT())) {
                middleWheel_spinStory_dialog.showDialog("$" + amount, round);
            } else {
                reset_wheel_R1();
                call_Claim(false, round);
            }
        } else {
            connection_dialog.claim_ConnectionError_dialog();
        }
    }

    @Override
    public void playSuperWheel() {
        // The middle win is staked on the super wheel, so no claim is pending any more.
        AppController.getManager().setCLAIM_AMOUNT("0");
        round1_Wining_animation();
    }

    @Override
    public void recordSpin_Story(int wheel, String round) {
        // Wheel 1 resets the middle round and any other value resets the outer round. round
        // is passed as the round argument of the claim.
        if (wheel == 1) {
            reset_wheel_R1();
        } else {
            reset_Wheel_R2();
        }
        call_Claim(false, round);
    }

    /**
     * Claim chosen from the middle win dialog: rings go back to round 0 and the amount is claimed
     * for the given round.
     */
    @Override
    public void middleWheelGameClaimAmount(String round) {
        reset_wheel_R1();
        call_Claim(false, round);
    }

    @Override
    public void countinue(String round) {
        // Outer win accepted: all three rings reset before the claim is sent.
        reset_Wheel_R2();
        call_Claim(false, round);
    }

    /**
     * Random index from 0 to size − 1 of the inner list; nextInt throws when the list is empty.
     */
    private int getRandomInnerIndex() {
        Random rand = new Random();
        return rand.nextInt(inner_wheel_list.size()) + 0;

    }

    /**
     * Returns 0 to size − 2 of the middle list; nextInt throws when the list has one entry or
     * none.
     */
    private int getRandomMiddleIndex() {

        Random rand = new Random();
        return rand.nextInt(middle_wheel_list.size() - 1) + 0;

    }

    /**
     * Returns 0 to size − 2 of the outer list; the same size rule as getRandomMiddleIndex applies.
     */
    private int getRandomOuterIndex() {

        Random rand = new Random();
        return rand.nextInt(outer_wheel_list.size() - 1) + 0;

    }

    /**
     * Number of full turns for a spin: nextInt(10) gives 0–9, so the result is 12 to 21.
     */
    private int getRandomRound() {
        Random rand = new Random();
        return rand.nextInt(10) + 12;

    }

    private void configureOffline() {
        // Offline start-up: fresh lists, built-in layouts and round 1 and 3 colours, then the
        // slider and blue and gold buttons are locked until configureOnline runs.
        middle_wheel_list = new ArrayList<>();
        inner_wheel_list = new ArrayList<>();
        outer_wheel_list = new ArrayList<>();

        configureInnerWheelOffline();
        configureMiddleWheel_offline();
        configureOUterWheel_offline();
        // greenGrow and redGrow are created here. They must exist before round 1 or round 2 handling
        // starts or reverses them.
        config_layout_Animation();

        configureRound_1_offline();
        configureRound_3_offline();
        config_seekBar();
        disable_slider_Onerror();
        disable_color_selection();
    }

    private void configureOnline() {
        // Online rebuild from stored strings; it unlocks the slider and colours, fades out the
        // overlays and marks the wheel as ready with no fetch pending, which stops the reconnect
        // handlers from refetching.
        middle_wheel_list = new ArrayList<>();
        inner_wheel_list = new ArrayList<>();
        outer_wheel_list = new ArrayList<>();

        configureInnerWheel();
        configureMiddleWheel();
        configureOuteWheel();

        configureRound_1();
        configureRound_3();
        enable_Slider();
        hide_Progress();
        enable_color_selection();
        config_seekBar();
        wheel_ready = true;
        wheel_loading = false;
    }

    private void hide_inner_wheel_progress() {
        // Fades the inner progress overlay over 400 ms after a 100 ms delay; the middle and outer
        // versions below use 300 ms.
        inner_Wheel_proogress_animator.setDuration(400);
        inner_Wheel_proogress_animator.setStartDelay(100);
        inner_Wheel_proogress_animator.start();
    }

    private void hide_middle_wheel_progress() {
        middle_wheel_progress_animator.setDuration(300);
        middle_wheel_progress_animator.setStartDelay(100);
        middle_wheel_progress_animator.start();
    }

    private void hide_outer_wheel_progress() {
        outer_wheel_progress_animator.setDuration(300);
        outer_wheel_progress_animator.setStartDelay(100);
        outer_wheel_progress_animator.start();
    }

    private void hide_Progress() {
        // The Handler binds to the calling thread's Looper, so this must be called from the UI
        // thread for the fade to run there.
        final Handler mHandler = new Handler();

        hide_progress_thread = new Thread(new Runnable() {

            @Override
            public void run() {
                mHandler.post(hide_progress_runnable);
            }
        });
        hide_progress_thread.start();
    }

    private void show_Progress() {
        final Handler mHandler = new Handler();

        show_progress_thread = new Thread(new Runnable() {

            @Override
            public void run() {
                mHandler.post(show_progress_runnable);
            }
        });
        show_progress_thread.start();
    }

    private void inner_Wheel_call() {
        // With no spins and no cash, a colour click opens the spins campaign flow instead of
        // starting a round.
        if (AppController.getManager().getSPINS() == 0 && AppController.getManager().getCASH() == 0) {
            ll_spins.callOnClick();
        } else {
            color_selection(false);
            disable_color_selection();
            round0_start_animation();
            disable_Red_Camp();

            InnerWheelBodyModel bodyModel = new InnerWheelBodyModel();

            Wager wager = new Wager();
            // The wager amount is the stepped slider value in the slider's unit (spins or cash),
            // not the converted cash bet.
            wager.setAmount(getBetValue(skbar_three_wheel_game.getProgress(), false));
            wager.setType(AppController.getManager().getSLIDER_TYPE());
            bodyModel.setWager(wager);

            // Finds the selected index by colour value; with duplicate colours the last match
            // wins, and with no match the index is left unset.
            for (int i = 0; i < round_1_colors.length; i++) {
                if (innerWheel_Selc_Color == Color.parseColor(round_1_colors[i])) {
                    bodyModel.setSelectedColor(i);
                }
            }

            // The stored config hash is sent so the game request refers to the layout currently
            // drawn.
            bodyModel.setConfigHash(AppController.getManager().getWHEEL_HASH());
            game_progress_dialog.show_game_progress();
            // The video upload config is requested alongside every inner round.
            getConfig_videoUpload_async.getVideoUploadConfig();
            new Start_Inner_Wheel_game_Async(this, this, bodyModel, wheelData_binder, middle_wheel.middle_wheel_progress, outerWheel.outer_wheel_progress).execute();
        }
    }

    private void middle_wheel_call() {

        round1_start_animation();
        game_progress_dialog.show_game_progress();

        color_selection(false);
        disable_color_selection();

        disable_Red_Camp();
        // INIT MIDDLE WHEEL API BODY
        MiddleWheelBodyModel wheelBodyModel1 = new MiddleWheelBodyModel();
        // Middle and outer requests carry the GUID and secret from AppController's manager instead
        // of a wager; the final argument 1 marks a middle-ring request.
        wheelBodyModel1.setGUID(AppController.getManager().getGAME_ID());
        wheelBodyModel1.setSecret(AppController.getManager().getGAME_SECRET());
        for (int i = 0; i < round_2_colors.length; i++) {
            if (middlewheel_selc_Color == Color.parseColor(round_2_colors[i])) {
                wheelBodyModel1.setSelectedColor(i);
            }

        }
        new Start_Middle_Wheel_game_Async(this, this, this, wheelBodyModel1, 1).execute();
    }

    private void outer_wheel_call() {
        round2_start_animation();

        game_progress_dialog.show_game_progress();

        color_selection(false);

        disable_Red_Camp();
        // INIT MIDDLE WHEEL API BODY
        MiddleWheelBodyModel wheelBodyModel1 = new MiddleWheelBodyModel();
        wheelBodyModel1.setGUID(AppController.getManager().getGAME_ID());
        wheelBodyModel1.setSecret(AppController.getManager().getGAME_SECRET());
        for (int i = 0; i < round_3_colors.length; i++) {
            if (outerWheel_Selc_color == Color.parseColor(round_3_colors[i])) {
                wheelBodyModel1.setSelectedColor(i);
            }

        }
        // The same request class serves the outer ring, with 2 as the last argument.
        new Start_Middle_Wheel_game_Async(this, this, this, wheelBodyModel1, 2).execute();

    }

    @Override
    public void innerWheel_api_call_Error(String message) {
        enable_Slider();
        enable_Red_Camp();
        enable_color_selection();
        hide_Progress();
        resetCheck();
        resetWheel();
        reset_outer_wheel_text_layer_R0();
        reset_middle_wheel_text_layer_R0();
        if (AppController.getManager().isLOGOUT()) {
            logOut();
        } else if (connectionDetector.isConnectingToInternet()) {
            wheelData_binder.getWheelData();
            new Get_Bal_Async(this, this).execute();
        }
        game_progress_dialog.dismissProgress();
    }

    @Override
    public void roll_inner_Wheel(int innerStop_segment, boolean result) {
        // Switches both text layers into their running state, stores the win flag and stop
        // segment, and rebinds the balances before the round 0 animation starts one second later.
        middle_wheel_text_layer.updateMiddleWheel(true);
        outer_wheel_text_layer.updateouterWheel(true);
        inner_Wheel_result = result;
        bindData();
        inner_wheel_stop_index = innerStop_segment;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                round0_after_call_animation();
            }
        }, 1000);
    }

    @Override
    public void re_config_inner_wheel() {
        enable_Slider();
        enable_color_selection();
        hide_Progress();
        resetCheck();
        resetWheel();
        reset_outer_wheel_text_layer_R0();
        reset_middle_wheel_text_layer_R0();
        game_progress_dialog.dismissProgress();
        wheelData_binder.getWheelData();
    }

    /*
     * middle wheel calls back
     * */

    @Override
    public void middleWheel_api_call_Error(String message) {
        // Restores the slider, colours, overlays and text layers after a failed middle or outer
        // request; resetWheel sets wheelToStart back to 0 along the way.
        game_progress_dialog.dismissProgress();
        enable_Slider();
        enable_color_selection();
        hide_Progress();
        resetCheck();
        resetWheel();
        enable_Red_Camp();

        if (wheelToStart == 1) {
            middle_wheel.middle_wheel_progress.setAlpha(0.0f);
            reset_wheel_R1();
        } else if (wheelToStart == 2) {
            outerWheel.outer_wheel_progress.setAlpha(0.0f);
            reset_Wheel_R2();
        }

    }

    @Override
    public void roll_middle_Wheel(int stop_segment, boolean result) {
        // Stores the result, then spins the middle ring 200 ms later for 12 to 21 turns onto the
        // stop segment.
        middle_Wheel_result = result;
        middle_wheel_stop_index = stop_segment;
        start_middle_wheel();

    }

    @Override
    public void reset_middle_text_layer() {
        // Called back by the middle ring's reset to show its text layer again and reset the outer
        // layer.
        middle_wheel_text_layer.updateMiddleWheel(false);
        middle_wheel_text_layer.setVisibility(View.VISIBLE);
        reset_outer_wheel_text_layer_R0();
    }

    /* Round Start Animations*/
    private void round0_start_animation() {
        // Clears the inner cover and progress alpha, fades in the middle and outer overlays and
        // locks the controls while the inner request runs.
        innerWheel.inner_wheel_cover.setAlpha(0.0f);
        innerWheel.inner_progress.setAlpha(0.0f);
        show_Progress();
        disable_slider();
        disable_color_selection();
    }

    private void round0_after_call_animation() {
        round0_animation.start_animation();
    }

    private void round0_winning_animation() {

        // Recolours blue and gold for the middle ring and sets wheelToStart to 1, so the next
        // colour click goes to middle_wheel_call.
        configureRound_2();
        wheelToStart = 1;
        round1_start_animation();
        resetCheck();
        innerWheel_Winnig_Animation();
    }

    private void reset_Wheel_R0() {
        // Clears the middle and outer covers and resets the text layers and inner ring; after 2 s
        // the colour buttons come back and the slider type is chosen from balances as in
        // setSliderType (cash 0 and spins 50 gives spins, cash 5 and spins 0 gives cash).
        animate_middle_wheel_cover(true);
        animate_outer_wheel_cover(true);
        reset_middle_wheel_text_layer_R0();
        reset_outer_wheel_text_layer_R0();
        innerWheel.resetWheel();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                color_selection(true);
                enable_color_selection();
                wheelToStart = 0;
                skbar_three_wheel_game.wheelStatus_Update(false);
                resetCheck();
                // With both balances at zero the slider and blue and gold stay locked, so the
                // player must earn spins before the next round.
                if (AppController.getManager().getCASH() == 0 && AppController.getManager().getSPINS() == 0) {
                    AppController.getManager().setSLIDER_TYPE("spins");
                    config_seekBar();
                    disable_color_selection();
                    disable_slider();
                } else if (AppController.getManager().getCASH() == 0) {
                    AppController.getManager().setSLIDER_TYPE("spins");
                    enable_Slider();
                    config_seekBar();
                } else if (AppController.getManager().getSPINS() == 0) {
                    AppController.getManager().setSLIDER_TYPE("cash");
                    enable_Slider();
                    config_seekBar();
                } else if (AppController.getManager().getSPINS() != 0 && AppController.getManager().getCASH() != 0) {
                    AppController.getManager().setSLIDER_TYPE("spins");
                    config_seekBar();
                    enable_Slider();
                } else {
                    config_seekBar();
                    enable_Slider();
                }

                enable_Red_Camp();
                // Recomputes the bet for the current slider position and type and pushes it to the
                // text layers.
                getBetValue(skbar_three_wheel_game.getProgress(), true);
                game_progress_dialog.dismissProgress();
            }
        }, 2000);
    }

    private void round1_start_animation() {
        // The running flag is cleared before hiding and set again after, leaving both layers
        // hidden but running.
        middle_wheel_text_layer.setIsRunning(false);
        outer_wheel_text_layer.setIsRunning(false);

        middle_wheel_text_layer.setVisibility(View.INVISIBLE);
        outer_wheel_text_layer.setVisibility(View.INVISIBLE);

        middle_wheel_text_layer.setIsRunning(true);
        outer_wheel_text_layer.setIsRunning(true);
    }

    /**
     * Reveals green and red through greenGrow and redGrow for round 3. The colour buttons come back
     * after 2 s, once that animation has run.
     */
    private void round1_Wining_animation() {
        // round 1 winnings
        wheelToStart = 2;
        // The outer cover is cleared, the inner progress fades over 400 ms after 100 ms, and the
        // middle ring is covered, leaving only the outer ring open.
        animate_outer_wheel_cover(true);
        inner_Wheel_proogress_animator.setDuration(400);
        inner_Wheel_proogress_animator.setStartDelay(100);
        inner_Wheel_proogress_animator.start();
        animate_middle_wheel_cover(false);
        resetCheck();
        // Grows green and red to full weight so all four colours are offered for the outer ring.
        greenGrow.start();
        redGrow.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enable_color_selection();
                color_selection(true);
            }
        }, 2000);

    }

    /**
     * Starts or stops both text layers; it does nothing until both have been bound.
     */
    private void textlayerThreadHandler(boolean val) {
        if (middle_wheel_text_layer != null && outer_wheel_text_layer != null) {
            middle_wheel_text_layer.setIsRunning(val);
            outer_wheel_text_layer.setIsRunning(val);

        }
    }

    private void reset_wheel_R1() {
        // Restores the round 1 colours, clears the outer and inner covers, and resets the middle
        // and inner rings; the middle reset calls back reset_middle_text_layer.
        configureRound_1();
        animate_outer_wheel_cover(true);
        animate_inner_wheel_cover(true);
        wheelToStart = 0;
        skbar_three_wheel_game.wheelStatus_Update(false);
        middle_wheel.resetWheel(this);
        innerWheel.resetWheel();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enable_Slider();
                color_selection(true);
                enable_color_selection();
                resetCheck();
                // getBetValue runs again after the slider type is chosen below, so the final bet
                // uses the new type.
                getBetValue(skbar_three_wheel_game.getProgress(), true);
                if (AppController.getManager().getCASH() == 0 && AppController.getManager().getSPINS() == 0) {
                    AppController.getManager().setSLIDER_TYPE("spins");
                    config_seekBar();
                    disable_color_selection();
                    disable_slider();
                } else if (AppController.getManager().getCASH() == 0) {
                    AppController.getManager().setSLIDER_TYPE("spins");
                    config_seekBar();
                    enable_Slider();
                } else if (AppController.getManager().getSPINS() == 0) {
                    AppController.getManager().setSLIDER_TYPE("cash");
                    config_seekBar();
                    enable_Slider();
                } else if (AppController.getManager().getSPINS() != 0 && AppController.getManager().getCASH() != 0) {
                    AppController.getManager().setSLIDER_TYPE("spins");
                    config_seekBar();
                    enable_Slider();
                } else {
                    config_seekBar();
                    enable_Slider();
                }

                enable_Red_Camp();
                getBetValue(skbar_three_wheel_game.getProgress(), true);
                game_progress_dialog.dismissProgress();
            }
        }, 2000);
    }

    private void round2_start_animation() {
        // Hides the outer progress overlay as the outer request starts.
        outerWheel.outer_wheel_progress.setAlpha(0.0f);
    }

    /* Claim Call backs*/
    private void call_Claim(boolean isdialog, String round) {
        // Shows the overlays, re-enables cash-out and next-show, and claims using the game's GUID
        // and secret; round identifies which ring's win is being claimed.
        show_Progress();
        enable_Red_Camp();
        /* claim the won amount */
        Claim_Body_Model claim_body_model = new Claim_Body_Model();
        claim_body_model.setGUID(AppController.getManager().getGAME_ID());
        claim_body_model.setSecret(AppController.getManager().getGAME_SECRET());
        new Claim_Async(this, this, claim_body_model, round).execute();
    }

    private void reset_Wheel_R2() {
        // Full reset after the outer round: round 1 colours, middle and inner covers cleared, all
        // three rings reset, and the green and red buttons shrunk.
        configureRound_1();
        animate_middle_wheel_cover(true);
        animate_inner_wheel_cover(true);
        wheelToStart = 0;
        skbar_three_wheel_game.wheelStatus_Update(false);
        outerWheel.resetWheel();
        middle_wheel.resetWheel(this);
        innerWheel.resetWheel();
        // Reversing greenGrow and redGrow shrinks green and red back to zero weight.
        greenGrow.reverse();
        redGrow.reverse();

        resetCheck();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enable_Slider();
                color_selection(true);
                enable_color_selection();
                enable_Red_Camp();
                config_seekBar();
                game_progress_dialog.dismissProgress();
                // Balance checks after a claim: both zero locks play again, otherwise the slider
                // type follows which balance is non-zero.
                if (AppController.getManager().getCASH() == 0 && AppController.getManager().getSPINS() == 0) {
                    AppController.getManager().setSLIDER_TYPE("spins");
                    disable_color_selection();
                    config_seekBar();
                    disable_slider();
                } else if (AppController.getManager().getCASH() == 0) {
                    AppController.getManager().setSLIDER_TYPE("spins");
                    config_seekBar();
                    enable_Slider();
                } else if (AppController.getManager().getSPINS() == 0) {
                    AppController.getManager().setSLIDER_TYPE("cash");
                    config_seekBar();
                    enable_Slider();
                } else if (AppController.getManager().getSPINS() != 0 && AppController.getManager().getCASH() != 0) {
                    AppController.getManager().setSLIDER_TYPE("spins");
                    config_seekBar();
                    enable_Slider();
                } else {
                    config_seekBar();
                    enable_Slider();
                }
                enable_Red_Camp();
                getBetValue(skbar_three_wheel_game.getProgress(), true);
            }
        }, 2000);
    }

    private void reset_middle_wheel_text_layer_R0() {
        middle_wheel_text_layer.updateMiddleWheel(false);
        middle_wheel_text_layer.setVisibility(View.VISIBLE);
    }

    private void reset_outer_wheel_text_layer_R0() {
        outer_wheel_text_layer.updateouterWheel(false);
        outer_wheel_text_layer.setVisibility(View.VISIBLE);
    }

    @Override
    public void cliamedSuccessfully() {
        // Balances changed with the claim, so the figures, slider type and slider lock are
        // recomputed; the slider and colours unlock after 3 s.
        bindData();
        hide_Progress();
        setSliderType();
        config_seekBar();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                outer_dot_progress.setAlpha(0);
                enable_Slider();
                enable_color_selection();

            }
        }, 3000);
    }


    @Override
    public void cliamedSuccessfully_recordSpinStory() {
    }

    @Override
    public void onErrorClaim(String message) {
        // After a failed claim everything returns to round 0 after 2 s; the overlays are faded
        // once now and again in the delayed reset.
        hide_Progress();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enable_Slider();
                enable_Red_Camp();
                enable_color_selection();
                hide_Progress();
                resetCheck();
                resetWheel();
                reset_outer_wheel_text_layer_R0();
                reset_middle_wheel_text_layer_R0();
            }
        }, 2000);
    }

    @Override
    public void outerWheel_api_call_Error(String message) {
        // A failed outer request resets all rings; reset_Wheel_R2 re-enables cash-out again after
        // its 2 s delay.
        reset_Wheel_R2();
        enable_Red_Camp();
    }

    @Override
    public void roll_outer_Wheel(int stop_segment, boolean result) {
        // Stores the outer result, then spins the outer ring 200 ms later onto the stop segment.
        outer_Wheel_result = result;
        outer_wheel_stop_index = stop_segment;
        start_outer_wheel();
    }

    @Override
    public void on_wifiReconnected() {
        // A pending claim (CLAIM_AMOUNT other than "0") is sent for the current round; during a
        // game the rings are reset with wheelToStart 1 going to reset_Wheel_R0, 2 to
        // reset_wheel_R1 and 0 to reset_Wheel_R2.
        connection_dialog.dismissDialog();
        if (!AppController.getManager().getCLAIM_AMOUNT().equalsIgnoreCase("0")) {
            call_Claim(false, String.valueOf(wheelToStart));
            if (gameOn) {
                if (wheelToStart == 1) {
                    reset_Wheel_R0();
                } else if (wheelToStart == 2) {
                    reset_wheel_R1();
                } else if (wheelToStart == 0) {
                    reset_Wheel_R2();
                }
            }
        }
        // Refetches wheel data and re-runs the SDK set-up only if the rings never went online and
        // no fetch is pending; setting wheel_loading first stops a second reconnect event from
        // starting another fetch.
        if (!wheel_ready && !wheel_loading) {
            wheel_loading = true;
            wheelData_binder.getWheelData();
            config_Campaigns_Sdk();
        }
    }

    @Override
    public void on_mobilenetworkReconnected() {
        // Same handling as on_wifiReconnected for mobile data: claim anything pending, reset a
        // running round, and fetch wheel data once if it never loaded.
        connection_dialog.dismissDialog();
        if (!AppController.getManager().getCLAIM_AMOUNT().equalsIgnoreCase("0")) {
            call_Claim(false, String.valueOf(wheelToStart));
            if (gameOn) {
                if (wheelToStart == 1) {
                    reset_Wheel_R0();
                } else if (wheelToStart == 2) {
                    reset_wheel_R1();
                } else if (wheelToStart == 0) {
                    reset_Wheel_R2();
                }
            }
        }
        if (!wheel_ready && !wheel_loading) {
            wheel_loading = true;
            wheelData_binder.getWheelData();
            config_Campaigns_Sdk();
        }
    }

    @Override
    public void on_ConnectionLost() {

    }

    @Override
    protected void onDestroy() {
        // Releases the rewarded ad, the connectivity receiver registered in config_Campaigns_Sdk,
        // the countdown and the tournament timer, and stops the text layers before the activity
        // goes away.
        if (admobRewarded != null) {
            admobRewarded.destroy(this);
        }

        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (timer != null) {
            timer.cancel(); //cancel the timer
            timer.purge();  //removes all the cancelled tasks.
        }
        textlayerThreadHandler(false);


        super.onDestroy();
        Chartboost.onDestroy(this);
    }

    @Override
    protected void onPause() {
        if (admobRewarded != null) {
            admobRewarded.pause(this);
        }

        // Text layers stop while the screen is paused and restart in onResume.
        textlayerThreadHandler(false);
        Chartboost.onPause(this);
        super.onPause();

    }

    @Override
    protected void onResume() {
        if (admobRewarded != null) {
            admobRewarded.resume(this);
        }

        textlayerThreadHandler(true);
        Chartboost.onResume(this);
        super.onResume();
        // Re-applies the bet after resume so the text layers show the current slider value.
        applyBetLater();


    }

    /**
     * Waits 400 ms before reading the slider and pushing the bet into the text layers; the slider
     * check covers a call before it is bound.
     */
    private void applyBetLater() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (skbar_three_wheel_game != null) {
                    getBetValue(skbar_three_wheel_game.getProgress(), true);
                }
            }
        }, 400);
    }

    @Override
    public void cancel_game() {
        // Cancelling a running game maps directly: round 0 to reset_Wheel_R0, 1 to reset_wheel_R1,
        // 2 to reset_Wheel_R2.
        if (gameOn) {
            if (wheelToStart == 0) {
                reset_Wheel_R0();
            } else if (wheelToStart == 1) {
                reset_wheel_R1();
            } else if (wheelToStart == 2) {
                reset_Wheel_R2();
            }
        }
    }

    @Override
    public void open_network_Settings() {
        startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
    }
    /* Reset wheels at reconnection*/

    @Override
    public void claim_OnReconnect() {
        // Uses the same round-to-reset mapping as the reconnect handlers: 1 to R0, 2 to R1, 0 to
        // R2.
        if (gameOn) {
            if (wheelToStart == 1) {
                reset_Wheel_R0();
            } else if (wheelToStart == 2) {
                reset_wheel_R1();
            } else if (wheelToStart == 0) {
                reset_Wheel_R2();
            }
        }
    }

    /* Socket Time out handler*/

    @Override
    public void innerWheel_SocketTimeOut() {
        // After a timeout the connection dialog is shown and everything returns to round 0 with no
        // claim sent; the other three timeout handlers do the same.
        connection_dialog.showDialog();

        enable_Slider();
        enable_Red_Camp();
        enable_color_selection();
        hide_Progress();
        resetCheck();
        resetWheel();
        reset_outer_wheel_text_layer_R0();
        reset_middle_wheel_text_layer_R0();
    }

    @Override
    public void middleWheel_SocketTimeOut() {
        connection_dialog.showDialog();

        enable_Slider();
        enable_Red_Camp();
        enable_color_selection();
        hide_Progress();
        resetCheck();
        resetWheel();
        reset_outer_wheel_text_layer_R0();
        reset_middle_wheel_text_layer_R0();
    }

    @Override
    public void outerWheel_SocketTimeOut() {
        connection_dialog.showDialog();

        enable_Slider();
        enable_Red_Camp();
        enable_color_selection();
        hide_Progress();
        resetCheck();
        resetWheel();
        reset_outer_wheel_text_layer_R0();
        reset_middle_wheel_text_layer_R0();
    }

    @Override
    public void claimSocket_TimeOut() {
        connection_dialog.showDialog();

        enable_Slider();
        enable_Red_Camp();
        enable_color_selection();
        hide_Progress();
        resetCheck();
        resetWheel();
        reset_outer_wheel_text_layer_R0();
        reset_middle_wheel_text_layer_R0();
    }

    @Override
    public void onError_Camp_CallOne(String error) {
        // Campaign list failure: logout goes to login, otherwise the campaign error dialog is
        // shown.
        progress_dialog.dismissProgress();
        if (AppController.getManager().isLOGOUT()) {
            campaign_hash = "0";
            logOut();
        } else {
            campaign_hash = "0";
            camp_error_dialog.camp_error_dialog();
        }
    }

    @Override
    public void onSuccess_camp_CallOne(CampaignModel body) {
        // The list is cached as JSON before the empty check, so release builds can later reuse it
        // through getCampaignObject while ENGCAMP_HASH is not "0".
        convertCampListtiString(body);
        campaignAndEngamentsHashMap = new HashMap<>();
        campaignAndEngaments = new CampaignAndEngaments();
        campaignAndEngaments.setNetwork_camp(body.getCampaigns().getNetworks());
        campaignAndEngaments.setInternal_camp(body.getCampaigns().getInternal());
        AppController.getManager().setENGCAMP_HASH(body.getHash());

        // With no internal and no network campaigns an error is shown; otherwise the engagement
        // call follows.
        if (body.getCampaigns().getInternal().size() == 0 && body.getCampaigns().getNetworks().size() == 0) {
            Toast.makeText(this, "No Ads to show.Try later.", Toast.LENGTH_SHORT).show();
            progress_dialog.dismissProgress();
            camp_error_dialog.camp_error_dialog();
        } else {
            progress_dialog.show_progress();
            Campaign_Call_Engagement campaign_call_engagement = new Campaign_Call_Engagement(this, this);
            campaign_call_engagement.call();
        }

    }

    @Override
    public void onEng_Size_Zero() {
        progress_dialog.dismissProgress();
        camp_error_dialog.camp_error_dialog();
    }

    @Override
    public void onError_Camp_Call_Engagement(String error) {
        progress_dialog.dismissProgress();
        camp_error_dialog.camp_error_dialog();
    }

    @Override
    public void startInternal(Internal internal) {
        // The campaign id is kept for the claim sent when the player returns from the video with
        // "seen" set to "yes".
        camp_id = internal.getCampaign();
        Intent i = new Intent(this, campaign_Video_Player.class);
        i.putExtra("option", internal.getOptions());
        i.putExtra("orType", internal.getOrientation());
        i.putExtra("url", internal.getVideoUrl());
        startActivityForResult(i, 4);
        onAdShow();
        progress_dialog.dismissProgress();
    }

    @Override
    public void startADNetwork(Internal internalCamp) {
        progress_dialog.show_progress();

        int network_id = internalCamp.getNetwork();
        switch (network_id) {
            case 1:
                if (internalCamp.getSdk() != null && internalCamp.getSdk().size() > 0) {
                    // Network 1 and 5 start at index 0 of the SDK list; checkNxtCampaign moves
                    // through the remaining entries when one cannot show.
                    local_mediation_manager.showCampaign(internalCamp.getSdk().get(0), internalCamp.getCampaign(), 0, internalCamp.getSdk());
                } else {
                    campaign_manager.getCampaign();
                }
                break;
            case 2:
                campaign_manager.getCampaign();
                break;
            case 3:
                // If the InMobi interstitial was ready it is showing now and the id is kept for
                // its reward claim; otherwise the load has started and the next campaign is tried
                // instead.
                if (loadInMobileCamp()) {
                    camp_id = internalCamp.getCampaign();
                } else {
                    campaign_manager.getCampaign();
                }
                break;
            case 4:
                campaign_manager.getCampaign();
                break;
            case 5:
                if (internalCamp.getSdk() != null && internalCamp.getSdk().size() > 0) {
                    camp_id = internalCamp.getCampaign();
                    local_mediation_manager.showCampaign(internalCamp.getSdk().get(0), internalCamp.getCampaign(), 0, internalCamp.getSdk());
                } else {
                    campaign_manager.getCampaign();
                }
                break;
            case 6:
                local_mediation_manager.showCampaign(network_id, internalCamp.getCampaign(), 0, null);
                break;
            case 7:
                local_mediation_manager.showCampaign(network_id, internalCamp.getCampaign(), 0, null);
                break;
            case 8:
                local_mediation_manager.showCampaign(network_id, internalCamp.getCampaign(), 0, null);
                break;
            case 9:
                local_mediation_manager.showCampaign(network_id, internalCamp.getCampaign(), 0, null);
                break;
            case 10:
                local_mediation_manager.showCampaign(network_id, internalCamp.getCampaign(), 0, null);
                break;
            case 11:
                campaign_manager.getCampaign();
                break;
            case 12:
                local_mediation_manager.showCampaign(network_id, internalCamp.getCampaign(), 0, null);
                break;
            case 13:
                campaign_manager.getCampaign();
                break;
            case 14:
                local_mediation_manager.showCampaign(network_id, internalCamp.getCampaign(), 0, null);
                break;
            case 15:
                local_mediation_manager.showCampaign(network_id, internalCamp.getCampaign(), 0, null);
                break;
            case 16:
                campaign_manager.getCampaign();
                break;
            default:
                campaign_manager.getCampaign();
                break;
        }

    }

    @Override
    public void noCampAvailable() {
        // No campaign left: the progress dialog closes and a dialog with the next campaign time is
        // shown.
        progress_dialog.dismissProgress();
        AppController.getInstance().getEvenListInstance().logHomeScreenEvents("campaign_show", "", "", "", "", "", "", "", "", "", "");
        shownNxtCampTime();
    }

    private void shownNxtCampTime() {
        camp_error_dialog.showNxtCampTime_Dialog(this);
    }

    @Override
    public void onSuccess_camp_CallEnagagement(CampaignEngagement campaignEngagement, String hash) {
        campaignAndEngaments.setCampaignEngagement(campaignEngagement);
        // Release builds bind campaigns only when the engagement hash matches the stored one; on a
        // mismatch the first call is repeated, which refreshes the stored hash.
        if (BuildConfig.BUILD_TYPE.equalsIgnoreCase("debug")) {
            campaign_manager.bindCampaignAndEng(campaignAndEngaments.getInternal_camp(), campaignAndEngaments.getNetwork_camp(), campaignAndEngaments.getCampaignEngagement(), this);
        } else {
            if (AppController.getManager().getENGCAMP_HASH().equalsIgnoreCase(hash)) {
                campaign_manager.bindCampaignAndEng(campaignAndEngaments.getInternal_camp(), campaignAndEngaments.getNetwork_camp(), campaignAndEngaments.getCampaignEngagement(), this);
            } else {
                if (connectionDetector.isConnectingToInternet()) {
                    progress_dialog.show_progress();
                    Campaign_Call_One campaign_call_one = new Campaign_Call_One(this, this);
                    campaign_call_one.call();
                } else {
                    progress_dialog.dismissProgress();
                    connection_dialog.showDialog();
                }
            }
        }

    }


    /**
     * Shows the interstitial when ready and returns true; otherwise starts a load and returns
     * false so the caller falls back to another campaign.
     */
    private boolean loadInMobileCamp() {
        boolean val = false;
        progress_dialog.show_progress();
        if (mInMobiClient.isReady()) {
            mInMobiClient.show();
            val = true;
        } else {
            mInMobiClient.load();
            val = false;
        }
        return val;
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
        inMobileLoadStatus = false;
        progress_dialog.dismissProgress();
        // A failed load is retried at once, so a ready ad may exist by the next campaign request.
        mInMobiClient.load();

    }

    @Override
    public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
        inMobileLoadStatus = true;
    }

    @Override
    public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
        inMobileLoadStatus = true;
    }

    @Override
    public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        // Keep a track of this callback to give rewards on dismiss
        inMObileStatus = true;
    }

    @Override
    public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
        // Display failure moves on to the next campaign when the campaign flow has been started.
        if (campaign_manager != null) {
            campaign_manager.getCampaign();
        }
        progress_dialog.dismissProgress();
    }

    @Override
    public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {

    }

    @Override
    public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
        onAdShow();
    }

    @Override
    public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

    }

    @Override
    public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
        // The reward claim is sent only if InMobi reported a completed reward before dismissal;
        // the flag is cleared on every dismissal so a later ad cannot reuse it.
        inMobileLoadStatus = false;
        progress_dialog.dismissProgress();
        onAdClosed();
        if (inMObileStatus) {
            Claim_campaigns claim_campaigns = new Claim_campaigns();
            claim_campaigns.setCampaign(camp_id);
            claim_campaigns.setReferralGoal(AppController.getManager().getREFERRAL_GOAL());
            new Campaigns_Claim_Async(this, this, claim_campaigns).execute();
            // Loads the next interstitial after a rewarded view so network 3 can show again.
            mInMobiClient.load();
        }
        inMObileStatus = false;
    }

    @Override
    public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {

    }

    @Override
    public void onErrorCamp_Claim(String error) {

        // A failed reward claim rebinds balances and unlocks play; any spins switch the slider to
        // spins before the error dialog is shown.
        bindData();
        enable_Slider();
        enable_color_selection();
        if (AppController.getManager().getSPINS() > 0) {
            wager_type = "spins";
            AppController.getManager().setSLIDER_TYPE("spins");
        }
        config_seekBar();
        camp_error_dialog.camp_error_dialog();
    }

    @Override
    public void onSuccessCamp_Claim(String val, String unit) {
        // After a reward the balances, slider type and bet are refreshed; any spins make spins the
        // slider type.
        AppController.getInstance().getEvenListInstance().logHomeScreenEvents("earn_virtual_currency", "virtual_currency_name", unit, "value", val, "", "", "", "", "", "");
        bindData();
        enable_Slider();
        enable_color_selection();
        if (AppController.getManager().getSPINS() > 0) {
            wager_type = "spins";
            AppController.getManager().setSLIDER_TYPE("spins");
        }
        config_seekBar();
        getBetValue(skbar_three_wheel_game.getProgress(), true);

        // check campaign referral status
        if ((AppController.getManager().getUSER_PROGRESS() >= AppController.getManager().getREF_REQUIREDPROGRESS()) && !AppController.getManager().getREFERRALREWARD_CLAMSTATUS()) {
            // The referral reward dialog appears once progress reaches the required amount and the
            // reward is not yet claimed.
            referrals_rewardClaim_dialog.showDialog();
        }
    }


    @Override
    public void reloadBalance() {
        if (connectionDetector.isConnectingToInternet()) {
            new Get_Bal_Async(this, this).execute();
        }
        enable_Slider();
        enable_color_selection();
        hide_Progress();
        resetCheck();
        resetWheel();
        reset_outer_wheel_text_layer_R0();
        reset_middle_wheel_text_layer_R0();
        config_seekBar();
        game_progress_dialog.dismissProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 4 is checked whatever request started the activity; a "seen" extra of "yes"
        // claims the campaign stored in camp_id.
        if (resultCode == 4) {
            if (data != null && data.getExtras().get("seen").toString().equalsIgnoreCase("yes")) {

                Claim_campaigns claim_campaigns = new Claim_campaigns();
                claim_campaigns.setCampaign(camp_id);
                claim_campaigns.setReferralGoal(AppController.getManager().getREFERRAL_GOAL());
                new Campaigns_Claim_Async(this, this, claim_campaigns).execute();
            }
        } else if (requestCode == 5) {
            if (data != null) {
                // Request 5 comes from cash-out, the live game or the next-show screen; "update"
                // rebinds balances, "t_info" (read only when "update" is present) refreshes
                // tournament info, and "getspins" starts the spins campaign flow.
                if (data.hasExtra("update")) {
                    if ((data.getExtras().get("update")).toString().equalsIgnoreCase("yes")) {
                        bindData();
                        config_seekBar();
                    }
                    if (data.hasExtra("t_info")) {
                        new Get_Tournament_Info_Async(this, this).execute();
                    }
                }
                if (data.hasExtra("getspins")) {
                    if (data.getExtras().get("getspins").toString().equalsIgnoreCase("yes")) {
                        ll_spins.callOnClick();
                    }
                }
            }

            config_seekBar();
        } else if (requestCode == 6) {
            // Request 6 is the profile screen, after which balances and the slider are refreshed.
            bindData();
            config_seekBar();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isPermitted = true;
        // Request 2: any negative grant result, as PackageManager.PERMISSION_DENIED is -1, clears
        // isPermitted; an empty result array leaves it true.
        if (requestCode == 2) {
            for (int ii = 0, len = grantResults.length; ii < len; ii++) {
                Log.e("II", "??" + ii);
                if (grantResults[ii] < 0) {
                    isPermitted = false;
                }
            }
            Log.e("CheckPermission", "??" + isPermitted);
            if (!isPermitted) {
                cliamedSuccessfully_recordSpinStory();
            }
        }
    }

    @Override
    public void onSuccessTournamentInfo() {
        // Every response restarts the five-minute timer, so tournament info keeps being
        // re-requested while the screen lives.
        resetTimer_GetTournamentInfoApi();
        // A TOURNAMEN_ID of "0" means no tournament: the next-show button hides and taps on it are
        // ignored.
        if (!AppController.getManager().getTOURNAMEN_ID().equalsIgnoreCase("0")) {
            txt_top_balance.setText("$" + AppController.getManager().getTOURNAMENT_PRIZE());
            tournamentavailable = true;
            setTimer();
            ll_nxt_show.setVisibility(View.VISIBLE);
        } else {
            tournamentavailable = false;
            ll_nxt_show.setVisibility(View.GONE);
        }
        // When the stored referral code matches the literal checked here and the device is online,
        // the account is fetched again.
        if (AppController.getManager().getREFERAL_CODE().equalsIgnoreCase("0000000") && connectionDetector.isConnectingToInternet()) {
            new GetAccountCall(this).getAccount();
        }
    }

    @Override
    public void onErrorTournamentInfo(String error) {
        resetTimer_GetTournamentInfoApi();
        tournamentavailable = false;
        txt_top_balance.setText("$0");
        if (AppController.getManager().getREFERAL_CODE().equalsIgnoreCase("0000000") && connectionDetector.isConnectingToInternet()) {
            new GetAccountCall(this).getAccount();
        }
    }

    private void setTimer() {
        try {
            // Uses TrueTime when it has been initialised and the device clock otherwise, then
            // compares that instant with the tournament start time.
            Date dat = new Date();
            if (TrueTime.isInitialized()) {
                dat = TrueTime.now();
            }
            date_manager = new Date_Manager();
            final Date startDate = date_manager.getStartDate(AppController.getManager().getTOURNAMENT_START());
            date_manager.UTC_localDateConverter(date_manager._formatUTCDate(dat, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", TimeZone.getTimeZone("UTC")));
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            txt_h_timer.setText("");
            long diffrenceTime = startDate.getTime() - dat.getTime();
            // A start time already reached marks the show as live at once: red background, tag 1,
            // live icon and a "PLAY NOW" label.
            if (diffrenceTime <= 0) {

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                ll_nxt_show.setBackgroundColor(getResources().getColor(R.color.red));
                ll_nxt_show.setTag(1);
                img_live.setVisibility(View.VISIBLE);
                txt_top_balance.setText("PLAY NOW");
                live_available = true;
            } else {
                ll_nxt_show.setBackgroundColor(getResources().getColor(R.color.nxt_sch));
                txt_h_timer.setBackgroundResource(0);
                live_available = false;
                img_live.setVisibility(View.GONE);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Ticks each second until the start; the label shows whole years, months or days
                // when any is above zero, and otherwise hours, minutes and seconds of the time
                // left.
                countDownTimer = new CountDownTimer(diffrenceTime, 1000) {

                    public void onTick(long millisUntilFinished) {
                        // Days come from the device clock on each tick, while the
                        // hours-minutes-seconds text uses the timer's remaining milliseconds.
                        int days = date_manager.daysBetween(new Date(), startDate);
                        int mnths = date_manager.monthBetween(days);
                        int years = date_manager.yearsBetween(mnths);
                        if (years > 0) {
                            if (years > 1) {
                                txt_h_timer.setText(years + " Years");

                            } else {
                                txt_h_timer.setText(years + " Year");
                            }

                        } else if (mnths > 0) {
                            if (mnths > 1) {
                                txt_h_timer.setText(mnths + " Months");
                            } else {
                                txt_h_timer.setText(mnths + " Month");
                            }
                        } else if (days > 0) {
                            if (days > 1) {
                                txt_h_timer.setText(days + " Days");
                            } else {
                                txt_h_timer.setText(days + " Day");
                            }
                        } else {
                            // Splits the remaining time into clock parts: 3,725,000 ms is 1 h, 2
                            // min and 5 s, shown as "01:02:05".
                            String eta = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            txt_h_timer.setText(eta);
                        }
                        ll_nxt_show.setTag(0);

                    }

                    public void onFinish() {
                        AppController.getManager().setSLIDER_PREFRENCE("default");
                        ll_nxt_show.setTag(1);
                        live_available = true;
                        ll_nxt_show.setBackgroundColor(getResources().getColor(R.color.red));
                        txt_h_timer.setText("");
                        img_live.setVisibility(View.VISIBLE);
                        txt_top_balance.setText("PLAY NOW");
                    }
                }.start();
            }
        } catch (Exception ex) {
            // Any exception here, such as an unparsable start time, is logged and leaves the
            // header as already set.
            Log.e("ExpInTimer-->", "//" + ex.toString());
        }
    }

    /**
     * Returns the stepped slider amount in the slider's unit and refreshes bet_vale, the converted
     * two-decimal bet; when the spins gate does not pass it returns 0 and keeps the old bet_vale.
     * Example in cash mode: min 1, max 5, step 0.5, progress 30 gives 0.3 × 4 + 1 = 2.2, snapped
     * to 2.0.
     */
    private float getBetValue(int progress, boolean updatetextLayer) {
        float val = 0;
        if (AppController.getManager().getSLIDER_TYPE().equalsIgnoreCase("spins")) {
            if (SystemClock.currentThreadTimeMillis() - lastReadSeekBarTime > 40) {
                double balance = AppController.getManager().getSPINS(); // Spins balance
                double min = AppController.getManager().getSLIDER_SPIN_MIN();
                // The maximum is the balance, raised to at least the minimum and capped at the
                // slider maximum: balance 5 with minimum 10 gives 10, and balance 300 with cap 100
                // gives 100.
                double max = Math.min(Math.max(balance, min), AppController.getManager().getSLIDER_SPIN_MAX());
                double progressValue = progress / 100.0; // progress goes from 0 to 100
                double progressValue_steps = stepProgress(progressValue, max, min, AppController.getManager().getSPIN_STEPS());
                float spin_conversion = AppController.getManager().getSPIN_CONVERSION();
                float cash_conversion = AppController.getManager().getCASH_CONVERSION();
                float betValue = (float) progressValue_steps / spin_conversion * cash_conversion;
                NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
                DecimalFormat decimalFormat = (DecimalFormat) nf;
                decimalFormat.applyPattern("0.00");
                bet_vale = Float.parseFloat(decimalFormat.format(betValue));
                if (updatetextLayer) {
                    middle_wheel_text_layer.setUserBet(bet_vale);
                    outer_wheel_text_layer.setUserBet(bet_vale);

                }

                val = (float) progressValue_steps;
            }
        } else {
            double balance = AppController.getManager().getCASH();
            double min = AppController.getManager().getSLIDER_CASH_MIN();
            double max = Math.min(Math.max(balance, min), AppController.getManager().getSLIDER_CASH_MAX());
            double progressValue = progress / 100.0; // progress goes from 0 to 100
            double progressValue_steps = stepProgress(progressValue, max, min, AppController.getManager().getSLIDER_STEP());
            float betValue = (float) progressValue_steps;
            NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
            DecimalFormat decimalFormat = (DecimalFormat) nf;
            decimalFormat.applyPattern("0.00");
            bet_vale = Float.parseFloat(decimalFormat.format(betValue));
            if (updatetextLayer) {
                middle_wheel_text_layer.setUserBet(bet_vale);
                outer_wheel_text_layer.setUserBet(bet_vale);
            }
            val = (float) progressValue_steps;
        }
        return val;
    }

    @Override
    public void onBackPressed() {

        // The countdown is cancelled on back; an ad that consumes the back press keeps the
        // activity open.
        game_progress_dialog.dismissProgress();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (Chartboost.onBackPressed())
            return;
        else
            super.onBackPressed();
    }

    @Override
    public void onErrorWheel() {
        // A wheel data error retries the fetch while online and marks a fetch as pending.
        if (connectionDetector.isConnectingToInternet()) {
            wheel_loading = true;
            wheelData_binder.getWheelData();
        }
    }

    // new camps
    @Override
    public void launchCamp() {
        // Campaign auto-launch reuses the spins button's click handling, including its 5 s
        // disable.
        ll_spins.callOnClick();
    }

    @Override
    public void claimCampaign(int camp_id, int networkID) {
        // Reward claims include the network id; offline, the default connection dialog is shown
        // instead.
        if (!isDestroyed()) {
            progress_dialog.dismissProgress();
            if (connectionDetector.isConnectingToInternet()) {
                Claim_campaigns claim_campaigns = new Claim_campaigns();
                claim_campaigns.setCampaign(camp_id);
                claim_campaigns.setNetwork(networkID);
                claim_campaigns.setReferralGoal(AppController.getManager().getREFERRAL_GOAL());
                new Campaigns_Claim_Async(this, this, claim_campaigns).execute();
            } else {
                connection_dialog.showDialog_def();
            }
        }
    }

    @Override
    public void checkNxtCampaign(int network_index, int camp_id, List<Integer> networkId) {
        if (!isDestroyed()) {
            // Walks through an SDK list: an index past the end asks for the next campaign,
            // otherwise the SDK at that index is tried. With ids [6, 7], index 1 shows network 7
            // and index 2 moves on.
            if ((networkId != null) && (network_index >= networkId.size()) && (campaign_manager != null)) {
                campaign_manager.getCampaign();
            } else if (networkId != null && networkId.size() > 0) {
                local_mediation_manager.showCampaign(networkId.get(network_index), camp_id, network_index, networkId);
            } else {
                if (campaign_manager != null) {
                    campaign_manager.getCampaign();
                }
            }
        }
    }

    @Override
    public void onAdClosed() {
        // The bet is recomputed and pushed to the text layers after any ad closes.
        if (!isDestroyed()) {
            progress_dialog.dismissProgress();
        }
        getBetValue(skbar_three_wheel_game.getProgress(), true);
        AppController.getInstance().getEvenListInstance().logHomeScreenEvents("campaign_close", "", "", "", "", "", "", "", "", "", "");
    }

    @Override
    public void onAdShow() {
        AppController.getInstance().getEvenListInstance().logHomeScreenEvents("campaign_show", "", "", "", "", "", "", "", "", "", "");
    }

    @Override
    public void onSuccessGetBal() {
        // A fresh balance unlocks play, picks the slider type from the new balances and rebinds
        // the figures.
        game_progress_dialog.dismissProgress();
        enable_Slider();
        enable_color_selection();
        hide_Progress();
        resetCheck();
        setSliderType();
        config_seekBar();
        bindData();
    }

    @Override
    public void onErrorGetBal() {
        game_progress_dialog.dismissProgress();
    }


    // Referral claim reward dialog call back
    @Override
    public void call_Reward() {
        // Sends the referral reward claim only when online; taps while offline do nothing.
        if (connectionDetector.isConnectingToInternet()) {
            new UserReferralClaim_RX(this, this).claim_referralReward();
        }
    }

    @Override
    public void onSuccess_RefRewardClaim() {
        // Clears the referral progress and marks the reward claimed, so onSuccessCamp_Claim does
        // not show the dialog again.
        AppController.getManager().setUSERREFERRAL_ID(0);
        AppController.getManager().setUSER_PROGRESS(0);
        AppController.getManager().setREFERRALREWARD_CLAMSTATUS(true);
        bindData();
    }

    @Override
    public void onError_RefRewardClaim(String message) {

    }

    private Animation getScaleAnimtion() {
        // Scales from 90% to full size around the bottom centre over 200 ms, playing three times
        // in alternating directions and keeping the final frame.
        ScaleAnimation anim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f);
        anim.setFillAfter(true);
        anim.setDuration(200);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(2);
        return anim;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Chartboost.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Chartboost.onStop(this);
    }

    private CampaignModel getCampaignObject() {

        // Reads back the campaign list that convertCampListtiString stored as JSON.
        Gson g_parse = new Gson();
        return g_parse.fromJson(AppController.getManager().getCAMP_LIST_STRING(), CampaignModel.class);
    }

    private void convertCampListtiString(CampaignModel campiagnObj) {
        Gson g_parse = new Gson();
        AppController.getManager().setCAMP_LIST_STRING(g_parse.toJson(campiagnObj));
    }

    public void logOut() {
        // Clears all stored preferences and starts login in a new task that clears this one, so
        // back cannot return here.
        AppController.getManager().clearPreference();
        Intent i = new Intent(this, NewLoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    private void resetTimer_GetTournamentInfoApi() {
        // Cancels any pending request and schedules one new request 300,000 ms (five minutes)
        // later on the timer's background thread.
        if (timer != null) {
            timer.cancel(); //cancel the timer
            timer.purge();  //removes all the cancelled tasks.
        }
        timer = new Timer();
        TimerTask tournamentInfoTask = new TimerTask() {
            @Override
            public void run() {
                if (connectionDetector.isConnectingToInternet()) {
                    new Get_Tournament_Info_Async(New_Home_Screen.this, New_Home_Screen.this).execute();
                }
            }
        };
        timer.schedule(tournamentInfoTask, 300000);
    }


    @Override
    public void adMob_getInstance(RewardedVideoAd admobRewarded) {
        // Keeps the rewarded ad so the lifecycle methods can pause, resume and destroy it.
        this.admobRewarded = admobRewarded;
    }
}
