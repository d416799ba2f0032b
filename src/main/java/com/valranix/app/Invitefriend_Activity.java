/*
 * Shows the user's referral code and reward, shares a referral text by SMS, email, Facebook or
 * Twitter, and lists referrals page by page. inIt wires views and listeners, then requests the
 * first page from GetReferralsProgress_RX when online, or shows three step rows when not. Later
 * pages are requested by the scroll listener once the last row is fully visible. Replies come back
 * through onSuccess_referralsprogress and onError_referralsprogress, which share isLoading,
 * isLastPage and the list's view tag. Reward claims go from collectReward through
 * ReferralsClaim_RX, whose callbacks refresh the claimed row.
 */
package com.valranix.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.valranix.app.adapters.Referral_RCV;
import com.valranix.app.referrals.referrals_progress.GetReferralsProgress_RX;
import com.valranix.app.referrals.referrals_progress.ReferralsProgress;
import com.valranix.app.referrals.referrals_progress.claim.ReferralsClaim_RX;
import com.valranix.app.referrals.referrals_progress.response.Referral;
import com.valranix.app.utils.ConnectionDetector;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements the three ReferralsProgress callback interfaces so the activity itself can be handed
 * as the listener to the request objects built in callReferralsProgress and claimRefererralReward.
 */
public class Invitefriend_Activity extends AppCompatActivity implements ReferralsProgress.CallBack,ReferralsProgress
        .ReferralRewardCallBack,ReferralsProgress.Collect {
    /**
     * Besides showing rows, its view tag carries state: onSuccess_referralsprogress sets it to 1
     * when a page has rows, and an empty reply adds the step rows only while the tag still reads
     * "0".
     */
    private RecyclerView yourReferrals;
    private Referral_RCV referral_rcv;
    /**
     * Kept as a field because the scroll listener reads visible and total positions from it and
     * the success callback scrolls with it.
     */
    private LinearLayoutManager mLayoutManager;

    /**
     * isLoading is true from the scroll that asks for a page while that request is in flight, and
     * only a successful response, or no network when it is due, clears it. isLastPage is set when
     * a response comes back empty. While either is true, scrolling starts no new request.
     */
    private boolean isLoading=false;
    private boolean isLastPage=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitefriend);
        // Set up during creation, before any share tap, so that the ShareDialog in shareFacebook
        // has an initialized SDK.
        FacebookSdk.sdkInitialize(getApplicationContext());
        // The stored pagination timestamp is zeroed on every creation and again in onDestroy, so
        // each visit to this screen begins paging from the same stored value.
        AppController.getManager().setREFERALS_PAGINATION_TIMESTAMP(0);
        // Only the event name is filled in; the remaining six arguments are passed as empty
        // strings.
        AppController.getInstance().getEvenListInstance().logReferralPageEvents("referral_page_open","","","","","","");
       inIt();
    }

    private void inIt() {
        TextView txtReferralCode = findViewById(R.id.txt_referralCode_invite);
        ImageView imgMsg = findViewById(R.id.img_share_msg);
        ImageView imgEmail = findViewById(R.id.img_email);
        TextView txtHeading = findViewById(R.id.txt_heading);
        ImageView imgFacebook = findViewById(R.id.img_facebook);
        ImageView imgTwitter = findViewById(R.id.img_twitter);

        Toolbar toolbar = findViewById(R.id.tbr_InviteFriend);
        yourReferrals = findViewById(R.id.yourReferrals);

        ProgressBar progressBar2 = findViewById(R.id.progressBar2);
        // Tints the indeterminate spinner cyan; this is the same progressBar2 that the scroll
        // listener and the callbacks show and hide by id.
        progressBar2.getIndeterminateDrawable().setColorFilter(Color.CYAN, PorterDuff.Mode.SRC_IN);

        // The same two-decimal amount appears twice in the heading; a stored reward of 5 gives
        // "Earn $5.00 ... they'll earn $5.00 too!".
        String referralRewardAmount = formattReward(AppController.getManager().getREFERRAL_REWARDAMOUNT());
        txtHeading.setText("Earn $" + referralRewardAmount + " when your friend completes collectings their spins -  they'll earn $" + referralRewardAmount + " too!");

        mLayoutManager = new LinearLayoutManager(this);
        yourReferrals.setHasFixedSize(true);
        yourReferrals.setLayoutManager(mLayoutManager);

        referral_rcv = new Referral_RCV(this, this);
        yourReferrals.setAdapter(referral_rcv);
        // The listener is attached after the adapter is set, and it drives every page request
        // after the first.
        yourReferrals.addOnScrollListener(recyclerViewOnScrollListener);

        toolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // The stored code is written to the view only when it differs from "0000000"; otherwise
        // the text from the layout stays.
        if (!AppController.getManager().getREFERAL_CODE().equalsIgnoreCase("0000000")) {


            txtReferralCode.setText(AppController.getManager().getREFERAL_CODE());
        }


        imgMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getFormatedReferralShareText returns "0" when the template lacks braces, and
                // that result blocks the share; the subject "ReferralCode" is read only by the
                // fallback chooser in shareSMS.
                String formatedSMSText = getFormatedReferralShareText(AppController.getManager().getSMS_SHARETEXT());
                if (!formatedSMSText.equalsIgnoreCase("0"))
                    shareSMS(formatedSMSText, "ReferralCode");

            }
        });


        imgEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the other share buttons, this one gates on the SMS template: only when that
                // formats to something other than "0" is the button's own template formatted and
                // shared.
                String formatedSMSText = getFormatedReferralShareText(AppController.getManager().getSMS_SHARETEXT());
                if (!formatedSMSText.equalsIgnoreCase("0")) {
                    String formatedEmailText = getFormatedReferralShareText(AppController.getManager().getEMAIL_SHARETEXT());
                    shareEmail(formatedEmailText, "ReferralCode");
                }
            }
        });


        imgFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String formatedSMSText = getFormatedReferralShareText(AppController.getManager().getSMS_SHARETEXT());
                if (!formatedSMSText.equalsIgnoreCase("0")) {
                    // This text becomes the quote attached to the shared link; the link itself
                    // comes from a separate stored template.
                    String formatedFBText = getFormatedReferralShareText(AppController.getManager().getFACEBOOK_SHARETEXT());
                    shareFacebook(formatedFBText);
                }
            }
        });

        imgTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String formatedSMSText = getFormatedReferralShareText(AppController.getManager().getSMS_SHARETEXT());
                if (!formatedSMSText.equalsIgnoreCase("0")) {
                    String formatedTwitterText = getFormatedReferralShareText(AppController.getManager().getTWITTER_SHARETEXT());
                    shareTwitter(formatedTwitterText);

                }
            }
        });
        // With no connection, the error callback is called directly with an empty message, which
        // fills the list with the step rows instead of requesting a page.
        ConnectionDetector cd1 = new ConnectionDetector(this);

        if (cd1.isConnectingToInternet())
            callReferralsProgress();
        else
            onError_referralsprogress("");
    }

    private void callReferralsProgress() {
        // Set before the request goes out, so the scroll listener starts no second request while
        // this one runs.
        isLoading=true;
        GetReferralsProgress_RX referralsProgress_rx = new GetReferralsProgress_RX(this, this);
        referralsProgress_rx.getProgress();
    }

    /**
     * Builds the three fallback rows, each of type "0" and holding one step label, used when no
     * referrals are shown.
     */
    private ArrayList<Referral> getStepRows() {
        ArrayList<Referral> referrals = new ArrayList<>();

        Referral referral = new Referral();
        referral.setText(getResources().getString(R.string.lbl_step_1));
        referral.setType("0");
        referrals.add(referral);

        Referral referral2 = new Referral();
        referral2.setText(getResources().getString(R.string.lbl_step_2));
        referral2.setType("0");
        referrals.add(referral2);

        Referral referral3 = new Referral();
        referral3.setText(getResources().getString(R.string.lbl_step_3));
        referral3.setType("0");
        referrals.add(referral3);


        return referrals;
    }

    private void shareFacebook(String shareTxt) {

        // The loop only detects the app: it looks for an ACTION_SEND text handler whose package
        // starts with the Facebook app's package name, and the share itself goes through
        // ShareDialog.
        boolean facebookAppFound = false;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareTxt);

        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                intent.setPackage(info.activityInfo.packageName);
                facebookAppFound = true;
                break;
            }
        }
        if (facebookAppFound) {

            // The link comes from the stored Facebook share link passed through the same brace
            // formatting, so any referralCode placeholder in it is filled in too.
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(getFormatedReferralShareText(AppController.getManager().getFB_SHARELINK())))
                    .setQuote(shareTxt)
                    .build();

            // The share event is logged as soon as the dialog is shown, whether or not the user
            // posts.
            ShareDialog.show(this, content);
            AppController.getInstance().getEvenListInstance().logReferralPageEvents("referral_share","option","facebook","","","","");
        } else {
            Toast.makeText(this, "Facebook App not found.", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareTwitter(String shareText) {

        // Create intent using ACTION_VIEW and a normal Twitter url:
        String tweetUrl = "http://www.twitter.com/intent/tweet?text=" + Uri.encode(shareText);
        // Uri.encode percent-escapes the text so that spaces and symbols survive as the text query
        // parameter of the tweet URL opened by this view intent.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(tweetUrl));

        startActivity(intent);
        // Logged after startActivity returns, so an exception thrown while starting the activity
        // skips the event.
        AppController.getInstance().getEvenListInstance().logReferralPageEvents("referral_share","option","twitter","","","","");
    }


    private void shareEmail(String bodyTxt, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setData(Uri.parse("mailto:"));
        intent.setType("text/plain");
        // The subject comes from the manager's stored email subject.
        intent.putExtra(Intent.EXTRA_SUBJECT, AppController.getManager().getEMAIL_SUB());
        intent.putExtra(Intent.EXTRA_TEXT, bodyTxt);

        try {
            // The event is logged only when a mail-capable activity actually starts;
            // ActivityNotFoundException skips it and shows a toast.
            startActivity(intent);
            AppController.getInstance().getEvenListInstance().logReferralPageEvents("referral_share","option","email","","","","");
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Unable to send email.", Toast.LENGTH_SHORT).show();
        }

    }


    private void shareSMS(String bodyTxt, String subject) {
        // Logged before launching, so the share is counted even when the fallback chooser is used
        // or the user cancels.
        AppController.getInstance().getEvenListInstance().logReferralPageEvents("referral_share","option","text","","","","");

        try {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.putExtra("sms_body", bodyTxt);
            // The mms-sms type targets a messaging app, which reads the message body from the
            // sms_body extra.
            sendIntent.setType("vnd.android-dir/mms-sms");
            startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            // No SMS app available: fall back to a generic share chooser
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            // Only this fallback uses the subject argument, passing it as EXTRA_SUBJECT.
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, bodyTxt);
            startActivity(Intent.createChooser(sendIntent, "Share link!"));
        }

    }


    /**
     * Refreshes the adapter's progress row as the scroll state changes and, on downward scrolls,
     * requests the next page.
     */
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Passes false to the adapter while a request runs or after the last page, and true
            // otherwise; a positive return is treated as one past the row to refresh, so row
            // (return - 1) is redrawn.
            if (isLoading || isLastPage) {
                if (referral_rcv.handleProgress_visibilty(false) > 0) {
                    int posititon=referral_rcv.handleProgress_visibilty(false);
                    referral_rcv.notifyItemChanged(posititon-1);
                }
            } else {
                if (referral_rcv.handleProgress_visibilty(true) > 0) {
                    int posititon=referral_rcv.handleProgress_visibilty(true);
                    referral_rcv.notifyItemChanged(posititon-1);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = mLayoutManager.getChildCount();
            int totalItemCount = mLayoutManager.getItemCount();
            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
            if (isLoading || isLastPage) {
                findViewById(R.id.progressBar2).setVisibility(View.INVISIBLE);
            } else {
                // Only downward scrolls (dy > 0) can trigger a load.
                if (dy > 0) {
                    // Turns the item count into the last index: with 10 rows, the next page loads
                    // when findLastCompletelyVisibleItemPosition returns 9.
                    --totalItemCount;
                    // Load the next page once the last item is fully visible
                    if (lastVisibleItemPosition == totalItemCount && isLoading == false) {
                        findViewById(R.id.progressBar2).setVisibility(View.VISIBLE);

                        // The spinner shows first. Connectivity is checked and the request sent
                        // after 500 ms; isLoading is set now so that the scrolls meanwhile don't
                        // ask for the page again.
                        isLoading=true;
                        // The Handler binds to the main thread's looper here, so the delayed
                        // Runnable may touch views directly.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ConnectionDetector cd1 = new ConnectionDetector(Invitefriend_Activity.this);

                                if (cd1.isConnectingToInternet())
                                    callReferralsProgress();
                                else {
                                    // Clearing isLoading here lets a later scroll retry, and the
                                    // spinner hides because nothing is in flight.
                                    isLoading=false;
                                    findViewById(R.id.progressBar2).setVisibility(View.INVISIBLE);
                                }

                            }
                        }, 500);
                    }
                }
            }
        }
    };


    @Override
    public void onSuccess_referralsprogress(ArrayList<Referral> referralsList) {
        findViewById(R.id.progressBar2).setVisibility(View.INVISIBLE);
        // isLoading clears on every successful reply, empty or not.
        isLoading=false;
        // A null list is handled like an empty one: both mark the last page.
        if (referralsList!=null && referralsList.size() > 0) {

        isLastPage=false;
        // Tag 1 records that at least one page had rows, which keeps the step rows out if a later
        // page comes back empty.
        yourReferrals.setTag(1);
            // A type "2" row with showProgress false is appended to every non-empty page before
            // the page goes to the adapter.
            Referral pagerReferral = new Referral();
            pagerReferral.setType("2");
            pagerReferral.setShowProgress(false);
            referralsList.add(pagerReferral);


            int updateStartPositionDelta = referral_rcv.updateList(referralsList);
            referral_rcv.notifyDataSetChanged();

            // Scrolls to one past the index that the adapter returns from updateList.
            mLayoutManager.scrollToPosition(updateStartPositionDelta+1);
        } else {
            isLastPage=true;
            // On an empty reply the list jumps to its current last row before any step rows are
            // added.
            mLayoutManager.scrollToPosition(referral_rcv.getItemCount()-1);
            if(yourReferrals.getTag().toString().equalsIgnoreCase("0"))
            {
                // Step rows are added only while no page has had rows; setTag(0) keeps the tag
                // reading "0" afterwards.
                referral_rcv.updateList(getStepRows());
                referral_rcv.notifyDataSetChanged();
                yourReferrals.setTag(0);
            }
            // The same progress refresh as the scroll listener's busy case runs with false, since
            // no further pages will be requested.
            if (referral_rcv.handleProgress_visibilty(false) > 0) {
                int posititon=referral_rcv.handleProgress_visibilty(false);
                referral_rcv.notifyItemChanged(posititon-1);
            }
        }

    }

    @Override
    public void onError_referralsprogress(String errorStr) {
        // Every error, and the offline start in inIt, ends here: the spinner hides and the three
        // step rows go to updateList.
        findViewById(R.id.progressBar2).setVisibility(View.INVISIBLE);
        referral_rcv.updateList(getStepRows());
        referral_rcv.notifyDataSetChanged();
    }

    /**
     * Returns "0" unless the template contains both "{" and "}". Otherwise it strips every brace
     * and replaces each "referralCode" with the stored code, so "Use {referralCode} to join" with
     * code AB12 becomes "Use AB12 to join".
     */
    private String getFormatedReferralShareText(String shareText) {

        if (shareText.contains("{")) {
            if (shareText.contains("}")) {
                shareText = shareText.replaceAll("\\{", "");
                shareText = shareText.replaceAll("\\}", "");
                shareText = shareText.replaceAll("referralCode", AppController.getManager().getREFERAL_CODE());
            } else {
                shareText = "0";
            }
        } else {
            shareText = "0";
        }
        return shareText;
    }

    private String formattReward(float reward) {
        // Locale.ENGLISH fixes the decimal separator to '.', and the pattern "0.00" gives exactly
        // two decimals: 5 becomes "5.00" and 2.5 becomes "2.50".
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        formatter.applyPattern("0.00");
        return formatter.format(reward);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Zeroed on exit as well as in onCreate, so the value left behind after this screen closes
        // is 0.
        AppController.getManager().setREFERALS_PAGINATION_TIMESTAMP(0);
    }

    @Override
    public void onSuccess_RewardCollection(int position) {
        // Tells the adapter that the claim at this position succeeded (true); the error path sends
        // false after showing the returned message.
        referral_rcv.notifyOnPostion(position,true);
    }

    @Override
    public void onError_RewardCollection(String errorMSg, int position) {

        Toast.makeText(this,errorMSg,Toast.LENGTH_SHORT).show();
        referral_rcv.notifyOnPostion(position,false);
    }

    @Override
    public void collectReward(int position,int referralId) {
        // Offline taps do nothing: no claim is sent and no message is shown.
        ConnectionDetector cd = new ConnectionDetector(this);

        if (cd.isConnectingToInternet())
            claimRefererralReward(position,referralId);

    }

    private void claimRefererralReward(int position,int referralId) {
        // The position and referral id travel with the request so that the claim callbacks can
        // name the row to refresh.
        ReferralsClaim_RX referralsClaim_rx=new ReferralsClaim_RX(this,this);
        referralsClaim_rx.setId_position(position,referralId);
        referralsClaim_rx.claimReward();


    }
}
