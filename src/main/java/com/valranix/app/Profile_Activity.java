/*
 * Shows the signed-in user's profile screen: it fills the name and referral code from values
 * stored in AppController.getManager(), and its public View-taking methods each open another
 * screen. Referral state loads in a chain. inIt asks for the referral config when online.
 * onSuccess_getRefConfig then asks for the user's referral progress if referrals are active.
 * onSuccess_RefProg picks which ViewFlipper child to show. The config and progress callbacks
 * decide from the manager's stored values, not from any response argument. A NetworkReceiver
 * registered in inIt reports connectivity changes until onDestroy unregisters it.
 */
package com.valranix.app;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.valranix.app.referrals.GetReferralConfig;
import com.valranix.app.referrals.GetReferralConfig_Call;
import com.valranix.app.referrals.user_referral_progress.GetUserReferralProgress;
import com.valranix.app.referrals.user_referral_progress.GetUserReferralProgress_RX;
import com.valranix.app.referrals.user_referral_progress.claim.UserReferralClaim;
import com.valranix.app.referrals.user_referral_progress.claim.UserReferralClaim_RX;
import com.valranix.app.utils.ConnectionDetector;
import com.valranix.app.utils.Connection_Dialog;
import com.valranix.app.utils.Connection_Dialog_Listener_login;
import com.valranix.app.utils.Connection_Listener;
import com.valranix.app.utils.NetworkReceiver;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Implements the connection and referral callback interfaces so the network receiver, the
 * connection dialog and the three referral requests all report back to this one activity, which
 * passes itself as the listener to each.
 */
public class Profile_Activity extends AppCompatActivity implements Connection_Listener
        , Connection_Dialog_Listener_login
        , UserReferralClaim.UserReferralClaimCallBack
        , GetUserReferralProgress.Api_callBack
        , GetReferralConfig.ResponseCallBack {



    /**
     * Kept in a field so onDestroy can unregister the same instance that inIt registered.
     */
    private NetworkReceiver receiver;
    private ConnectionDetector connectionDetector;
    private Connection_Dialog connection_dialog;
    private Animation for_in, for_out, back_in, back_out;
    /**
     * The child index stands for the referral state chosen in onSuccess_RefProg: 1 shows progress
     * toward the bonus, 2 shows a collectable bonus, and 0 is shown in every other case.
     */
    private ViewFlipper myViewFlipper_profile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        // inIt has to run after setContentView because every findViewById in it needs the inflated
        // layout.
        setContentView(R.layout.activity_profile_);
        inIt();

    }

    private void inIt() {

        for_in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        for_out = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
        back_in = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        back_out = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);

        connectionDetector = new ConnectionDetector(this);
        connection_dialog = new Connection_Dialog(this, this);
        receiver = new NetworkReceiver();
        // The listener is bound before registering because CONNECTIVITY_ACTION is a sticky
        // broadcast, so the receiver can fire as soon as it is registered.
        receiver.bind_netwrk_Listener(this);
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        Toolbar tb = findViewById(R.id.tbr_profile);
        TextView name = findViewById(R.id.txt_name);
        TextView referralCode = findViewById(R.id.txt_referralCode);
        TextView referrals = findViewById(R.id.txt_referrals);
        LinearLayout ll_referalCode = findViewById(R.id.ll_referrl_code);
        myViewFlipper_profile = findViewById(R.id.myViewFlipper_profile);

        // The stored code "0000000" is treated as no code, and the text view is then left as the
        // layout sets it.
        if (!AppController.getManager().getREFERAL_CODE().equalsIgnoreCase("0000000"))
            referralCode.setText(AppController.getManager().getREFERAL_CODE());

        tb.setNavigationIcon(R.drawable.back);
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Plain string concatenation, so a null first or last name shows up as the text "null".
        name.setText(AppController.getManager().getFIRST_NAME() + " " + AppController.getManager().getLAST_NAME());

        myViewFlipper_profile.setFlipInterval(1000);
        myViewFlipper_profile.setDisplayedChild(0);
        myViewFlipper_profile.setInAnimation(for_in);
        myViewFlipper_profile.setOutAnimation(for_out);


        // Sets the referral views from the stored status right away; the config callbacks apply
        // the same rule again once the request finishes.
        if (!AppController.getManager().getREF_ACTIVESTATUS()) {
            referrals.setVisibility(View.GONE);
            ll_referalCode.setVisibility(View.GONE);
        } else {
            ll_referalCode.setVisibility(View.VISIBLE);
            referrals.setVisibility(View.VISIBLE);
        }

        // When offline, no request is made and onError_getRefConfig applies the stored visibility,
        // so the referral progress is never fetched and the flipper stays on child 0.
        if (connectionDetector.isConnectingToInternet()) {
            new GetReferralConfig_Call(this,this).getReferralConfig();
        } else
            onError_getRefConfig();
    }

    public void startEditProfile(View view) {
        startActivity(new Intent(this, Edit_Profile_Activity.class));
    }

    public void change_Pass(View view) {
        startActivity(new Intent(this, Change_Password_Activity.class));
    }

    public void redeem(View view) {
        startActivity(new Intent(this, Cash_Out_Activity.class));
    }

    public void referrals(View view) {
        // Taps do nothing while the stored code is the "0000000" placeholder.
        if (!AppController.getManager().getREFERAL_CODE().equalsIgnoreCase("0000000"))
            startActivity(new Intent(this, Invitefriend_Activity.class));
    }

    public void logOut(View view) {
        // Stored preferences are cleared before the login screen starts, so it cannot see the old
        // session.
        AppController.getManager().clearPreference();
        Intent intent = new Intent(this, NewLoginActivity.class);
        // CLEAR_TASK with NEW_TASK empties the current task, so Back from the login screen cannot
        // return to this profile.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    public void twitterAccount(View view) {
        // The three social-link handlers need a connection and otherwise show the connection
        // dialog; t_and_s and pandp open their pages without this check.
        if (connectionDetector.isConnectingToInternet()) {
            Intent intent = new Intent(this, Webview_Activity.class);
            intent.putExtra("type", "tw");
            intent.putExtra("title", "Twitter");
            startActivity(intent);
        } else
            connection_dialog.showDialog_def();
    }

    public void facebookAccount(View view) {

        if (connectionDetector.isConnectingToInternet()) {
            Intent intent = new Intent(this, Webview_Activity.class);
            intent.putExtra("type", "fb");
            intent.putExtra("title", "Facebook");
            startActivity(intent);
        } else
            connection_dialog.showDialog_def();
    }

    public void instaAccount(View view) {
        if (connectionDetector.isConnectingToInternet()) {
            Intent intent = new Intent(this, Webview_Activity.class);
            intent.putExtra("type", "insta");
            intent.putExtra("title", "Instagram");
            startActivity(intent);
        } else
            connection_dialog.showDialog_def();
    }

    public void t_and_s(View view) {
        Intent intent = new Intent(this, Webview_Activity.class);
        intent.putExtra("type", "ts");
        intent.putExtra("title", "Terms of Service");
        startActivity(intent);

    }

    public void pandp(View view) {
        Intent intent = new Intent(this, Webview_Activity.class);
        intent.putExtra("type", "pp");
        intent.putExtra("title", "Privacy Policy");
        startActivity(intent);
    }

    /**
     * Either kind of reconnect dismisses the connection dialog, and so does cancel().
     */
    @Override
    public void on_wifiReconnected() {
        connection_dialog.dismissDialog();
    }

    @Override
    public void on_mobilenetworkReconnected() {
        connection_dialog.dismissDialog();
    }

    @Override
    public void on_ConnectionLost() {
        Toast.makeText(this, "Network disconnect.", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver in inIt; leaving it out would leak the receiver past the
        // activity's life.
        if (receiver != null)
            unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void cancel() {
        connection_dialog.dismissDialog();
    }

    @Override
    public void open_network_Settings() {
        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));

    }

    /**
     * Fills the progress child from stored values. For example, with 10 required spins and a
     * progress of 4, it shows "Collect 10 spins…", a remaining count of 6, and a bar with max 10
     * at position 4.
     */
    private void setMyReferralProgress() {
        TextView referralRewardAmount = findViewById(R.id.txt_collectVal);
        TextView remainingSpinsVal = findViewById(R.id.txt_rem_spin);
        TextView lbl_collectSpins = findViewById(R.id.txt_lbl_collectSpins);
        ProgressBar progressBar = findViewById(R.id.mf_progress_bar);
        // The reward is shown with two decimals through formattReward, e.g. 5 becomes "+$5.00".
        referralRewardAmount.setText("+$" + formattReward(AppController.getManager().getREFERRAL_REWARDAMOUNT()));
        lbl_collectSpins.setText("Collect " + AppController.getManager().getREF_REQUIREDPROGRESS() + " spins to get your referral bonus.");
        remainingSpinsVal.setText(String.valueOf(AppController.getManager().getREF_REQUIREDPROGRESS() - AppController.getManager().getUSER_PROGRESS()));
        progressBar.setMax(AppController.getManager().getREF_REQUIREDPROGRESS());
        progressBar.setProgress(AppController.getManager().getUSER_PROGRESS());

    }

    /**
     * Each call sets a new click listener on the collect button, replacing the one before, and
     * fills in the bonus amount.
     */
    private void setCollectAmount() {

        TextView bonusAmount = findViewById(R.id.txt_bonusAmount);
        LinearLayout collectBonus = findViewById(R.id.ll_collectBonus);
        bonusAmount.setText(formattReward(AppController.getManager().getREFERRAL_REWARDAMOUNT()));

        collectBonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps are ignored without any message; a successful claim reaches
                // onSuccess_RefRewardClaim.
                if (connectionDetector.isConnectingToInternet())
                    new UserReferralClaim_RX(Profile_Activity.this, Profile_Activity.this).claim_referralReward();

            }
        });

    }

    /**
     * Locale.ENGLISH fixes '.' as the decimal separator whatever the device locale, and the
     * pattern "0.00" always gives two decimals: 2.5 becomes "2.50" and 12 becomes "12.00".
     */
    private String formattReward(float amount) {

        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        decimalFormat.applyPattern("0.00");
        return decimalFormat.format(amount);
    }

    /**
     * After a claim, the stored referral id and progress are reset to 0 and the reward is marked
     * claimed. A later onSuccess_RefProg then falls into its logging-only branch because the id is
     * no longer above 0.
     */
    @Override
    public void onSuccess_RefRewardClaim() {
        myViewFlipper_profile.setDisplayedChild(0);
        AppController.getManager().setUSERREFERRAL_ID(0);
        AppController.getManager().setUSER_PROGRESS(0);
        AppController.getManager().setREFERRALREWARD_CLAMSTATUS(true);
        // The caller receives result code 6 with no data intent.
        setResult(6,null);
        finish();
    }

    @Override
    public void onError_RefRewardClaim(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs only when the stored referral id is above 0. It waits 200 ms, then reads the stored
     * state again, finds the views again and chooses the flipper child.
     */
    @Override
    public void onSuccess_RefProg() {
                //  set my referral codes
        if (AppController.getManager().getUSERREFERRAL_ID() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TextView referralCode = findViewById(R.id.txt_referralCode);
                    LinearLayout ll_referalCode = findViewById(R.id.ll_referrl_code);
                    if (AppController.getManager().getREF_ACTIVESTATUS()) {

                        if (AppController.getManager().getUSERREFERRAL_ID()>0&&!AppController.getManager().getREFERAL_CODE().equalsIgnoreCase("0000000") && ll_referalCode.getVisibility() == View.VISIBLE)
                            referralCode.setText(AppController.getManager().getREFERAL_CODE());

                        // Cases: with 10 required, a progress of 10 and not yet claimed, it shows
                        // child 2 (collect). With a progress of 4 and not claimed, it shows child
                        // 1 (progress). Once claimed, the progress views are still filled but
                        // child 0 is shown.
                        if (AppController.getManager().getUSER_PROGRESS() >= AppController.getManager().getREF_REQUIREDPROGRESS()
                                && !AppController.getManager().getREFERRALREWARD_CLAMSTATUS()) {
                            setCollectAmount();
                            myViewFlipper_profile.setDisplayedChild(2);
                        } else {
                            if (!AppController.getManager().getREFERRALREWARD_CLAMSTATUS()) {
                                setMyReferralProgress();
                                myViewFlipper_profile.setDisplayedChild(1);
                            } else {
                                setMyReferralProgress();
                                myViewFlipper_profile.setDisplayedChild(0);
                            }
                        }
                    }
                    else
                    {
                        myViewFlipper_profile.setDisplayedChild(0);
                    }
                }
            },200);


        } else {
            // A referral id of 0 or less leaves the flipper unchanged and only logs.
            Log.e("else", "yes");
        }
    }

    /**
     * Falls back to child 0 and reapplies the config visibility rule, so a failed progress request
     * leaves the same screen as an offline start.
     */
    @Override
    public void onError_RefProg() {
        TextView referralCode = findViewById(R.id.txt_referralCode);
        LinearLayout ll_referalCode = findViewById(R.id.ll_referrl_code);
        if (AppController.getManager().getREF_ACTIVESTATUS() && AppController.getManager().getUSERREFERRAL_ID()>0 && !AppController.getManager().getREFERAL_CODE().equalsIgnoreCase("0000000") && ll_referalCode.getVisibility() == View.VISIBLE)
            referralCode.setText(AppController.getManager().getREFERAL_CODE());
        myViewFlipper_profile.setDisplayedChild(0);
        onError_getRefConfig();
    }

    /**
     * The response string is ignored. Only the stored active status decides visibility and whether
     * the progress request is sent.
     */
    @Override
    public void onSuccess_getRefConfig(String response) {
        if (!AppController.getManager().getREF_ACTIVESTATUS()) {
            TextView referrals = findViewById(R.id.txt_referrals);
            LinearLayout ll_referrl_code = findViewById(R.id.ll_referrl_code);
            referrals.setVisibility(View.GONE);
            ll_referrl_code.setVisibility(View.GONE);
        }
        else
        {
            TextView referrals = findViewById(R.id.txt_referrals);
            LinearLayout ll_referrl_code = findViewById(R.id.ll_referrl_code);
            ll_referrl_code.setVisibility(View.VISIBLE);
            referrals.setVisibility(View.VISIBLE);
            // Offline at this point, the progress request is skipped and the flipper stays on
            // child 0.
            if (connectionDetector.isConnectingToInternet()) {
               new GetUserReferralProgress_RX(this, this).getRefProgress();
               }
        }
    }

    /**
     * Applies the same visibility rule as the success path but never requests progress.
     */
    @Override
    public void onError_getRefConfig() {
        if (!AppController.getManager().getREF_ACTIVESTATUS()) {
            TextView referrals = findViewById(R.id.txt_referrals);
            LinearLayout ll_referrl_code = findViewById(R.id.ll_referrl_code);
            referrals.setVisibility(View.GONE);
            ll_referrl_code.setVisibility(View.GONE);
        }
        else
        {
            TextView referrals = findViewById(R.id.txt_referrals);
            LinearLayout ll_referrl_code = findViewById(R.id.ll_referrl_code);
            ll_referrl_code.setVisibility(View.VISIBLE);
            referrals.setVisibility(View.VISIBLE);
        }
    }
}
