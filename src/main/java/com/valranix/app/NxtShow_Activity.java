/*
 * Shows an upcoming tournament's thumbnail, looping preview video and start time in US Eastern
 * time, counts down to the start, and switches one button from registering to playing once entry
 * opens or the start has passed. When the device is online and a tournament id is set, a status
 * request runs on create. Its callback and both registration callbacks call setTimer, which
 * restarts the countdown and, 500 ms later, draws the registration state through
 * registerUI_handler unless the timer has already switched to play mode. The ll_register tag holds
 * the mode that the click handler reads: 0 sends a registration request and 1 opens the live game.
 * Leaving through back or the get-spins dialog sets result code 5 with an extra that tells the
 * caller what happened.
 */
package com.valranix.app;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Transition;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.instacart.library.truetime.TrueTime;
import com.valranix.app.async.Check_Tournament_Status_Async;
import com.valranix.app.async.Register_Tournament_Async;
import com.valranix.app.helper_intefaces.Check_TournamentStatus_CallBack;
import com.valranix.app.helper_intefaces.GetSpinsDialogLisetner;
import com.valranix.app.helper_intefaces.Register_TournamentCallBack;
import com.valranix.app.model.Register_Tournament_Req_Model;
import com.valranix.app.utils.ConnectionDetector;
import com.valranix.app.utils.Connection_Dialog;
import com.valranix.app.utils.Connection_Dialog_Listener_login;
import com.valranix.app.utils.Connection_Listener;
import com.valranix.app.utils.Date_Manager;
import com.valranix.app.utils.FullScreenVideoView;
import com.valranix.app.utils.GetSpins_Dialog;
import com.valranix.app.utils.NetworkReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class NxtShow_Activity extends AppCompatActivity implements Transition.TransitionListener, Register_TournamentCallBack, Check_TournamentStatus_CallBack, Connection_Listener, Connection_Dialog_Listener_login, GetSpinsDialogLisetner {
    private SimpleDraweeView img_thumb;
    private TextView txt_name, txt_timer, txt_date, txt_reg_status, txt_amount;
    private Date_Manager date_manager;
    private NetworkReceiver receiver;
    private ConnectionDetector connectionDetector;
    private Connection_Dialog connection_dialog;
    private FullScreenVideoView video;
    private FrameLayout player_progress;
    private LinearLayout ll_register, ll_amt;
    /**
     * Animates the layout weight of ll_amt from 0.3 to 0, which collapses the amount panel;
     * reverse() runs it from 0 back to 0.3 and grows the panel again.
     */
    ValueAnimator amountSlideAnimator;
    /**
     * Replaced on each setTimer call, and cancelled before every back press or finish in this
     * class.
     */
    CountDownTimer countDownTimer;
    /**
     * new_registration becomes true only after a successful registration and is read by
     * onBackPressed; tickerVal is false once the timer has switched to play mode, which stops the
     * delayed registration UI from drawing over it.
     */
    private boolean new_registration = false, tickerVal = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.nxt_sch));
        setContentView(R.layout.activity_nxt_show_);
        inIt();

    }

    /**
     * Sets up the network listeners and views, binds the tournament title and image, and wires the
     * register/play button before loading anything from the network.
     */
    private void inIt() {
        connectionDetector = new ConnectionDetector(this);
        connection_dialog = new Connection_Dialog(this, this);
        receiver = new NetworkReceiver();
        receiver.bind_netwrk_Listener(this);
        // Unregistered in onDestroy.
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        Uri uri = Uri.parse(AppController.getManager().getTOURNAMENT_IMAGE_URL());


        Toolbar toolbar = findViewById(R.id.tbr_nxt_show);
        toolbar.setNavigationIcon(R.drawable.back_white);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        img_thumb = findViewById(R.id.img_thumb);

        txt_name = findViewById(R.id.txt_name);
        txt_timer = findViewById(R.id.txt_timer);
        txt_date = findViewById(R.id.txt_date);
        player_progress = findViewById(R.id.player_progress);
        ll_register = findViewById(R.id.ll_register);
        ll_amt = findViewById(R.id.ll_amt);
        txt_reg_status = findViewById(R.id.txt_reg_status);
        txt_amount = findViewById(R.id.txt_amount);

        txt_name.setText(AppController.getManager().getTOURNAMENT_TITLE());
        img_thumb.setImageURI(uri);

        // The 0.3 start value must match the weight that startLayoutAnimation tests for.
        amountSlideAnimator = ValueAnimator.ofFloat(0.3f, 0.0f);
        amountSlideAnimator.setStartDelay(200);
        amountSlideAnimator.setDuration(300);
        amountSlideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        amountSlideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ((LinearLayout.LayoutParams) ll_amt.getLayoutParams()).weight = (float) valueAnimator.getAnimatedValue();
                // Changing the weight alone does not re-measure the row, so each frame requests a
                // new layout.
                ll_amt.requestLayout();
            }
        });

        ll_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (connectionDetector.isConnectingToInternet()) {

                    // Tag 0 is set by registerUI_handler. Tag 1 is set by playGame and joinGame.
                    if (Integer.parseInt(ll_register.getTag().toString()) == 0) {
                        player_progress.setVisibility(View.VISIBLE);
                        txt_reg_status.setText("");
                        Register_Tournament_Req_Model register_tournament_req_model = new Register_Tournament_Req_Model();
                        register_tournament_req_model.setTournamentId(AppController.getManager().getTOURNAMEN_ID());
                        new Register_Tournament_Async(NxtShow_Activity.this, NxtShow_Activity.this, register_tournament_req_model).execute();
                    } else {

                        Intent intent = new Intent(NxtShow_Activity.this, Live_Game_Activity.class);
                        // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target on, so
                        // the live game's result goes to whoever started this screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(intent);
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        finish();
                    }
                }
            }
        });


        // When offline, neither the video nor the status is loaded.
        if (connectionDetector.isConnectingToInternet()) {
            setVideoData();
            // A null id or "0" means there is no tournament to show, so the screen closes through
            // onBackPressed.
            if (AppController.getManager().getTOURNAMEN_ID() != null && !AppController.getManager().getTOURNAMEN_ID().equalsIgnoreCase("0"))
                new Check_Tournament_Status_Async(this, this, AppController.getManager().getTOURNAMEN_ID()).execute();
            else
                onBackPressed();
        }
    }

    private void setVideoData() {
        String url = AppController.getManager().getTOURNAMENT_VIDEO_URL();
        // A null URL or "0" means there is no preview, and the thumbnail stays visible.
        if (url != null && !url.equalsIgnoreCase("0")) {
            Uri uri = Uri.parse(url);
            video = findViewById(R.id.fullscreen_vv);
            video.setVideoURI(uri);
            video.start();

            video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {
                    // The thumbnail covers the video until 200 ms after the player is prepared,
                    // then is removed, and the video loops from then on.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            img_thumb.setVisibility(View.GONE);
                        }
                    }, 200);

                    mp.setLooping(true);

                }
            });
        }
    }

    /**
     * registered is the registration state passed on to registerUI_handler. Each status or
     * registration callback calls this again.
     */
    private void setTimer(final boolean registered) {
        // The spinner stays visible until registerUI_handler, playGame or joinGame hides it.
        player_progress.setVisibility(View.VISIBLE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        final Date now;
        Date now_d = new Date();
        // Uses the network-synced TrueTime clock when it is ready, so a wrong device clock does
        // not shift the countdown. Otherwise it falls back to the device time.
        if (TrueTime.isInitialized()) {
            now = TrueTime.now();
        } else {
            now = now_d;
        }
        date_manager = new Date_Manager();
        date_manager.UTC_localDateConverter(date_manager._formatUTCDate(now, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", TimeZone.getTimeZone("UTC")));

        // If the start date converts to null, no date is shown and no countdown starts. Only the
        // delayed registration UI below runs.
        final Date tournament_date = date_manager.UTC_localDateConverter(AppController.getManager().getTOURNAMENT_START());
        final Date entryTime = date_manager.UTC_localDateConverter(AppController.getManager().getTOURNAMENT_ENTRY_TIME());

        // The start is shown in US Eastern time, as its label says.
        final TimeZone timeZone = TimeZone.getTimeZone("America/New_York");
        String startDate;

        // For example, a start at 7:30 PM Eastern on March 5 shows as "March 5 - 07:30 PM EST".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM d - hh:mm a", Locale.getDefault());
        simpleDateFormat.setTimeZone(timeZone);
        txt_timer.setTag(0);
        if (tournament_date != null) {
            startDate = simpleDateFormat.format(tournament_date);
            txt_date.setText(startDate + " " + "EST");
        }

        if (tournament_date != null)
            if (tournament_date.getTime() > now.getTime()) {
                // Example: a start 10 minutes away with entry 5 minutes before it gives diffrence
                // 600000, entryDiffrence 300000 and entryOpensAt 300000. Play mode then begins
                // once fewer than 300000 ms remain.
                long diffrence = (tournament_date.getTime() - now.getTime());

                long entryDiffrence = entryTime.getTime() - now.getTime();
                // remaining countdown time at which entry to the game opens
                final long entryOpensAt = diffrence - entryDiffrence;

                // Counts down the whole gap to the start, ticking once per second.
                countDownTimer = new CountDownTimer(diffrence, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Coarse units are counted on the device clock from daysBetween, and only
                        // the largest non-zero unit is shown.
                        Date current = new Date();
                        int day = date_manager.daysBetween(current, tournament_date);
                        int month = date_manager.monthBetween(day);
                        int year = date_manager.yearsBetween(month);
                        long time_h = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);

                        if (year > 0) {
                            if (year > 1)
                                txt_timer.setText(year + " " + "Years");
                            else
                                txt_timer.setText(year + " " + "Year");
                        } else if (month > 0) {
                            if (month > 1)
                                txt_timer.setText(month + " " + "Months");
                            else
                                txt_timer.setText(month + " " + "Month");
                        } else if (day > 0) {
                            if (day > 1)
                                txt_timer.setText(day + " " + "Days");
                            else
                                txt_timer.setText(day + " " + "Day");
                        } else if (time_h > 0) {
                            // For example, 3723000 ms left gives 1 hour, 62-60=2 minutes and
                            // 3723-3720=3 seconds, shown as "01:02:03".
                            String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                            );
                            txt_timer.setText(hms);
                        } else {

                            // Under an hour, 125000 ms gives 2 minutes and 125-120=5 seconds,
                            // shown as "02:05".
                            String hms = String.format("%02d:%02d",
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                            );
                            txt_timer.setText(hms);
                        }

                        // Reset on each tick. It stays true unless this tick switches to play
                        // mode.
                        tickerVal = true;
                        // A negative value means the entry time falls after the start, so play
                        // mode is offered on the first tick that finds the button still in
                        // register mode.
                        if (entryOpensAt < 0) {
                            if (Integer.parseInt(ll_register.getTag().toString()) == 0) {
                                tickerVal = false;
                                joinGame();
                            }
                        } else {
                            if (millisUntilFinished < entryOpensAt) {
                                // The tag check keeps joinGame from running again on each later
                                // tick after it has set tag 1.
                                if (Integer.parseInt(ll_register.getTag().toString()) == 0) {
                                    tickerVal = false;
                                    joinGame();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        // When the countdown runs out, the button moves straight to play mode.
                        tickerVal = false;
                        playGame();
                    }
                }.start();

            } else {
                // The start is already past, so no timer is created and the screen shows "Now"
                // with play mode.
                tickerVal = false;
                txt_timer.setText("Now");
                playGame();
            }

        // The 500 ms delay leaves time for the timer's first tick. If that tick switched to play
        // mode, tickerVal is false and the registration state is not drawn over it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tickerVal)
                    registerUI_handler(registered);
            }
        }, 500);
    }

    /**
     * Puts the button in play mode: the spinner is hidden, the amount panel collapses, the text is
     * cleared, and tag 1 makes the next click open the live game.
     */
    private void playGame() {
        player_progress.setVisibility(View.INVISIBLE);
        config_layout_Animation();
        txt_reg_status.setText("Play");

        txt_amount.setText("");

        ll_register.setEnabled(true);
        ll_register.setTag(1);
    }

    /**
     * Does the same as playGame but also sets the tag of ll_amt to 0, and starts the layout
     * animation last.
     */
    private void joinGame() {
        player_progress.setVisibility(View.INVISIBLE);
        ll_amt.setTag(0);
        txt_reg_status.setText("Play");

        txt_amount.setText("");

        ll_register.setEnabled(true);
        ll_register.setTag(1);
        config_layout_Animation();
    }

    /**
     * The transition callbacks do nothing in this class.
     */
    @Override
    public void onTransitionStart(Transition transition) {

    }

    @Override
    public void onTransitionEnd(Transition transition) {

    }

    @Override
    public void onTransitionCancel(Transition transition) {

    }

    @Override
    public void onTransitionPause(Transition transition) {

    }

    @Override
    public void onTransitionResume(Transition transition) {

    }


    @Override
    public void onSuccessT_Status(boolean registered) {
        // The server's registration state becomes the state that setTimer draws after its delay.
        setTimer(registered);
    }

    /**
     * Sets tag 0 so that a click registers. A registered user gets a disabled button and no
     * amount. Otherwise the fee is shown next to a spins or cash icon and the button is enabled.
     */
    private void registerUI_handler(boolean registered) {
        ll_register.setTag(0);

        player_progress.setVisibility(View.INVISIBLE);

        if (registered) {
            txt_reg_status.setText("Registered");

            txt_amount.setText("");
            config_layout_Animation();
            ll_register.setEnabled(false);
            ll_register.setBackground(ContextCompat.getDrawable(this, R.drawable.registered_t_bg));

        } else {
            // A fee of "0" collapses the amount panel. Any other fee expands it through reverse().
            if (AppController.getManager().getTOURNAMENT_AMOUNT().equalsIgnoreCase("0")) {
                txt_amount.setText("");
                amountSlideAnimator.start();
            } else {
                amountSlideAnimator.reverse();
            }

            AppController.getManager().setSLIDER_PREFRENCE("default");

            txt_reg_status.setText("REGISTER TO PLAY");

            // A fee type of "spins" or "spin", in any case, gets the spins icon. Every other type
            // gets the cash icon.
            if (AppController.getManager().getTOURNAMENTFEE_TYPE().equalsIgnoreCase("spins") ||
                    AppController.getManager().getTOURNAMENTFEE_TYPE().equalsIgnoreCase("spin")) {

                txt_amount.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.spins_icon_small), null, null, null);

            } else {
                txt_amount.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.cashout_icon_medium), null, null, null);
            }


            txt_amount.setText(AppController.getManager().getTOURNAMENT_AMOUNT());

            ll_register.setEnabled(true);
            ll_register.setBackground(ContextCompat.getDrawable(this, R.drawable.register_to_player_selecter));

        }
    }

    @Override
    public void onErrorT_Status(String msg) {
        // A failed status check still starts the countdown, and treats the user as not registered.
        Toast.makeText(this, "Try later!", Toast.LENGTH_SHORT).show();
        setTimer(false);
    }


    @Override
    public void onSuccessRegisterT_CallBack() {

        // Marks the change so the caller is told on back, and redraws the screen as registered.
        new_registration = true;
        setTimer(true);
    }

    @Override
    public void onErrorRegisterT(String msg) {

        new_registration = false;
        // Redraws the screen as unregistered, then offers the get-spins dialog.
        setTimer(false);

        new GetSpins_Dialog(this, this).showDialog();
    }

    @Override
    public void onBackPressed() {

        // Result code 5 with "update" set to "yes" tells the caller that a registration happened
        // here.
        if (new_registration) {
            Intent intent = new Intent();
            intent.putExtra("update", "yes");
            setResult(5, intent);

        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in inIt.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void cancel() {
        // Closes the connection dialog without any other action.
        connection_dialog.dismissDialog();
    }

    @Override
    public void open_network_Settings() {

        // Opens the system wireless settings so the user can reconnect.
        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    @Override
    public void on_wifiReconnected() {
        // Either kind of reconnection only closes the connection dialog. Nothing is reloaded.
        connection_dialog.dismissDialog();
    }

    @Override
    public void on_mobilenetworkReconnected() {
        connection_dialog.dismissDialog();
    }

    @Override
    public void on_ConnectionLost() {
        // Losing the network only shows a toast, and the countdown keeps running.
        Toast.makeText(this, "Network disconnect.", Toast.LENGTH_SHORT).show();
    }

    private void config_layout_Animation() {
        startLayoutAnimation();
    }


    /**
     * The panel collapses only when its weight is exactly 0.3f, so a panel already at 0 is not
     * animated again. The button background is always set to the registered style.
     */
    private void startLayoutAnimation() {

        if (((LinearLayout.LayoutParams) ll_amt.getLayoutParams()).weight == 0.3f) {
            amountSlideAnimator.start();
        }

        ll_register.setBackground(ContextCompat.getDrawable(this, R.drawable.registered_t_bg));
    }

    @Override
    public void getSpins() {
        // Result code 5 with "getspins" set to "yes" asks the caller to show the spins offer. The
        // timer is cancelled before the activity finishes.
        Intent intent = new Intent();
        intent.putExtra("getspins", "yes");
        setResult(5, intent);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        finish();
    }

    @Override
    public void cancel_getSpin() {

    }

    /**
     * Uses INVISIBLE instead of GONE, so hiding the spinner keeps its space in the layout.
     */
    public void setProgressbarVisibilty(boolean visible) {
        if (visible)
            player_progress.setVisibility(View.VISIBLE);
        else
            player_progress.setVisibility(View.INVISIBLE);
    }
}
