/*
 * Runs the live game screen: a web view plays the stream, five colour slots take a colour pick,
 * and a bottom dialog takes a side pick with a cash or spins wager set on a slider. Startup
 * fetches tournament info and status through async tasks, and their callbacks either open the web
 * socket or show registration. Socket text is handed to Live_Game_Manager by event name, and the
 * Live_Game_handler callbacks here redraw the slots, labels, dialogs and balances. The last info
 * payload is kept in info_model and the slot list is rebuilt from it, while balances, slider
 * limits and the wager type live in AppController's manager and are read and written across many
 * methods.
 */
package com.valranix.app;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valranix.app.adapters.Side_picks_Adapter;
import com.valranix.app.async.Check_Tournament_Status_Async;
import com.valranix.app.async.GetConfig_VideoUpload_Async;
import com.valranix.app.async.Get_Bal_Async;
import com.valranix.app.async.Get_Tournament_Info_Async;
import com.valranix.app.async.Register_Tournament_Async;
import com.valranix.app.helper_intefaces.Check_TournamentStatus_CallBack;
import com.valranix.app.helper_intefaces.GetSpinsDialogLisetner;
import com.valranix.app.helper_intefaces.Get_Bal_Call_Back;
import com.valranix.app.helper_intefaces.Side_Picks_Selected_Lisetner;
import com.valranix.app.helper_intefaces.Socket_CallBacks;
import com.valranix.app.helper_intefaces.TournamentInfo_CallBack;
import com.valranix.app.live_game.CanPickUpdate_Model;
import com.valranix.app.live_game.Info_Model;
import com.valranix.app.live_game.Live_Game_Manager;
import com.valranix.app.live_game.Live_Game_handler;
import com.valranix.app.live_game.Live_WinningDialog_CallBack;
import com.valranix.app.live_game.Live_Winning_Dialog;
import com.valranix.app.live_game.Live_registration_Dialog;
import com.valranix.app.live_game.New_TexThumbSeekBar;
import com.valranix.app.live_game.PlayerCountModel;
import com.valranix.app.live_game.Round_End_Model;
import com.valranix.app.live_game.Round_Start_model;
import com.valranix.app.live_game.TournamentEnd_Model;
import com.valranix.app.live_game.Tournament_RegistrationCallBack_OnLive;
import com.valranix.app.live_game.WebSocket_Manager;
import com.valranix.app.model.Register_Tournament_Req_Model;
import com.valranix.app.utils.ConnectionDetector;
import com.valranix.app.utils.Connection_Listener;
import com.valranix.app.utils.GetSpins_Dialog;
import com.valranix.app.utils.NetworkReceiver;
import com.valranix.app.webUtils.Web_Constant;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import org.json.JSONException;
import org.json.JSONObject;

public class Live_Game_Activity extends AppCompatActivity
        implements Socket_CallBacks, Side_Picks_Selected_Lisetner, Live_Game_handler,
        Check_TournamentStatus_CallBack, Tournament_RegistrationCallBack_OnLive, Connection_Listener,
        GetSpinsDialogLisetner, Live_WinningDialog_CallBack, TournamentInfo_CallBack, Get_Bal_Call_Back {

    /**
     * Close codes compared in onFailure_skt_with_codeStatus and onCloseTournament. Only 401 and
     * 4001 have their own case there, so 404 and 4000 take the default retry path.
     */
    private final int UNAUTHORIZED = 401;
    private final int UNKNOWN = 404;
    private final int SERVERDISCONNECTED = 4000;
    private final int TOURNAMENTCLOSED = 4001;
    /**
     * Latest info payload. getFinalList returns null until it is set, so slot layout and pick
     * restoring do nothing before the first info event.
     */
    private Info_Model info_model;
     /**
      * Loading overlay over the player. It is hidden two seconds after the page first commits, or
      * two seconds after the page calls app.hideProgress.
      */
     FrameLayout player_progress;
    /**
     * Current game socket, replaced on each connect by initializeWebSocket. Sends through it
     * assume it is non-null, which only holds after a connect has run.
     */
    private WebSocket webSocket;
    private ConnectionDetector connectionDetector;
    /**
     * "noti" makes startup compare the tournament with t_id, and makes leaving start the home
     * screen in a fresh task. Any other value returns a result to the caller.
     */
    private String cameFrom = "0";
    private Live_Game_Manager live_game_manager;
    /**
     * Registered in configureNetWorkeventListener and unregistered in onDestroy. Its reconnect
     * events reload the player.
     */
    private NetworkReceiver receiver;
    private GetConfig_VideoUpload_Async getConfig_videoUpload_async;
    /**
     * Tournament id passed in along with "camefrom". onSuccessTournamentInfo compares it with the
     * loaded tournament id.
     */
    private String t_id = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake while the stream plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.nxt_sch));
        setContentView(R.layout.activity_live__game_);
        // The manager is built before inIt hands it the web view, and before any socket callback
        // can route events to it.
        live_game_manager = new Live_Game_Manager(this,this);
        connectionDetector = new ConnectionDetector(this);


        // Requests the video upload config at launch. It is requested again after each status
        // check, and when a tournament end names a next tournament.
        new GetConfig_VideoUpload_Async().getVideoUploadConfig();

        // The receiver reports connectivity changes back through on_wifiReconnected and
        // on_mobilenetworkReconnected.
        configureNetWorkeventListener();

        // t_id is only read when "camefrom" is also present; otherwise it stays "0".
        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("camefrom") && getIntent().hasExtra("t_id")) {
                cameFrom = getIntent().getStringExtra("camefrom");
                t_id = getIntent().getStringExtra("t_id");
            } else if (getIntent().hasExtra("camefrom")) {
                cameFrom = getIntent().getStringExtra("camefrom");
            }
        }

       AppController.getInstance().getEvenListInstance().logLiveGameEvent("live_page_open",
              "","","","","","","","","","");

        // inIt branches on cameFrom, so the extras must be read first.
        inIt();
        // Slots start locked. The lock is applied one second later, and any side-pick dialog is
        // dismissed at once.
        colorSelctionAccess(false);

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Wires up the toolbar, web view, pull-to-refresh and touch feedback, loads the player and the
     * balance, then starts the tournament lookup. With cameFrom "noti" the info request always
     * runs. Otherwise it needs a connection: it requests info when no tournament id is stored or
     * the id is "0", and runs a status check for the stored id in every other case. Outside "noti"
     * and offline, nothing is requested.
     */
    private void inIt() {
        getConfig_videoUpload_async = new GetConfig_VideoUpload_Async();
        Toolbar tbrlive_show = findViewById(R.id.tbrlive_show);
        TextView txt_player_count = findViewById(R.id.txt_player_count);
        player_progress= findViewById(R.id.player_progress);
        SwipeRefreshLayout swipeRefreshLayout= findViewById(R.id.swiperefresh);

        tbrlive_show.setNavigationIcon(R.drawable.back_white);
        setSupportActionBar(tbrlive_show);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The back arrow goes through onBackPressed, so the socket is closed before the activity
        // finishes.
        tbrlive_show.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        WebView live_web_view = findViewById(R.id.live_web_view);
        live_web_view.getSettings();
        live_web_view.setBackgroundColor(Color.BLACK);
        // JavaScript is needed for the page's player and for the "app" bridge registered below.
        // Media may start playing without a tap.
        live_web_view.getSettings().setJavaScriptEnabled(true);
        live_web_view.getSettings().setMediaPlaybackRequiresUserGesture(false);
        live_web_view.addJavascriptInterface(new WebViewJavaScriptInterface(Live_Game_Activity.this), "app");
        live_web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);

                // Hides the overlay two seconds after the first frame is visible. This runs
                // alongside the page's own hideProgress call.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        player_progress.setVisibility(View.INVISIBLE);
                    }
                },2000);

            }
        });
        // The manager keeps the web view so the reconnect callbacks can reload it.
        live_game_manager.setLiveWebView(live_web_view);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the player. The spinner is stopped at once rather than waiting for the
                // page.
                live_web_view.reload();
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

         live_web_view.setOnTouchListener(new View.OnTouchListener() {
             @Override
             public boolean onTouch(View v, MotionEvent event) {

                 // Pressing on the player slides the player-count label to -5 px so it shows.
                 // Releasing slides it back to -200 px after 500 ms. Returning false leaves the
                 // touch to the web view.
                 switch(event.getAction()){
                     case MotionEvent.ACTION_DOWN:
                        txt_player_count.animate().translationX(-5f).setDuration(200).start();
                        break;

                     case MotionEvent.ACTION_UP:
                         txt_player_count.animate().translationX(-200f).setStartDelay(500).setDuration(300).start();
                         break;
                 }
                 return false;
             }
         });


        setData((TextView) findViewById(R.id.txt_live_balance), live_web_view);

        // A notification launch always reloads tournament info, because onSuccessTournamentInfo
        // must compare the loaded id with t_id.
        if (cameFrom.equalsIgnoreCase("noti")) {
           new Get_Tournament_Info_Async(this,this).execute();
        } else {
            if (connectionDetector.isConnectingToInternet()) {
                if (AppController.getManager().getTOURNAMEN_ID() != null) {
                    if (AppController.getManager().getTOURNAMEN_ID().equalsIgnoreCase("0")) {
                        new Get_Tournament_Info_Async(this,this).execute();
                    } else {
                        new Check_Tournament_Status_Async(this, this, AppController.getManager().getTOURNAMEN_ID()).execute();
                    }
                } else {
                    new Get_Tournament_Info_Async(this,this).execute();
                }
            }
        }
    }


    /**
     * Listens for the connectivity-change broadcast. onDestroy unregisters the receiver.
     */
    private void configureNetWorkeventListener() {

        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        receiver = new NetworkReceiver();
        receiver.bind_netwrk_Listener(this);
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Colours the slots from info_model and grows each collapsed slot in turn. Returns null when
     * no info has arrived, and then nothing animates.
     */
    private ArrayList<LinearLayout> config_Color_Selection() {
        ArrayList<LinearLayout> ll_finalLst = null;
        ll_finalLst = getFinalList();

        if (ll_finalLst != null && ll_finalLst.size() > 0) {
            animateLayout(ll_finalLst, 0, false);
        }


        return ll_finalLst;
    }

    /**
     * Opens a socket to the game server with the stored tournament token as a header. The
     * WebSocket_Manager listener is also handed to the manager, which later stores tournament-end
     * data on it. Shutting down the dispatcher's executor lets its threads end once queued work is
     * done. Each connect builds a new local client, so nothing else is submitted to this one.
     */
    private WebSocket initializeWebSocket() {

        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder().url(Web_Constant.SOCKET_URL)
                .addHeader("token", AppController.getManager().getTOURNAMENT_TOKEN()).build();

        WebSocket_Manager listener = new WebSocket_Manager(Live_Game_Activity.this);
        live_game_manager.setWebSocket_manager(listener);
        WebSocket webSocket = client.newWebSocket(request, listener);
        client.dispatcher().executorService().shutdown();

        return webSocket;
    }

    /**
     * Shows the balance and loads the player page into the web view.
     */
    private void setData(TextView txt_cash, WebView webView) {
        updateBalance(txt_cash);
        webView.loadUrl("https://s3.amazonaws.com/example-bucket/twitchPlayerAndroid.html");
    }

    /**
     * Chooses what the balance label shows. With slider preference "default", cash is shown unless
     * cash is zero and spins are not; for example cash 0 with 12 spins shows "12" with the spins
     * icon. Otherwise the stored slider type decides: "cash" shows cash unless it is zero, and
     * "spins" shows spins unless they are zero, each falling back to the other. Any other type
     * leaves the label unchanged.
     */
    private void updateBalance(TextView txt_cash) {

        // Locale.ENGLISH fixes the decimal point, so 2.5 prints as "2.50" on any device.
        DecimalFormat df_d = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        df_d.applyPattern("0.00");
        if (AppController.getManager().getSLIDER_PREFRENCE().equalsIgnoreCase("default")) {
            if (AppController.getManager().getCASH() == 0) {
                if (AppController.getManager().getSPINS() == 0) {
                    txt_cash.setText(df_d.format(AppController.getManager().getCASH()));
                    txt_cash.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cashout_icon_medium, 0, 0, 0);
                } else {
                    txt_cash.setText((String.valueOf(AppController.getManager().getSPINS())));
                    txt_cash.setCompoundDrawablesWithIntrinsicBounds(R.drawable.spins_icon, 0, 0, 0);
                }

            } else {
                txt_cash.setText(df_d.format(AppController.getManager().getCASH()));
                txt_cash.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cashout_icon_medium, 0, 0, 0);
            }

        } else {

            if (AppController.getManager().getLIVE_SLD_TYPE().equalsIgnoreCase("cash")) {
                if (AppController.getManager().getCASH() == 0) {
                    txt_cash.setText((String.valueOf(AppController.getManager().getSPINS())));
                    txt_cash.setCompoundDrawablesWithIntrinsicBounds(R.drawable.spins_icon, 0, 0, 0);
                } else {
                    txt_cash.setText(df_d.format(AppController.getManager().getCASH()));
                    txt_cash.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cashout_icon_medium, 0, 0, 0);
                }
            } else if (AppController.getManager().getLIVE_SLD_TYPE().equalsIgnoreCase("spins")) {
                if (AppController.getManager().getSPINS() == 0) {
                    txt_cash.setText(df_d.format(AppController.getManager().getCASH()));
                    txt_cash.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cashout_icon_medium, 0, 0, 0);
                } else {
                    txt_cash.setText((String.valueOf(AppController.getManager().getSPINS())));
                    txt_cash.setCompoundDrawablesWithIntrinsicBounds(R.drawable.spins_icon, 0, 0, 0);
                }
            }
        }


    }

    /**
     * true shows the spin count and false shows cash to two decimals, each with its icon. No
     * balance checks happen here.
     */
    private void toggelSpinBal(TextView txt_cash, boolean value) {
        DecimalFormat df_d = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        df_d.applyPattern("0.00");

        if (value) {
            txt_cash.setText((String.valueOf(AppController.getManager().getSPINS())));
            txt_cash.setCompoundDrawablesWithIntrinsicBounds(R.drawable.spins_icon, 0, 0, 0);
        } else {
            txt_cash.setText(df_d.format(AppController.getManager().getCASH()));
            txt_cash.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cashout_icon_medium, 0, 0, 0);
        }

    }

    /**
     * Builds the slot list from the five fixed layouts and info_model's colour picks. Returns null
     * when info_model is unset.
     */
    private ArrayList<LinearLayout> getFinalList() {
        ArrayList<LinearLayout> ll_finalLst = null;
        ArrayList<LinearLayout> ll_layout = getLayoutArray();

        Iterator<LinearLayout> iterator = ll_layout.iterator();


        if (info_model != null) {

            ll_finalLst = config_Color_selection(info_model.getPayload().getColorPicks(), iterator);
        }
        return ll_finalLst;

    }

    /**
     * Pairs each colour pick with the next free slot in order. Each paired slot is painted, made
     * non-clickable and tagged with a map of "cid" and "cname". Picks past the fifth slot are
     * dropped, and slots beyond the pick count are neither painted nor returned. Color.parseColor
     * throws on a colour string it cannot read.
     */
    private ArrayList<LinearLayout> config_Color_selection(ArrayList<Info_Model.ColorPicks> colorPicks, Iterator<LinearLayout> iterator) {
        ArrayList<LinearLayout> ll_layoutFinal = new ArrayList<>();
        LinearLayout ll_slot;
        for (Info_Model.ColorPicks color : colorPicks) {

            if (iterator.hasNext()) {
                ll_slot = iterator.next();
                ll_slot.setBackgroundColor(Color.parseColor(color.getColor()));
                ll_slot.setClickable(false);
                // sendColor, getPrevSelectedLayout and the title text later read this tag map.
                ll_slot.setTag(getColorHM(color.getId(), color.getName()));
                ll_layoutFinal.add(ll_slot);
            }
        }

        return ll_layoutFinal;
    }

    /**
     * Tag map for a slot: "cid" is the id sent to the server, and "cname" is shown as "- NAME
     * SELECTED".
     */
    private HashMap<String, String> getColorHM(String id, String name) {


        HashMap<String, String> HM = new HashMap<>();

        HM.put("cid", id);
        HM.put("cname", name);

        return HM;
    }

    /**
     * This order fixes which colour pick lands in which slot.
     */
    private ArrayList<LinearLayout> getLayoutArray() {
        ArrayList<LinearLayout> ll_Layout = new ArrayList<>();
        ll_Layout.add((LinearLayout) findViewById(R.id.ll_Color_one));
        ll_Layout.add( (LinearLayout) findViewById(R.id.ll_Color_two));
        ll_Layout.add((LinearLayout) findViewById(R.id.ll_Color_three));
        ll_Layout.add((LinearLayout) findViewById(R.id.ll_Color_four));
        ll_Layout.add((LinearLayout) findViewById(R.id.ll_Color_five));

        return ll_Layout;
    }

    /**
     * Disables the tapped slot for two seconds so repeated taps cannot send several picks, then
     * sends the pick.
     */
    public void config_layout_Animation_live(View view) {

        view.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                view.setEnabled(true);
            }
        }, 2000);

        sendColor(view);
    }

    /**
     * Collapses a slot other than the chosen one from weight 1 to 0 over 400 ms. Slots are
     * compared by the string form of their tag maps, so two slots with equal id and name count as
     * the same slot. The animation always starts from 1, whatever the slot's current weight.
     */
    private void animatePickedColor(LinearLayout anotherLay, LinearLayout selectedLay) {

        if (!(selectedLay.getTag().toString().equalsIgnoreCase(anotherLay.getTag().toString()))) {

            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
            valueAnimator.setDuration(400);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    ((LinearLayout.LayoutParams) anotherLay.getLayoutParams()).weight =
                            (float) (animation.getAnimatedValue());
                    anotherLay.requestLayout();
                }
            });

            valueAnimator.start();
        }
    }

    /**
     * Grows the slots one after another. A slot at weight 0 animates to 1 over 400 ms after a 400
     * ms delay, and the end of that animation starts the next index. A slot not at 0 is skipped at
     * once. With five collapsed slots the chain takes about four seconds, and the side-pick marker
     * is hidden at every step.
     */
    private void animateLayout(final ArrayList<LinearLayout> ll_finalLst, final int index, final boolean reverse) {
        hideSidePickLayout();
        final LinearLayout anotherLay = ll_finalLst.get(index);


        // The check is for exactly 0, so a slot stopped partway is treated as expanded and
        // skipped.
        if (((LinearLayout.LayoutParams) anotherLay.getLayoutParams()).weight == 0f) {


            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(400);
            valueAnimator.setStartDelay(400);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    if ((index + 1) < ll_finalLst.size()) {
                        animateLayout(ll_finalLst, index + 1, reverse);
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ((LinearLayout.LayoutParams) anotherLay.getLayoutParams()).weight =
                            (float) (animation.getAnimatedValue());
                    anotherLay.requestLayout();
                }
            });

            valueAnimator.start();

        } else {
            if ((index + 1) < ll_finalLst.size()) {
                animateLayout(ll_finalLst, index + 1, reverse);
            }

        }


    }

    /**
     * Builds and shows the side-pick dialog. It is full screen, transparent, anchored to the
     * bottom, undimmed, and cannot be cancelled with back or an outside tap. The slider is set up
     * for cash or spins before the switch listener is attached, so the setChecked calls during
     * setup do not run toggelSliderHandler. The dialog is registered with the manager before it
     * shows and cleared when it is dismissed; other methods check that reference so they do not
     * open a second dialog.
     */
    private Dialog showSidePicks() {

        final Dialog mDialog = new Dialog(this);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.side_picks_layout);
        mDialog.setCancelable(false);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);

        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_sidePicks;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(mDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(lp);
        mDialog.getWindow().setDimAmount(0f);


        final TextView txt_player_count=  findViewById(R.id.txt_player_count);
        final New_TexThumbSeekBar skbar_side_Picks = mDialog.findViewById(R.id.skbar_side_Picks);
        final TextView txt_slide_amnt_live = mDialog.findViewById(R.id.txt_slide_amnt_live);

        FrameLayout live_slider_frame = mDialog.findViewById( R.id.live_slider_frame);
        LinearLayout ll_buy_dialog = mDialog.findViewById(R.id.ll_buy_dialog);
        ImageView img_cancel = mDialog.findViewById(R.id.img_cancel);
        LinearLayout ll_child = mDialog.findViewById(R.id.ll_child);

        LinearLayout ll_top = mDialog.findViewById( R.id.ll_top);

        // The slider settings also rewrite LIVE_SLD_TYPE, which onSelectedSidePickItem reads to
        // decide what to send. Once the switch is used, the chosen type is kept while it has a
        // balance.
        final SwitchCompat spinCashSelecter = mDialog.findViewById(R.id.spinCashSelecter);
        // "selected" means the user has used the switch. Otherwise the default rules pick the
        // balance that has funds.
        if (AppController.getManager().getSLIDER_PREFRENCE().equalsIgnoreCase("selected")) {
            selectedSliderSettings(skbar_side_Picks, live_slider_frame, spinCashSelecter, ll_buy_dialog);
        } else {
            defaultSLiderSettings(skbar_side_Picks, live_slider_frame, spinCashSelecter, ll_buy_dialog);
        }
        spinCashSelecter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggelSliderHandler(isChecked, skbar_side_Picks, spinCashSelecter, ll_buy_dialog);
            }
        });

        // The buy row gets a click action only when the store is active.
        if (info_model != null) {

            if (info_model.getPayload() != null) {

                if (info_model.getPayload().getStore() != null) {

                    if (info_model.getPayload().getStore().isActive()) {

                        ll_buy_dialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                live_game_manager.callBuy_Webpage();
                            }
                        });
                    }
                }
            }
        }

         // Same behaviour as on the web view: the player-count label shows on press and hides
         // after release.
         ll_top.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        txt_player_count.animate().translationX(-5f).setDuration(200).start();
                        break;

                    case MotionEvent.ACTION_UP:
                        txt_player_count.animate().translationX(-200f).setStartDelay(500).setDuration(300).start();
                        break;
                }
                return false;
            }
        });

        // Closing the dialog also leaves the screen.
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                onBackPressed();
            }
        });

        // The amount hint fades in only at position 0 and is hidden at every other position.
        skbar_side_Picks.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                if (progress < 1) {
                    txt_slide_amnt_live.animate().alpha(1f).setDuration(100).start();
                } else {
                    txt_slide_amnt_live.setAlpha(0f);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Clearing the manager's reference lets checkSidePicksSelection open the dialog again. The
        // colour slots are locked as well.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                live_game_manager.setDialogInstance(null);
                colorSelctionAccess(false);

            }
        });
        final RecyclerView rcv_sidePicks = mDialog.findViewById(R.id.rcv_sidePicks);


        // The dialog is only shown when side picks exist. Otherwise it is built and returned, but
        // never shown or registered.
        if (info_model.getPayload().getSidePicks() != null && info_model.getPayload().getSidePicks().size() > 0) {
            final Side_picks_Adapter side_picks_adapter = new Side_picks_Adapter(this,
                    info_model.getPayload().getSidePicks(), this, mDialog, skbar_side_Picks);


            if (!mDialog.isShowing()) {
                // With no cash and no spins the pick list is hidden. Otherwise the adapter is
                // attached 500 ms later, after the dialog has opened.
                if (AppController.getManager().getSPINS() == 0 && AppController.getManager().getCASH() == 0) {
                    ll_child.setVisibility(View.GONE);
                } else {
                    ll_child.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            rcv_sidePicks.setAdapter(side_picks_adapter);
                        }
                    }, 500);

                }

                live_game_manager.setDialogInstance(mDialog);


               // Showing a dialog on a finishing or destroyed activity fails, so the show is
               // skipped in that case.
               if(!isDestroyed()&&!isFinishing()) {
                   mDialog.show();
               }
            }
        }


        return mDialog;
    }

    private ArrayList<HashMap<String, String>> prepareList() {
        HashMap<String, String> HM = null;

        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
        HM = new HashMap<>();
        HM.put("mul_val", "2");
        HM.put("icon_id", String.valueOf(R.drawable.emoji_1));
        HM.put("color", "#28B5C3");
        arrayList.add(HM);
        HM = new HashMap<>();
        HM.put("mul_val", "2");
        HM.put("icon_id", String.valueOf(R.drawable.emoji_2));
        HM.put("color", "#E7D252");
        arrayList.add(HM);
        HM = new HashMap<>();
        HM.put("mul_val", "3");
        HM.put("icon_id", String.valueOf(R.drawable.emoji_3));
        HM.put("color", "#353535");
        arrayList.add(HM);
        HM = new HashMap<>();
        HM.put("mul_val", "15");
        HM.put("icon_id", String.valueOf(R.drawable.emoji_4));
        HM.put("color", "#F2ABEA");
        arrayList.add(HM);
        HM = new HashMap<>();
        HM.put("mul_val", "15");
        HM.put("icon_id", String.valueOf(R.drawable.emoji_5));
        HM.put("color", "#F27446");
        arrayList.add(HM);

        return arrayList;
    }


    /**
     * Logs the pick, sends its JSON, and shows the win estimate only when OkHttp accepts the
     * message. send returns false once the socket is closing, closed or failed; the user is then
     * asked to try again.
     */
    private void sendSideBet(String id, String wallet_type, String amount, double s_amount, int multiplier) {

        String my_msg = "";

       AppController.getInstance().getEvenListInstance().logLiveGameEvent("live_side_pick",
               "selected",id,"virtual_currency_name",
               wallet_type,"value",amount,"","","","");

       my_msg = live_game_manager.getSidePickJson(id, wallet_type, amount);
        if (!webSocket.send(my_msg)) {
            Toast.makeText(this, "Please try again.", Toast.LENGTH_SHORT).show();
        } else {
            showwagerAmount(wallet_type, amount, s_amount, multiplier);
        }


    }

    /**
     * Shows or hides the side-pick win estimate. For type "cash", amount is the dollar stake.
     * For any other type, amount is a spin count and s_amount is its money value. The call
     * ("0", "0", 0, 0) resets the estimate: it takes the spins branch, produces "0.00" and hides
     * the estimate.
     */
    private void showwagerAmount(String type, String amount, double s_amount, int multiplier) {

        double s_amnt;
        double sPick_win_est;
        DecimalFormat form_wager;

        form_wager = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        form_wager.applyPattern("0.00");

        // The displayed stake comes from the amount string, while the estimate comes from
        // s_amount. For cash the callers pass the same value as both.
        if (type.equalsIgnoreCase("cash")) {

            s_amnt = Double.parseDouble(amount);
            // Estimate is stake × multiplier; 1.75 × 3 shows "$5.25".
            sPick_win_est = sidePickWinEstimation(s_amount, multiplier);
            live_game_manager.setSIDE_PICK_estData("$" + form_wager.format(s_amnt),
                    "$" + form_wager.format(sPick_win_est));
            if (type.equalsIgnoreCase("0")) {
                live_game_manager.hideWinningEstimation();
            } else {
                live_game_manager.showWinningEstimation();
            }

        } else {

            // For spins, the estimate is money value × multiplier as a two-decimal string, so 0.50 ×
            // 3 gives "1.50".
            String estimate = getMulVal_SpinBet(s_amount, multiplier);
            Log.e("CheckVal-->","//"+estimate+"//"+s_amount+"//"+multiplier);
            // The estimate string is parsed back to a double. getMulVal_SpinBet formats with the
            // English locale, so the string has the '.' decimal point that parseDouble reads.
            s_amnt = Double.parseDouble(estimate);

            if (type.equalsIgnoreCase("0")) {
                live_game_manager.hideWinningEstimation();
            } else {

                // Singular only for exactly "1": "1 SPIN" versus "25 SPINS".
                if (amount.equalsIgnoreCase("1")) {
                    live_game_manager.setSIDE_PICK_estData(amount + " SPIN", "$" + form_wager.format(s_amnt));
                } else {
                    live_game_manager.setSIDE_PICK_estData(amount + " SPINS", "$" + form_wager.format(s_amnt));
                }
                live_game_manager.showWinningEstimation();
            }
        }


    }


    /**
     * Socket text is parsed and routed on the UI thread, because the manager's handlers touch
     * views. Messages without an "event" field are ignored, and text that is not JSON is logged
     * and dropped.
     */
    @Override
    public void onMessageReceived_skt(final String text) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = null;
                try {

                    jsonObject = new JSONObject(text);
                    if (jsonObject.has("event")) {

                        live_game_manager.setResponseType(jsonObject.getString("event"), text);
                    }
                } catch (JSONException e) {
                    Log.e("ExpInSocketJson", "-->" + e.getMessage());

                }
            }
        });
    }

    /**
     * On a socket failure the slots collapse at once. One second later, if the activity still
     * exists, the side-pick marker and the title are cleared and the manager's retry dialog opens.
     */
    @Override
    public void onFailure_skt(String error) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reverseAnimationOnDisconnected();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                       if(!isDestroyed()) {
                           hideSidePickLayout();
                           clearBarText();
                           live_game_manager.showRetryDialog(Live_Game_Activity.this);
                       }
                    }
                }, 1000);

            }
        });


    }

    /**
     * Routes a socket close by status code. 401 collapses the slots and shows registration after
     * one second. 4001 runs tournamentClose when an end payload came with it, and does nothing
     * without one. Any other code waits one second, then collapses the slots and offers a retry
     * while the activity is neither finishing nor destroyed.
     */
    @Override
    public void onFailure_skt_with_codeStatus(String error, int status, final TournamentEnd_Model tournamentEnd_model) {

        switch (status) {
            case UNAUTHORIZED:

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        reverseAnimationOnDisconnected();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clearBarText();
                                showRegisterationDialog();
                            }
                        }, 1000);
                    }
                });


                break;
            case TOURNAMENTCLOSED:

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tournamentEnd_model != null) {

                            tournamentClose(tournamentEnd_model);
                        }
                    }
                });


                break;


            default:

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(!isFinishing()&&!isDestroyed()) {
                                    reverseAnimationOnDisconnected();
                                    hideSidePickLayout();
                                    clearBarText();
                                    live_game_manager.showRetryDialog(Live_Game_Activity.this);
                                }

                            }
                        }, 1000);
                    }
                });

                break;
        }

    }

    /**
     * Runs when a side pick is chosen in the dialog. pos is the slider position as a percentage
     * from 0 to 100. multiplier is used in the win estimate.
     */
    @Override
    public void onSelectedSidePickItem(String id, String color, final Dialog dialog, int pos, String iconurl, int multiplier) {

        // The flag is set before the send; sidePickAck later overwrites it with the server's
        // answer.
        live_game_manager.setSidePick(true);

        // Dismissing runs the dialog's dismiss listener, which clears the manager's reference and
        // locks the colour slots.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        final TextView txt_win_amt = findViewById(R.id.txt_win_amt);

        // Clears the previous round's win text before the new wager.
        txt_win_amt.setText("");
        if (txt_win_amt.getVisibility() == View.VISIBLE) {
            txt_win_amt.setVisibility(View.GONE);
        }

        // The colour and icon URL are kept on the emoji view's tag until sidePickAck calls
        // animateSelectedEmoji.
        HashMap<String, String> HM = new HashMap<>();
        HM.put("color", color);
        HM.put("url", iconurl);
        ((SimpleDraweeView) findViewById(R.id.img_emo)).setTag(HM);

        // The upper bound is the spin balance clamped into [spin min, spin max], and stepProgress
        // maps pos onto [min, bound]. Example: 40 spins, min 10, max 100, step 5 and pos 50 give a
        // bound of 40, so 0.5 × 30 + 10 = 25 spins. With a spin conversion of 100 and a rate of 5,
        // that is worth 1.25.
        if (AppController.getManager().getLIVE_SLD_TYPE().equalsIgnoreCase("spins")) {

            double spin_min = AppController.getManager().getLIVE_SLIDER_SPIN_MIN();

            double final_spins = stepProgress(pos / 100.0,
                    Math.min(Math.max(AppController.getManager().getSPINS(), spin_min),
                    AppController.getManager().getLIVE_SLIDER_SPIN_MAX()),
                    spin_min, AppController.getManager().getLIVE_SLIDER_SPIN_STEPS());

            // Whole-spin steps give whole values, so the int cast is the count that is sent.
            int val = (int) final_spins;


            DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
            df.applyPattern("0.00");

            // Converts spins to a money value for the estimate: final_spins /
            // LIVE_SLIDER_SPIN_CONVERSION_VAL × LIVE_SLIDER_CONVERSION_VAL, rounded to two
            // decimals through the formatter.
            double conversion_value = (final_spins / AppController.getManager().getLIVE_SLIDER_SPIN_CONVERSION_VAL()) *
                    AppController.getManager().getLIVE_SLIDER_CONVERSION_VAL();


            sendSideBet(id, "spins", String.valueOf(val), Double.parseDouble(df.format(conversion_value)), multiplier);

        } else if (AppController.getManager().getLIVE_SLD_TYPE().equalsIgnoreCase("cash")) {
            double cash_min = AppController.getManager().getLIVE_SLIDER_CASH_MIN();

            double final_cash = stepProgress(pos / 100.0,
                    Math.min(Math.max(AppController.getManager().getCASH(), cash_min),
                    AppController.getManager().getLIVE_SLIDER_CASH_MAX()),
                    cash_min, AppController.getManager().getLIVE_SLIDER_CASH_STEP());

            DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
            df.applyPattern("0.00");

            sendSideBet(id, "cash", df.format(final_cash), Double.parseDouble(df.format(final_cash)), multiplier);
        }

    }


    /**
     * Multiplies and formats to two decimals with a '.' point; 0.5 × 3 gives "1.50".
     */
    private String getMulVal_SpinBet(double value, int multiplier) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        df.applyPattern("0.00");

        return df.format(value*multiplier);
    }

    /**
     * Converts a spin count to money as bet_amnt / LIVE_SLIDER_SPIN_CONVERSION_VAL ×
     * LIVE_SLIDER_CONVERSION_VAL, rounded to two decimals. With a spin conversion of 100 and a rate
     * of 5, 20 spins give 1.00. A zero spin conversion with a non-zero amount gives infinity, which
     * the format-and-parse round trip can't carry.
     */
    private double convertSpinValToBetVal(double bet_amnt) {
        double con_val = (bet_amnt / AppController.getManager().getLIVE_SLIDER_SPIN_CONVERSION_VAL()) *
                AppController.getManager().getLIVE_SLIDER_CONVERSION_VAL();

        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        df.applyPattern("0.00");
        return  Double.parseDouble(df.format(con_val));
    }




    /**
     * Shrinks the side-pick marker only when it is fully shown. A marker in the middle of an
     * animation is left as it is.
     */
    private void hideSidePickLayout() {
        LinearLayout ll_parentsidePick = findViewById(R.id.ll_parentsidePick);

        if (ll_parentsidePick.getScaleX() == 1) {
            ll_parentsidePick.animate().scaleX(0).scaleY(0).setStartDelay(200).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200).start();
        }
    }

    /**
     * Reads the colour and icon URL from the emoji view's tag and loads the icon. It then tints
     * the side-pick background with that colour through SRC_ATOP and scales the marker in after
     * 500 ms. Colour slots are locked first. Without a tag map, only a toast is shown.
     */
    private void animateSelectedEmoji() {
        HashMap<String, String> HM;

        SimpleDraweeView img_emo = findViewById(R.id.img_emo);
        HM = getHMfromTag(img_emo);
        if (HM != null) {

            colorSelctionAccess(false);
            LinearLayout ll_parentsidePick = findViewById(R.id.ll_parentsidePick);
            LinearLayout ll_childsidePick = findViewById(R.id.ll_childsidePick);
            TextView txt_win_amt = findViewById(R.id.txt_win_amt);
            img_emo.setImageURI(Uri.parse(HM.get("url")));
            Drawable scoreTile = ContextCompat.getDrawable(this, R.drawable.side_pick_bg);
            scoreTile.setColorFilter(new PorterDuffColorFilter(Color.parseColor(HM.get("color")), PorterDuff.Mode.SRC_ATOP));
            ll_childsidePick.setBackground(scoreTile);

            ll_parentsidePick.animate().scaleX(1).scaleY(1).setStartDelay(500).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200).start();

        } else {
            Toast.makeText(this, "Something went wrong in emoji selection!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Closes the socket, then finishes the activity 700 ms later.
     */
    @Override
    public void onBackPressed() {
        diconnectSockect();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                finishActivity();
            }
        },700);
    }

    /**
     * A notification launch finishes and starts the home screen in a new task that replaces the
     * current one. Otherwise result code 5, with "update" and "t_info" set to "yes", goes back to
     * the caller.
     */
    private void finishActivity() {
        if (cameFrom.equalsIgnoreCase("noti")) {


            Intent intent = new Intent(Live_Game_Activity.this, New_Home_Screen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
            startActivity(intent);
        } else {

            Intent intent = new Intent();
            intent.putExtra("update", "yes");
            intent.putExtra("t_info", "yes");
            setResult(5, intent);
            finish();
        }

    }

    /**
     * 1000 is the normal-closure code. The field keeps the closed socket, so later sends on it
     * return false and show the retry toast.
     */
    private void diconnectSockect() {


        if (webSocket != null) {


            webSocket.close(1000, "Closing connection!");
        }
    }


    /**
     * Cash is preferred when positive, then spins. With neither, cash is chosen and the slider is
     * disabled under an overlay. The choice is written to LIVE_SLD_TYPE. It also syncs the switch
     * (tag 0 and unchecked for cash, tag 1 and checked for spins) and the balance label.
     */
    private void defaultSLiderSettings(New_TexThumbSeekBar sldSideCash, FrameLayout live_slider_frame, SwitchCompat spinCashSelecter, LinearLayout ll_buy) {
        if (AppController.getManager().getCASH() > 0) {
            //cash available
            AppController.getManager().setLIVE_SLD_TYPE("cash");

            spinCashSelecter.setTag(0);
            spinCashSelecter.setChecked(false);

            sldSideCash.setEnabled(true);
            sldSideCash.invalidate();


            live_slider_frame.setForeground(null);

            if (AppController.getManager().getSPINS() > 0) {
                spinCashSelecterHandler(spinCashSelecter, true, true, ll_buy);
            } else {
                spinCashSelecterHandler(spinCashSelecter, true, false, ll_buy);
            }
        } else {
            if (AppController.getManager().getSPINS() > 0) {
                //spins available
                AppController.getManager().setLIVE_SLD_TYPE("spins");
                sldSideCash.setEnabled(true);
                sldSideCash.invalidate();

                spinCashSelecter.setTag(1);
                spinCashSelecter.setChecked(true);
                live_slider_frame.setForeground(null);

                if (AppController.getManager().getCASH() > 0) {
                    spinCashSelecterHandler(spinCashSelecter, false, true, ll_buy);
                } else {
                    spinCashSelecterHandler(spinCashSelecter, false, false, ll_buy);
                }

            } else {
                if (AppController.getManager().getSPINS() == 0 && AppController.getManager().getCASH() == 0) {
                    AppController.getManager().setLIVE_SLD_TYPE("cash");
                    live_slider_frame.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.slider_forground, null));
                    sldSideCash.invalidate();
                    sldSideCash.setEnabled(false);

                    spinCashSelecter.setTag(0);
                    spinCashSelecter.setChecked(false);
                    spinCashSelecterHandler(spinCashSelecter, true, false, ll_buy);

                } else {
                    AppController.getManager().setLIVE_SLD_TYPE("cash");
                    live_slider_frame.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.slider_forground, null));
                    sldSideCash.invalidate();
                    sldSideCash.setEnabled(false);

                    spinCashSelecter.setTag(0);
                    spinCashSelecter.setChecked(false);
                    spinCashSelecterHandler(spinCashSelecter, true, false, ll_buy);
                }
            }

        }
    }

    /**
     * Works like defaultSLiderSettings but honours the stored type. The chosen balance is used
     * while it is positive, then the other one; with neither, cash is chosen and the slider is
     * disabled under the overlay. Example: type "spins" with 0 spins and 2.50 cash switches to an
     * enabled cash slider. A stored type other than "cash" or "spins" gives the disabled cash
     * slider whatever the balances.
     */
    private void selectedSliderSettings(New_TexThumbSeekBar sldSideCash, FrameLayout live_slider_frame, SwitchCompat spinCashSelecter, LinearLayout ll_buy) {
        if (AppController.getManager().getLIVE_SLD_TYPE().equalsIgnoreCase("cash")) {
            if (AppController.getManager().getCASH() > 0) {
                //cash available
                AppController.getManager().setLIVE_SLD_TYPE("cash");

                spinCashSelecter.setTag(0);
                spinCashSelecter.setChecked(false);

                sldSideCash.setEnabled(true);
                sldSideCash.invalidate();


                live_slider_frame.setForeground(null);

                if (AppController.getManager().getSPINS() > 0) {
                    spinCashSelecterHandler(spinCashSelecter, true, true, ll_buy);
                } else {
                    spinCashSelecterHandler(spinCashSelecter, true, false, ll_buy);
                }
            } else {
                if (AppController.getManager().getSPINS() > 0) {
                    //spins available
                    AppController.getManager().setLIVE_SLD_TYPE("spins");
                    sldSideCash.setEnabled(true);
                    sldSideCash.invalidate();

                    spinCashSelecter.setTag(1);
                    spinCashSelecter.setChecked(true);
                    live_slider_frame.setForeground(null);

                    if (AppController.getManager().getCASH() > 0) {
                        spinCashSelecterHandler(spinCashSelecter, false, true, ll_buy);
                    } else {
                        spinCashSelecterHandler(spinCashSelecter, false, false, ll_buy);
                    }

                } else {
                    if (AppController.getManager().getSPINS() == 0 && AppController.getManager().getCASH() == 0) {
                        AppController.getManager().setLIVE_SLD_TYPE("cash");
                        live_slider_frame.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.slider_forground, null));
                        sldSideCash.invalidate();
                        sldSideCash.setEnabled(false);

                        spinCashSelecter.setTag(0);
                        spinCashSelecter.setChecked(false);
                        spinCashSelecterHandler(spinCashSelecter, true, false, ll_buy);

                    } else {
                        AppController.getManager().setLIVE_SLD_TYPE("cash");
                        live_slider_frame.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.slider_forground, null));
                        sldSideCash.invalidate();
                        sldSideCash.setEnabled(false);

                        spinCashSelecter.setTag(0);
                        spinCashSelecter.setChecked(false);
                        spinCashSelecterHandler(spinCashSelecter, true, false, ll_buy);
                    }
                }

            }
        } else if (AppController.getManager().getLIVE_SLD_TYPE().equalsIgnoreCase("spins")) {
            if (AppController.getManager().getSPINS() > 0) {
                //spins available
                AppController.getManager().setLIVE_SLD_TYPE("spins");
                sldSideCash.setEnabled(true);
                sldSideCash.invalidate();

                spinCashSelecter.setTag(1);
                spinCashSelecter.setChecked(true);
                live_slider_frame.setForeground(null);

                if (AppController.getManager().getCASH() > 0) {
                    spinCashSelecterHandler(spinCashSelecter, false, true, ll_buy);
                } else {
                    spinCashSelecterHandler(spinCashSelecter, false, false, ll_buy);
                }

            } else {
                if (AppController.getManager().getCASH() > 0) {
                    //cash available
                    AppController.getManager().setLIVE_SLD_TYPE("cash");

                    spinCashSelecter.setTag(0);
                    spinCashSelecter.setChecked(false);

                    sldSideCash.setEnabled(true);
                    sldSideCash.invalidate();


                    live_slider_frame.setForeground(null);

                    if (AppController.getManager().getSPINS() > 0) {
                        spinCashSelecterHandler(spinCashSelecter, true, true, ll_buy);
                    } else {
                        spinCashSelecterHandler(spinCashSelecter, true, false, ll_buy);
                    }
                } else {
                    if (AppController.getManager().getSPINS() == 0 && AppController.getManager().getCASH() == 0) {
                        AppController.getManager().setLIVE_SLD_TYPE("cash");
                        live_slider_frame.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.slider_forground, null));
                        sldSideCash.invalidate();
                        sldSideCash.setEnabled(false);

                        spinCashSelecter.setChecked(false);
                        spinCashSelecter.setTag(0);
                        spinCashSelecterHandler(spinCashSelecter, true, false, ll_buy);

                    } else {
                        AppController.getManager().setLIVE_SLD_TYPE("cash");
                        live_slider_frame.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.slider_forground, null));
                        sldSideCash.invalidate();
                        sldSideCash.setEnabled(false);

                        spinCashSelecter.setChecked(false);
                        spinCashSelecter.setTag(0);
                        spinCashSelecterHandler(spinCashSelecter, true, false, ll_buy);
                    }
                }

            }
        } else {
            AppController.getManager().setLIVE_SLD_TYPE("cash");
            live_slider_frame.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.slider_forground, null));
            sldSideCash.invalidate();
            sldSideCash.setEnabled(false);

            spinCashSelecter.setTag(0);
            spinCashSelecter.setChecked(false);
            spinCashSelecterHandler(spinCashSelecter, true, false, ll_buy);

        }
    }

    /**
     * default_slider true shows cash in the balance label, and false shows spins.
     */
    private void spinCashSelecterHandler(SwitchCompat spinCashSelecter, boolean default_slider, boolean both_present, LinearLayout ll_buy) {

        TextView txt_live_balance = findViewById(R.id.txt_live_balance);

        spinCashSelecterStateHandler(spinCashSelecter,both_present,ll_buy);

        if (default_slider) {
            toggelSpinBal(txt_live_balance, false);
        } else {
            toggelSpinBal(txt_live_balance, true);
        }


    }

    /**
     * Switch on means spins, off means cash. Either way the preference becomes "selected", so
     * later dialogs keep this choice through selectedSliderSettings until a tournament end resets
     * it to "default". The slider's enabled state and overlay are not changed here.
     */
    private void toggelSliderHandler(boolean selected, New_TexThumbSeekBar sldSideCash, SwitchCompat spinCashSelecter, LinearLayout ll_buy) {
        if (selected) {
            AppController.getManager().setLIVE_SLD_TYPE("spins");
            AppController.getManager().setSLIDER_PREFRENCE("selected");
            sldSideCash.invalidate();
            spinCashSelecterHandler(spinCashSelecter, false, true, ll_buy);
        } else {
            AppController.getManager().setLIVE_SLD_TYPE("cash");
            AppController.getManager().setSLIDER_PREFRENCE("selected");
            sldSideCash.invalidate();
            spinCashSelecterHandler(spinCashSelecter, true, true, ll_buy);
        }
    }

    /**
     * Stores the tapped slot in the manager before sending, so the ack and the title code can find
     * it. It then logs the colour-pick JSON and sends it. A refused send only shows a toast, and
     * the stored view stays.
     */
    private void sendColor(View view) {
        String sCid = "";
        live_game_manager.setSelctedView(view);

        // The slot must carry the tag map set in config_Color_selection; an untagged view makes
        // get throw.
        sCid = getHMfromTag(view).get("cid");

        AppController.getInstance().getEvenListInstance().logLiveGameEvent("live_color_selected","selected",
                            live_game_manager.getColorPickJson(getHMfromTag(view).get("cid")),"","","","","","","","");

        if (!webSocket.send(live_game_manager.getColorPickJson(sCid))) {
            Toast.makeText(this, "Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the first slot whose "cid" matches the id, ignoring case, or null when none does.
     */
    private LinearLayout getPrevSelectedLayout(ArrayList<LinearLayout> ll_finalLst, String get_color_id) {
        LinearLayout selected_layout = null;
        for (LinearLayout ll : ll_finalLst) {

            if (getHMfromTag(ll).get("cid").equalsIgnoreCase(get_color_id)) {
                selected_layout = ll;
                break;
            }
        }
        return selected_layout;
    }

    /**
     * Unchecked cast. Returns null when no tag is set.
     */
    private HashMap<String, String> getHMfromTag(View view) {
        return (HashMap<String, String>) view.getTag();
    }

    private void spinCashSelecterStateHandler(SwitchCompat spinCashSelecter, boolean both_present, LinearLayout ll_buy) {
    }

    /**
     * Rounds x to the nearest multiple of n, with halves rounding up. 57 with n 5 has remainder 2
     * and gives 55; 58 has remainder 3 and gives 60. A step of 0 yields 0. For negative x the
     * remainder is negative, so -7 with n 5 gives -5.
     */
    private double steps(double x, double n) {
        if (n == 0) return 0;
        double m = x % n;
        if (m >= n / 2) {
            // Round x up to the next multiple of n
            return x + n - m;
        } else {
            // Round x down to the previous multiple of n
            return x - m;
        }
    }

    /**
     * Maps a fraction i from 0 to 1 onto [min, max] and snaps the result to the step grid, never
     * past max. Note that max comes before min in the parameters. Example: i 0.5, max 100, min 10,
     * steps 5 gives 0.5 × 90 + 10 = 55.
     */
    private double stepProgress(double i, double max, double min, double steps) {
        double returnVal = 0;


        // Linear map: i of 0 gives min, and i of 1 gives max.
        returnVal = (i * (max - min)) + min;

        // Rounding up can pass max, so the result is capped. With max 43 and step 5, 43 rounds to
        // 45 and is capped back to 43.
        returnVal = Math.min(steps(returnVal, steps), max);

        return returnVal;
    }

    /**
     * Unregisters the connectivity receiver registered in onCreate and closes the socket with the
     * normal code.
     */
    @Override
    protected void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (webSocket != null) {
            webSocket.close(1000, "Goodbye !");
        }
        super.onDestroy();
    }

    private int getBackgroundColor(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Applies a full state snapshot. Slots are locked at once, the model is stored, and the slots
     * are painted and grown. Open registration and winning dialogs close, and the round, points,
     * player count and slider limits are applied. Then one of three cases restores state: colour
     * pick only, side pick present, or no pick. Last, the side-pick result and the balances are
     * shown.
     */
    @Override
    public void info_handler(Info_Model info_model) {


        // Locked without the one-second delay, so the old slots cannot be tapped while the new
        // model is applied.
        colorSelctionAccessInstant(false);

        this.info_model = info_model;

        // Needs info_model, which is set on the line above.
        ArrayList<LinearLayout> ll_finalLst = config_Color_Selection();
        if (live_game_manager.getRegisterDialogInstance() != null &&
                live_game_manager.getRegisterDialogInstance().isShowing()) {
            live_game_manager.getRegisterDialogInstance().dismiss();
        }

        if (live_game_manager.getWinningDialog() != null) {
            live_game_manager.getWinningDialog().dismissDialog();
        }

        // Round, points and player count come from the payload; the cash shown here is redrawn at
        // the end through updateBalSpins.
        setRoundData(info_model.getPayload().getRound(), info_model.getPayload().getBalance().getCash(),
                info_model.getPayload().getBalance().getSpins(), info_model.getPayload().getPoints(),
                info_model.getPayload().getPlayerCount());
        savecSliderConfigrations(info_model);
        ((TextView) findViewById(R.id.txt_choose_color_title)).setTag(0);
        canPickTexthandler(info_model.getPayload().getCanPick(), info_model.getPayload().getRound());

        // Colour chosen but no side pick yet. After two seconds the chosen slot is restored, which
        // may open the side-pick dialog. After 2.5 seconds the buy button follows the store state.
        if (info_model.getPayload().getColorPick() != null && info_model.getPayload().getSidePick() == null) {
            // color pick is present and side pick is not

            live_game_manager.setColorPick(true);
            colorSelctionAccess(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setPrevState(ll_finalLst, info_model.getPayload().getCanPick(), info_model.getPayload().getRound());
                }
            }, 2000);
            // Shows the buy button with the store link when the store is active, and hides it in
            // every other case.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (info_model != null) {

                        if (info_model.getPayload() != null) {

                            if (info_model.getPayload().getStore() != null) {

                                if (info_model.getPayload().getStore().isActive()) {

                                    live_game_manager.showBuyButton(findViewById(R.id.ll_buy), info_model.getPayload().getStore().getLink());
                                } else {
                                    live_game_manager.dismissBuyButton(findViewById(R.id.ll_buy));
                                }
                            } else {
                                live_game_manager.dismissBuyButton(findViewById(R.id.ll_buy));
                            }
                        } else {
                            live_game_manager.dismissBuyButton(findViewById(R.id.ll_buy));
                        }

                    } else {
                        live_game_manager.dismissBuyButton(findViewById(R.id.ll_buy));
                    }
                }
            }, 2500);
        } else if (info_model.getPayload().getSidePick() != null) {

            // side pick is present

            live_game_manager.setColorPick(true);
            live_game_manager.setSidePick(true);
            colorSelctionAccess(false);
            // The manager finds the chosen side pick among those offered; its "mulVal" is the
            // multiplier for the estimate.
            final HashMap<String, String> emoji_HM = live_game_manager.getEmogiLastStateData(info_model.getPayload().getSidePicks(),
                    info_model.getPayload().getSidePick());

            // A saved wager redraws the estimate. Cash is used as both the stake and the money
            // value; spins are first converted to money, so 20 spins at conversion 100 and rate 5
            // give 1.00. With no wager, the estimate is reset.
            if (info_model.getPayload().getSidePickWager() != null) {
                if (info_model.getPayload().getSidePickWager().getType().equalsIgnoreCase("cash")) {
                    showwagerAmount(info_model.getPayload().getSidePickWager().getType(),
                            info_model.getPayload().getSidePickWager().getAmount()
                            , Double.parseDouble(info_model.getPayload().getSidePickWager().getAmount()),
                            Integer.parseInt(emoji_HM.get("mulVal")));
                } else {
                    showwagerAmount(info_model.getPayload().getSidePickWager().getType(),
                            info_model.getPayload().getSidePickWager().getAmount(),
                            convertSpinValToBetVal(Double.parseDouble(info_model.getPayload().getSidePickWager().getAmount())),
                            Integer.parseInt(emoji_HM.get("mulVal")));
                }

            } else {
                showwagerAmount("0", "0", 0, 0);
            }

            // After two seconds the chosen colour slot and the side-pick marker are restored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    setEmojiPrevState(ll_finalLst, emoji_HM, info_model.getPayload().getRound());

                }
            }, 2000);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (info_model != null) {

                        if (info_model.getPayload() != null) {

                            if (info_model.getPayload().getStore() != null) {

                                if (info_model.getPayload().getStore().isActive()) {

                                    live_game_manager.showBuyButton(findViewById(R.id.ll_buy), info_model.getPayload().getStore().getLink());
                                } else {
                                    live_game_manager.dismissBuyButton(findViewById(R.id.ll_buy));
                                }
                            } else {
                                live_game_manager.dismissBuyButton(findViewById(R.id.ll_buy));
                            }
                        } else {
                            live_game_manager.dismissBuyButton(findViewById(R.id.ll_buy));
                        }

                    } else {
                        live_game_manager.dismissBuyButton(findViewById(R.id.ll_buy));
                    }
                }
            }, 2500);
        } else {

            // No pick this round. A tournament result resets the estimate and, when it carries a
            // reward, opens the winning dialog in "live" mode.
            if(info_model.getPayload().getTournamentResult()!=null){

                showwagerAmount("0","0",0,0);
                if(info_model.getPayload().getTournamentResult().getReward()!=null)
                {
                    callWinningAmountDialog(info_model.getPayload().getTournamentResult().getReward().getAmount(),
                            info_model.getPayload().getTournamentResult().getReward().getType(),
                            "live",
                            info_model.getPayload().getRound());

                }
            }
            if (info_model != null) {

                if (info_model.getPayload() != null) {

                    if (info_model.getPayload().getStore() != null) {

                        if (info_model.getPayload().getStore().isActive()) {

                            live_game_manager.showBuyButton(findViewById(R.id.ll_buy), info_model.getPayload().getStore().getLink());
                        } else {
                            live_game_manager.dismissBuyButton(findViewById(R.id.ll_buy));
                        }
                    } else {
                        live_game_manager.dismissBuyButton(findViewById(R.id.ll_buy));
                    }
                } else {
                    live_game_manager.dismissBuyButton(findViewById(R.id.ll_buy));
                }

            } else {
                live_game_manager.dismissBuyButton(findViewById(R.id.ll_buy));
            }
        }

        final TextView txt_win_amt = findViewById(R.id.txt_win_amt);

        // A side-pick output from the last result is shown as a signed win or loss. Without one,
        // the label is hidden.
        if (info_model.getPayload().getResult() != null) {
            if (info_model.getPayload().getResult().getSidePick() != null) {
                if (info_model.getPayload().getResult().getSidePick().getOutput() != null) {

                    showwagerAmount("0","0",0,0);
                    txt_win_amt.setVisibility(View.VISIBLE);

                    if (info_model.getPayload().getResult().getSidePick().getOutput().getType().equalsIgnoreCase("cash")) {
                        setCashoutput(txt_win_amt, info_model.getPayload().getResult().getSidePick().getOutput().getAmount(), info_model.getPayload().getRound());
                    } else {
                        setSpinoutput(txt_win_amt, info_model.getPayload().getResult().getSidePick().getOutput().getAmount(), info_model.getPayload().getRound());
                    }
                } else {
                    txt_win_amt.setVisibility(View.GONE);
                }
            } else {
                txt_win_amt.setVisibility(View.GONE);
            }
        } else {
            txt_win_amt.setVisibility(View.GONE);
        }
        // Balances go through updateBalSpins last, so the label follows the slider-type rules
        // instead of the raw cash set by setRoundData.
        updateBalSpins(info_model.getPayload().getBalance().getCash(),
                info_model.getPayload().getBalance().getSpins());

    }

    @Override
    public void canPic_Handler(CanPickUpdate_Model canPic_Msg_Model) {

        canPickTexthandler(canPic_Msg_Model.getPayload().getCanPick(), canPic_Msg_Model.getPayload().getRound());

    }

    /**
     * Updates the round title for the current pick window. When picks are closed, "Wait for Next
     * Round" is written only while the title tag is 0, so a held "SELECTED" title survives, and
     * the side-pick dialog closes. When picks are open, the round number is shown with either the
     * chosen colour or a prompt, and the side-pick dialog may open. One second later, the slots'
     * clickability follows canPick.
     */
    private void canPickTexthandler(boolean canPick, int round) {

        TextView txt_round_name = findViewById(R.id.txt_round_name);
        TextView txt_choose_color_title = findViewById(R.id.txt_choose_color_title);

        if (!canPick) {
            if ((Integer.parseInt(txt_choose_color_title.getTag().toString()) == 0)) {

                txt_round_name.setText("Wait for Next Round");
                txt_choose_color_title.setText("");
            }
            if (live_game_manager.getDialogInstance() != null && live_game_manager.getDialogInstance().isShowing()) {
                live_game_manager.getDialogInstance().dismiss();
            }
        } else {

            if (live_game_manager.getSelectedView() != null) {
                txt_round_name.setText("Round " + round);
                txt_choose_color_title.setText("- " + getHMfromTag(live_game_manager.getSelectedView()).get("cname") +
                        " SELECTED");
            } else {

                txt_round_name.setText("Round " + round);
                txt_choose_color_title.setText(" - CHOOSE a color below");
            }
            checkSidePicksSelection();
        }
        colorSelctionAccess(canPick);
    }

    /**
     * On success, the slot list is rebuilt from info_model and the unchosen slots collapse.
     */
    @Override
    public void colorPickAck(boolean success, int round, double cash, int spins) {

        if (success) {

            ArrayList<LinearLayout> final_list = getFinalList();
            startAnimationPickedColor(final_list, success, round);

        } else {
            Toast.makeText(this, "Please try again.", Toast.LENGTH_SHORT).show();
        }

        // Set even on failure, so a refused pick clears the flag and checkSidePicksSelection will
        // not open side picks.
        live_game_manager.setColorPick(success);

        updateBalSpins(cash, spins);

    }

    /**
     * Refreshes balances, then shows the side-pick marker on success. On failure it reopens the
     * dialog so the user can pick again.
     */
    @Override
    public void sidePickAck(boolean success, int round, double cash, int spins) {

        updateBalSpins(cash, spins);
        if (success) {
            animateSelectedEmoji();
        } else {
            showSidePicks();
        }
        // Takes the server's answer, replacing the true that was set when the pick was chosen.
        live_game_manager.setSidePick(success);


    }

    /**
     * Resets per-round state. Upload status "0" re-arms the large-win dialog in checkMNMWinVal,
     * both pick flags clear, and the estimate hides.
     */
    @Override
    public void roundStart(Round_Start_model round_start_model) {

         AppController.getManager().setV_UPLOADSTATUS("0");
        live_game_manager.setSidePick(false);
        live_game_manager.setColorPick(false);
        setRoundStartData(round_start_model);
        showwagerAmount("0", "0", 0, 0);
    }

    /**
     * Locks the slots, shows the result and balances, clears both pick flags and hides the
     * estimate.
     */
    @Override
    public void roundEnd(Round_End_Model round_end_model) {
        AppController.getManager().setV_UPLOADSTATUS("0");
        colorSelctionAccess(false);

        setRoundEndData(round_end_model);
        live_game_manager.setSidePick(false);
        live_game_manager.setColorPick(false);
        showwagerAmount("0", "0", 0, 0);
    }

    /**
     * Collapses the slots, writes "Game Over", updates balances and stores the end payload on the
     * socket listener. A reward replaces any winning dialog with a "live" one for round 0. A next
     * tournament is saved and the video upload config is fetched again.
     */
    @Override
    public void tournamentEnd(final TournamentEnd_Model tournamentEnd_model) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                reverseAnimationOnDisconnected();
                setTournamentEndData("Game Over");
                updateBalSpins(tournamentEnd_model.getPayload().getBalance().getCash(),
                        tournamentEnd_model.getPayload().getBalance().getSpins());
                live_game_manager.getWebSocket_manager().setTournamentEnddata(tournamentEnd_model);
                // Back to "default", so the next side-pick dialog chooses by balance again.
                AppController.getManager().setSLIDER_PREFRENCE("default");


                if(tournamentEnd_model.getPayload().getReward()!=null)
                {
                    if (live_game_manager.getWinningDialog() != null) {
                        live_game_manager.getWinningDialog().dismissDialog();
                    }
                    callWinningAmountDialog(tournamentEnd_model.getPayload().getReward().getAmount(),
                            tournamentEnd_model.getPayload().getReward().getType(),
                            "live",
                            0);

                }

                if (tournamentEnd_model.getPayload().getNextTournament() != null) {

                    live_game_manager.saveNxtTournamentData(tournamentEnd_model);

                    new GetConfig_VideoUpload_Async().getVideoUploadConfig();
                }

            }
        });

    }

    /**
     * Opens side picks only when a colour is picked, no side pick has been made and no side-pick
     * dialog is registered.
     */
    private void checkSidePicksSelection() {
        if (live_game_manager.isColorPick()) {

            if (!live_game_manager.isSidePick()) {
                if (live_game_manager.getDialogInstance() == null) {
                    showSidePicks();
                }

            }

        }
    }

    /**
     * Restores a colour pick from info_model. It finds the slot by id, makes it the selected view,
     * collapses the others and may open side picks. An id that matches no slot leaves the screen
     * unchanged.
     */
    private void setPrevState(ArrayList<LinearLayout> ll_finalLst, boolean can_pic, int round) {
        LinearLayout selected_layout = getPrevSelectedLayout(ll_finalLst, info_model.getPayload().getColorPick());

        if (selected_layout != null) {
            live_game_manager.setSelctedView(selected_layout);
            startAnimationPickedColor(ll_finalLst, can_pic, round);
            checkSidePicksSelection();
        }
    }

    /**
     * Same lookup as setPrevState, followed by restoring the chosen slot and the side-pick marker.
     */
    private void setEmojiPrevState(ArrayList<LinearLayout> ll_finalLst, HashMap<String, String> emoji_HM, int round) {
        LinearLayout selected_layout = getPrevSelectedLayout(ll_finalLst, info_model.getPayload().getColorPick());

        if (selected_layout != null) {
            live_game_manager.setSelctedView(selected_layout);
            startAnimateLastEmojiState(ll_finalLst, emoji_HM, round);
        }
    }


    /**
     * 401 shows registration after one second. 4001 runs tournamentClose when an end payload is
     * present and leaves the screen without one. Other codes offer a retry after one second while
     * the activity is alive. In the 401 and default cases the slots collapse first.
     */
    @Override
    public void onCloseTournament(int status, final TournamentEnd_Model tournamentEnd_model) {
        switch (status) {
            case UNAUTHORIZED:
                Log.e("S_DISCONNECTED_UNAUTH", "Code-->" + status);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        reverseAnimationOnDisconnected();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clearBarText();
                                showRegisterationDialog();
                            }
                        }, 1000);


                    }
                });


                break;
            case TOURNAMENTCLOSED:
                Log.e("SERVERDISCONNECTED", "Code-->" + status);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (tournamentEnd_model != null) {

                            tournamentClose(tournamentEnd_model);
                        } else {

                            onBackPressed();


                        }
                    }
                });


                break;


            default:
                Log.e("SERVERDISCONNECTED_UN", "Code-->" + status);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        reverseAnimationOnDisconnected();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(!isFinishing()&&!isDestroyed()) {
                                    clearBarText();
                                    live_game_manager.showRetryDialog(Live_Game_Activity.this);
                                }

                            }
                        }, 1000);

                    }
                });

                break;
        }

    }

    /**
     * Decides what follows a closed tournament. A next tournament the user is registered for gets
     * a new socket, and an unregistered one shows registration. No next tournament, or no payload,
     * leaves the screen.
     */
    public void tournamentClose(TournamentEnd_Model tournamentEnd_model) {
        if (live_game_manager.getWinningDialog() != null) {
            live_game_manager.getWinningDialog().dismissDialog();
        }
        clearBarText();
        if (tournamentEnd_model != null) {
            if (tournamentEnd_model.getPayload().getNextTournament() != null) {
                if (tournamentEnd_model.getPayload().getNextTournament().getRegistered()) {
                    webSocket = initializeWebSocket();

                } else {

                    showRegisterationDialog();
                }
            } else {
                if(!isDestroyed()) {
                    onBackPressed();
                }

            }
        } else {
            if(!isDestroyed()) {
                onBackPressed();
            }
        }

    }

    @Override
    public void playerCountUpdate(PlayerCountModel playerCountModel) {

        if (playerCountModel != null) {
            updatePlayerCount(playerCountModel.getPayload().getCount());
        }

    }

    /**
     * Needs a selected view. Writes "Round N" and "- NAME SELECTED", and sets the title tag to 1
     * so closed-pick updates keep that text. It collapses the other slots and, when picks are
     * open, opens side picks after 400 ms unless a dialog is already registered.
     */
    private void startAnimationPickedColor(ArrayList<LinearLayout> ll_final_list, boolean can_pick, int round) {


        if (live_game_manager.getSelectedView() != null) {

            TextView txt_choose_color_title = findViewById(R.id.txt_choose_color_title);
            TextView txt_round_name = findViewById(R.id.txt_round_name);

            txt_round_name.setText("Round " + round);
            txt_choose_color_title.setText("- " + getHMfromTag(live_game_manager.getSelectedView()).get("cname") +
                    " SELECTED");
            txt_choose_color_title.setTag(1);

            for (LinearLayout ll : ll_final_list) {
                animatePickedColor(ll, (LinearLayout) live_game_manager.getSelectedView());

            }

            if (can_pick) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (live_game_manager.getDialogInstance() == null) {
                            showSidePicks();
                        }

                    }
                }, 400);

            }
        }


    }

    /**
     * Restores the title and collapses the other slots like startAnimationPickedColor, but without
     * the tag or dialog steps. It then tags the emoji view with the saved pick and shows the
     * marker.
     */
    private void startAnimateLastEmojiState(ArrayList<LinearLayout> ll_finalLst, HashMap<String, String> emoji_HM, int round) {

        TextView txt_choose_color_title = findViewById(R.id.txt_choose_color_title);
        TextView txt_round_name = findViewById(R.id.txt_round_name);
        txt_choose_color_title.setText("- " + getHMfromTag(live_game_manager.getSelectedView()).get("cname") + " SELECTED");
        txt_round_name.setText("Round " + round);

        for (LinearLayout ll : ll_finalLst) {

            animatePickedColor(ll, (LinearLayout) live_game_manager.getSelectedView());

        }
        ((SimpleDraweeView) findViewById(R.id.img_emo)).setTag(emoji_HM);
        animateSelectedEmoji();
    }

    /**
     * Stores slider limits, steps and conversion rates only when the payload has a slider section;
     * otherwise the earlier values stay. Cash values are narrowed to float.
     */
    private void savecSliderConfigrations(Info_Model info_model) {
        if (info_model.getPayload().getSlider() != null) {

            AppController.getManager().setLIVE_SLIDER_CASH_MAX((float) info_model.getPayload().getSlider().getCash().getMax());
            AppController.getManager().setLIVE_SLIDER_CASH_MIN((float) info_model.getPayload().getSlider().getCash().getMin());
            AppController.getManager().setLIVE_SLIDER_SPIN_MAX(info_model.getPayload().getSlider().getSpins().getMax());
            AppController.getManager().setLIVE_SLIDER_SPIN_MIN(info_model.getPayload().getSlider().getSpins().getMin());
            AppController.getManager().setLIVE_SLIDER_CASH_STEP((float) info_model.getPayload().getSlider().getCash().getStep());
            AppController.getManager().setLIVE_SLIDER_SPIN_STEPS(info_model.getPayload().getSlider().getSpins().getStep());
            AppController.getManager().setLIVE_SLIDER_CONVERSION_VAL((float) info_model.getPayload().getConversions().getCash());
            AppController.getManager().setLIVE_SLIDER_SPIN_CONVERSION_VAL(info_model.getPayload().getConversions().getSpins());


        }
    }

    /**
     * Closes winning and side-pick dialogs, resets the title tag, applies the pick window and
     * grows the slots collapsed during the last round.
     */
    private void setRoundStartData(Round_Start_model round_start_model) {


        if (live_game_manager.getWinningDialog() != null) {
            live_game_manager.getWinningDialog().dismissDialog();
        }

        checkSidePickdialog();
        TextView txt_round_name = findViewById(R.id.txt_round_name);
        ((TextView) findViewById(R.id.txt_choose_color_title)).setTag(0);

        if (round_start_model.getPayload() != null) {

            canPickTexthandler(round_start_model.getPayload().getCanPick(), round_start_model.getPayload().getRound());
        }
        // Re-expands the slots that animatePickedColor collapsed.
        config_Color_Selection();
    }

    /**
     * Shows the side-pick win or loss, refreshes and shakes the balance, and sets the points. It
     * also clears the selected view, so the next round shows the prompt.
     */
    private void setRoundEndData(Round_End_Model round_end_model) {
        TextView txt_win_amt = findViewById(R.id.txt_win_amt);
        TextView txt_live_balance = findViewById(R.id.txt_live_balance);
        TextView txt_points = findViewById(R.id.txt_points);


        // A null output means no side-pick outcome this round, so the label is hidden.
        if (round_end_model.getPayload().getResult().getSidePick().getOutput() != null) {
            txt_win_amt.setVisibility(View.VISIBLE);

            if (round_end_model.getPayload().getResult().getSidePick().getOutput().getType().equalsIgnoreCase("cash")) {

                setCashoutput(txt_win_amt, round_end_model.getPayload().getResult().getSidePick().getOutput().getAmount(), round_end_model.getPayload().getRound());
            } else {
                setSpinoutput(txt_win_amt, round_end_model.getPayload().getResult().getSidePick().getOutput().getAmount(), round_end_model.getPayload().getRound());
            }

        } else {
            txt_win_amt.setVisibility(View.GONE);
        }
        updateBalSpins(round_end_model.getPayload().getBalance().getCash(),
                round_end_model.getPayload().getBalance().getSpins());
        shakeanimation(txt_live_balance, 20, 5);
        txt_points.setText(String.valueOf(round_end_model.getPayload().getPoints()));
        live_game_manager.setSelctedView(null);
    }

    /**
     * Shows whole spins with a sign: 1 gives "+1 SPIN", -3 gives "-3 SPINS" and 0 gives "+0
     * SPINS". Then the large-win check runs.
     */
    private void setSpinoutput(TextView txt_win_amt, double amount, int round) {

        if (checkSpinValue(amount)) {
            if (amount == 1) {
                txt_win_amt.setText("+" + String.valueOf((int) amount) + " SPIN");
            } else {
                txt_win_amt.setText("+" + String.valueOf((int) amount) + " SPINS");
            }

        } else {
            if (amount == -1) {
                txt_win_amt.setText("-" + String.valueOf((int) Math.abs(amount) + " SPIN"));
            } else {
                txt_win_amt.setText("-" + String.valueOf((int) Math.abs(amount) + " SPINS"));
            }

        }
        checkMNMWinVal("spins",amount,round);
    }

    /**
     * Shows two-decimal money with a sign: -1.5 gives "-$1.50" and 0 gives "+$0.00".
     */
    private void setCashoutput(TextView txt_win_amt, double amount, int round) {

        DecimalFormat df_d = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        df_d.applyPattern("0.00");


        if (checkCashValue(amount)) {
            txt_win_amt.setText("+$" + df_d.format(amount));
        } else {
            txt_win_amt.setText("-$" + df_d.format(Math.abs(amount)));
        }

        checkMNMWinVal("cash",amount,round);
    }

    /**
     * Zero counts as a win.
     */
    private boolean checkCashValue(double amount) {
        if (amount < 0) {
            return false;
        }
        return true;
    }

    private boolean checkSpinValue(double amount) {
        if (amount < 0) {
            return false;
        }
        return true;
    }

    /**
     * Opens a "sidepick" winning dialog for wins at or above the stored thresholds, and only while
     * the upload status is "0", which round start and round end reset. Spins are truncated first,
     * so 9.9 against a threshold of 10 does not qualify.
     */
    private void checkMNMWinVal(String type,double amnt, int round) {
        if(!AppController.getManager().getV_UPLOADSTATUS().equalsIgnoreCase("0")) {
            return;
        }

        if (type.equalsIgnoreCase("cash")) {
            if(amnt>=AppController.getManager().getMNM_CASHWINING_AMT()
                    ){

                callWinningAmountDialog(amnt,type,"sidepick",round);

            }
        } else if (type.equalsIgnoreCase("spins")) {
            int win_Spin= (int) amnt;
            if(win_Spin>=AppController.getManager().getMNM_SPINWINING_AMT()){

                callWinningAmountDialog(amnt,type,"sidepick",round);
            }

        }

    }

    /**
     * Stores the balances in the manager and redraws the label through updateBalance.
     */
    private void updateBalSpins(double cash, int spins) {

        TextView txt_live_balance = findViewById(R.id.txt_live_balance);

        AppController.getManager().setCASH((float) cash);
        AppController.getManager().setSPINS(spins);

        updateBalance(txt_live_balance);
    }

    private void setRoundData(int round, double cashout, int spins, int point, int playerCount) {

        TextView txt_live_balance = findViewById(R.id.txt_live_balance);


        TextView txt_points = findViewById(R.id.txt_points);
        TextView txt_round_name = findViewById(R.id.txt_round_name);
        TextView txt_choose_color_title = findViewById(R.id.txt_choose_color_title);
        TextView txt_point_label = findViewById(R.id.txt_point_label);
        LinearLayout ll_round = findViewById(R.id.ll_round);
        DecimalFormat df_d = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        df_d.applyPattern("0.00");
        // Cash is narrowed to float when stored.
        AppController.getManager().setCASH((float) cashout);
        AppController.getManager().setSPINS(spins);

        // Raw cash is shown here; updateBalSpins redraws it under the slider rules at the end of
        // info_handler.
        txt_live_balance.setText(df_d.format(cashout));

        // Round 0 shows "Waiting to start". The points label is singular only for exactly 1.
        if (round == 0) {
            txt_choose_color_title.setText("");

            if (point == 1) {
                txt_point_label.setText("Point");
            } else {
                txt_point_label.setText("Points");
            }
            txt_round_name.setText("Waiting to start");
        } else {

            txt_choose_color_title.setText(" - CHOOSE a color below");

            if (point == 1) {
                txt_point_label.setText("Point");
            } else {
                txt_point_label.setText("Points");
            }
            txt_round_name.setText("Round " + round);
        }

        // Fades the round bar in the first time data arrives.
        if (ll_round.getAlpha() == 0) {
            ll_round.animate().alpha(1f).setDuration(500).start();
        }

        updatePlayerCount(playerCount);

        // Counts up from the points currently on screen, so that text must parse as an integer.
        animateTextCount(Integer.parseInt(txt_points.getText().toString()), point, txt_points).start();
    }

    private void setTournamentEndData(String title) {
        TextView txt_choose_color_title = findViewById(R.id.txt_choose_color_title);
        TextView txt_round_name = findViewById(R.id.txt_round_name);


        txt_choose_color_title.setText(title);
        txt_round_name.setText("");
    }

    private boolean callGetInfo() {
        String message = "";
        boolean socketState = true;
        message = live_game_manager.getInfoJson();
        socketState = webSocket.send(message);


        return socketState;

    }

    /**
     * Sets the clickability of the five slots one second later. A false call also dismisses any
     * side-pick dialog at once. Calls made close together take effect in order, after their
     * delays.
     */
    private void colorSelctionAccess(final boolean can_click) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                findViewById(R.id.ll_Color_one).setClickable(can_click);
                findViewById(R.id.ll_Color_two).setClickable(can_click);
                findViewById(R.id.ll_Color_three).setClickable(can_click);
                findViewById(R.id.ll_Color_four).setClickable(can_click);
                findViewById(R.id.ll_Color_five).setClickable(can_click);

            }
        }, 1000);
        if (!can_click) {
            checkSidePickdialog();
        }
    }
    /**
     * Same as colorSelctionAccess, without the delay or the dialog dismissal.
     */
    private void colorSelctionAccessInstant(final boolean can_click) {


        findViewById(R.id.ll_Color_one).setClickable(can_click);
        findViewById(R.id.ll_Color_two).setClickable(can_click);
        findViewById(R.id.ll_Color_three).setClickable(can_click);
        findViewById(R.id.ll_Color_four).setClickable(can_click);
        findViewById(R.id.ll_Color_five).setClickable(can_click);

    }

    private void checkSidePickdialog() {
        if (live_game_manager.getDialogInstance() != null) {
            if (live_game_manager.getDialogInstance().isShowing()) {

                live_game_manager.getDialogInstance().dismiss();

            }

        }
    }

    /**
     * Closes the side-pick dialog and marker, and collapses the colour slots in turn. Skipped once
     * the activity is destroyed.
     */
    private void reverseAnimationOnDisconnected() {

        if(!isDestroyed()) {
            checkSidePickdialog();

            hideSidePickLayout();
            ArrayList<LinearLayout> ll_finalLst = getFinalList();
            if (ll_finalLst != null && ll_finalLst.size() > 0) {
                reverseAnimationLayout(ll_finalLst, 0);
            }
        }


    }

    /**
     * Mirror of animateLayout. A slot at exactly weight 1 shrinks to 0 over 400 ms after a 400 ms
     * delay, and its end starts the next index. Other slots are skipped at once.
     */
    private void reverseAnimationLayout(final ArrayList<LinearLayout> ll_finalLst, final int index) {
        final LinearLayout anotherLay = ll_finalLst.get(index);


        if (((LinearLayout.LayoutParams) anotherLay.getLayoutParams()).weight == 1f) {


            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
            valueAnimator.setDuration(400);
            valueAnimator.setStartDelay(400);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    if ((index + 1) < ll_finalLst.size()) {
                        reverseAnimationLayout(ll_finalLst, index + 1);
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ((LinearLayout.LayoutParams) anotherLay.getLayoutParams()).weight =
                            (float) (animation.getAnimatedValue());
                    anotherLay.requestLayout();
                }
            });

            valueAnimator.start();

        } else {
            if ((index + 1) < ll_finalLst.size()) {
                reverseAnimationLayout(ll_finalLst, index + 1);
            }

        }


    }

    /**
     * Logs the earning, builds tracking data for the dialog and shows the amount: cash as "$2.50",
     * and spins truncated, so 7.0 shows as "7 Spins". The dialog is kept on the manager so later
     * events can dismiss it.
     */
    private void callWinningAmountDialog(double amount,String type,String from,int round) {

        AppController.getInstance().getEvenListInstance().logHomeScreenEvents("earn_virtual_currency","virtual_currency_name",
                type,"value",String.valueOf(amount),"","","","","","");

        Live_Winning_Dialog winning_dialog = new Live_Winning_Dialog(this, this);
        JSONObject jsonObject=getParcalableData(from,round,amount);
        if (type.equalsIgnoreCase("cash")) {

            DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
            df.applyPattern("0.00");

            winning_dialog.showDialog("$" + df.format(amount), amount, type,from,jsonObject);

        } else {

            int val = (int) amount;
            winning_dialog.showDialog(val + " Spins", amount, type,from,jsonObject);
        }

        live_game_manager.setWinningDialog(winning_dialog);
    }

    /**
     * "live" dialogs get the tournament id and amount; others get the tournament id and round.
     */
    private JSONObject getParcalableData(String from, int round, double amount ){

        if(from.equalsIgnoreCase("live")){
            return live_game_manager.getLiveObj(AppController.getManager().getTOURNAMEN_ID(),amount);
        }else{
            return live_game_manager.getSidePickObj(AppController.getManager().getTOURNAMEN_ID(),round);
        }


    }

    private void updatePlayerCount(long plyaerCOunt) {

        TextView txt_player_count = findViewById(R.id.txt_player_count);

        txt_player_count.setText(formatPlayerCount(plyaerCOunt));

    }

    /**
     * Counts from one integer to another over 1.5 s, after a 500 ms delay, rounding each frame.
     * For 3 to 8 at the halfway point the value is round(5.5) = 6. The animator is returned
     * unstarted.
     */
    private ValueAnimator animateTextCount(int from, int to, final TextView textview) {

        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setObjectValues(from, to);
        valueAnimator.setStartDelay(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {

                textview.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });

        valueAnimator.setEvaluator(new TypeEvaluator<Integer>() {
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                return Math.round(startValue + (endValue - startValue) * fraction);
            }
        });

        valueAnimator.setDuration(1500);

        return valueAnimator;
    }

    /**
     * Runs after the status check. With a stored id other than "0", true opens the socket, and
     * false closes any socket and shows registration. Without a usable id, nothing happens.
     */
    @Override
    public void onSuccessT_Status(boolean result) {

        getConfig_videoUpload_async.getVideoUploadConfig();
        TextView txt_choose_color_title = findViewById(R.id.txt_choose_color_title);

        txt_choose_color_title.setText("");

        if (AppController.getManager().getTOURNAMEN_ID() != null) {
            if (!AppController.getManager().getTOURNAMEN_ID().equalsIgnoreCase("0")) {

                if (result) {


                    webSocket = initializeWebSocket();


                } else {
                    diconnectSockect();
                    //registration flow
                    live_game_manager.setRegDialogInstance(live_game_manager.showRegistrationDialog(this));
                }
            }
        }


    }

    @Override
    public void onErrorT_Status(String message) {
        // Shows the error, then leaves the screen.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        onBackPressed();
    }

    /**
     * Registers for the stored tournament when online. Offline, nothing happens and the dialog
     * stays open.
     */
    public void registerTournament(Live_registration_Dialog dialog) {

        if (connectionDetector.isConnectingToInternet()) {
            Register_Tournament_Req_Model register_tournament_req_model = new Register_Tournament_Req_Model();
            register_tournament_req_model.setTournamentId(AppController.getManager().getTOURNAMEN_ID());
            new Register_Tournament_Async(this, this, register_tournament_req_model, dialog).execute();
        }
    }

    @Override
    public void onSuccessRegisterT_CallBack(Live_registration_Dialog instance_registration_dialog) {

        live_game_manager.registrationSuccessfull(this, instance_registration_dialog);
    }

    /**
     * Opens a new socket 400 ms later.
     */
    public void connectToSockect() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                webSocket = initializeWebSocket();
            }
        }, 400);
    }

    /**
     * Closes the given dialog and reconnects, unless the activity is destroyed.
     */
    public void ReconnectToSockect(Dialog dialog) {

        if(!isDestroyed()){
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
            webSocket = initializeWebSocket();
        }


    }

    /**
     * After a failed registration the dialog closes and the balance is fetched; onSuccessGetBal or
     * onErrorGetBal decides what follows. Offline, only the dialog closes.
     */
    @Override
    public void onErrorRegisterT(String msg, Live_registration_Dialog instance_reg_dialog) {
        if (instance_reg_dialog.getDialog() != null) {
            if (instance_reg_dialog.getDialog().isShowing()) {
                instance_reg_dialog.getDialog().dismiss();
            }
        }

        if (connectionDetector.isConnectingToInternet()) {
            new Get_Bal_Async(this, this).execute();
        }

    }

    @Override
    public void on_ConnectionLost() {

    }

    @Override
    public void on_wifiReconnected() {

        // Reloads the player once the network returns.
        if(live_game_manager.getLiveWebView()!=null){

            live_game_manager.getLiveWebView().reload();
        }
    }

    @Override
    public void on_mobilenetworkReconnected() {
        if(live_game_manager.getLiveWebView()!=null){

            live_game_manager.getLiveWebView().reload();
        }
    }


    /**
     * Short form of a count. Below 1000 the count is shown as is. Otherwise it shows the leading
     * group of digits, plus one decimal when that group is a single digit and the next digit is
     * not 0, then k, m, g, t, p or e. Digits are cut, not rounded: 1000 gives "1k", 1500 "1.5k",
     * 1990 "1.9k", 25400 "25k" and 2345678 "2.3m".
     */
    private static String formatPlayerCount(long count) {
        char[] c = new char[]{'k', 'm', 'g', 't', 'p', 'e'};
        long curr = 1000;
        if (count < curr) {
            return String.valueOf(count);
        }
        String countCopy = String.valueOf(count);
        // index counts thousand groups: 7 digits give 2, which picks c[1] = 'm'. The result is at
        // most four chars, such as "999k" or "1.5k".
        int index = (countCopy.length() - 1) / 3;
        int firstPhaseLen = ((countCopy.length() - 1) % 3) + 1;
        char[] charArray = new char[4];
        int k = 0;

        for (int i = 0; i < firstPhaseLen; i++) {
            charArray[k++] = countCopy.charAt(i);
        }

        if (firstPhaseLen == 1) {

            if (countCopy.charAt(1) != '0') {
                charArray[k++] = '.';
                charArray[k++] = countCopy.charAt(1);
            }
        }
        charArray[k] = c[index - 1];
        return new String(charArray, 0, k + 1);
    }

    /**
     * Closes the socket, then shows registration and keeps that dialog on the manager.
     */
    private void showRegisterationDialog() {
        diconnectSockect();
        live_game_manager.setRegDialogInstance(live_game_manager.showRegistrationDialog(this));
    }

    /**
     * Leaves with result code 5 and "getspins" set to "yes".
     */
    @Override
    public void getSpins() {

        Intent intent = new Intent();
        intent.putExtra("getspins", "yes");
        setResult(5, intent);
        finish();

    }

    @Override
    public void cancel_getSpin() {


    }

    @Override
    public void onErrorReceived_skt() {

    }

    @Override
    public void onMessageReceived_skt() {

    }

    /**
     * A live reward dialog writes its result into the title.
     */
    @Override
    public void ok_winning_dialog(String result, String from) {

         if(from.equalsIgnoreCase("live")){
             setTournamentEndData(result);
         }

    }

    private void clearBarText(){
        TextView txt_choose_color_title = findViewById(R.id.txt_choose_color_title);
        TextView txt_round_name= findViewById(R.id.txt_round_name);

        txt_choose_color_title.setText("");
        txt_round_name.setText("");
    }

    /**
     * Exposed to the player page as "app". JavaScript calls arrive on a WebView background thread,
     * so the overlay change is posted to the main looper.
     */
    public class WebViewJavaScriptInterface{

        private Context context;


        public WebViewJavaScriptInterface(Context context){
            this.context=context;
        }

        /**
         * Called by the page. Hides the overlay two seconds later.
         */
        @JavascriptInterface
        public void hideProgress(){

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    player_progress.setVisibility(View.INVISIBLE);
                }
            },2000);

        }

    }

    /**
     * A notification launch goes on to the status check only when the loaded tournament id is set,
     * is not "0" and equals t_id; otherwise the screen is left. Other launches always check status
     * for the stored id.
     */
    @Override
    public void onSuccessTournamentInfo() {
        if (cameFrom.equalsIgnoreCase("noti")) {

            if (AppController.getManager().getTOURNAMEN_ID() != null) {
                if (!AppController.getManager().getTOURNAMEN_ID().equalsIgnoreCase("0")) {
                    if(t_id.equalsIgnoreCase(AppController.getManager().getTOURNAMEN_ID())){
                        new Check_Tournament_Status_Async(this, this,
                                AppController.getManager().getTOURNAMEN_ID()).execute();
                    }else{
                        onBackPressed();
                    }

                } else {
                    onBackPressed();
                }
            } else {
                onBackPressed();
            }

        } else {
            new Check_Tournament_Status_Async(this, this,
                    AppController.getManager().getTOURNAMEN_ID()).execute();
        }
    }

    /**
     * Without tournament info, the screen is left.
     */
    @Override
    public void onErrorTournamentInfo(String msg) {

        onBackPressed();
    }

    private double sidePickWinEstimation(double spn_amnt, int Mul_factor) {

        return spn_amnt * Mul_factor;
    }

    /**
     * Plays the shake animation resource on the view with reverse repeat mode and a 100 ms
     * duration, and returns the same view.
     */
    private View shakeanimation(View view, int shakeCount,
                                final int startOffset) {

        final Animation anim = AnimationUtils.loadAnimation(this,
                R.anim.shake);

        anim.setRepeatMode(Animation.REVERSE);
        anim.setDuration(100L);
        view.startAnimation(anim);
        return view;
    }

    @Override
    public void exceptionInInfo() {
        Toast.makeText(this, "Error in game start.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs after a failed registration. With no spins, the get-spins dialog opens. Otherwise the
     * user is asked to try again and tournament info is loaded again.
     */
    @Override
    public void onSuccessGetBal() {
        if (AppController.getManager().getSPINS() == 0) {
            new GetSpins_Dialog(this, this).showDialog();
        } else {
            Toast.makeText(this, "Please try again.", Toast.LENGTH_SHORT).show();
            new Get_Tournament_Info_Async(this, this).execute();
        }
    }

    @Override
    public void onErrorGetBal() {
        // The balance fetch failed, so registration is offered again.
        Toast.makeText(this, "Please try again.", Toast.LENGTH_SHORT).show();
        live_game_manager.setRegDialogInstance(live_game_manager.showRegistrationDialog(this));
    }
}
