/*
 * Wraps one rewarded-video ad for the campaign flow. Construction initializes the SDK, creates and
 * configures the ad instance, hands it to the callback holder, then starts a preload. loadAd shows
 * the ad if it is ready; otherwise it requests a load and checks again three seconds later,
 * passing control to the next campaign if the ad is still not ready. SDK events are forwarded to
 * the callbacks, and a reward starts another preload so the next show can find an ad waiting.
 */
package com.valranix.app.campaign.adMobRw;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.valranix.app.AppController;

public class AdMobRw_Manager implements RewardedVideoAdListener {
    Context context;
    private RewardedVideoAd admobRewarded;
    AdMobRW_CallBacks adMobRW_callBacks;

    String callFrom = "";
    boolean firstLoad = false;


    public AdMobRw_Manager(Context context, AdMobRW_CallBacks adMobRW_callBacks, boolean firstLoad) {
        this.context = context;
        this.adMobRW_callBacks = adMobRW_callBacks;
        this.firstLoad = firstLoad;

        // adMobInIt must run first because pre_loadAd dereferences the admobRewarded it assigns.
        adMobInIt();
        pre_loadAd();
    }

    private void adMobInIt() {
        MobileAds.initialize(context, "ca-app-pub-0000000000000000~0000000000");

        admobRewarded = MobileAds.getRewardedVideoAdInstance(context);
        admobRewarded.setImmersiveMode(true);
        admobRewarded.setUserId(String.valueOf(AppController.getManager().getUSER_ID()));
        admobRewarded.setRewardedVideoAdListener(this);
        // The callback receives the same object this manager keeps, so both sides act on one ad
        // instance.
        adMobRW_callBacks.adMob_instance(admobRewarded);
    }

    /**
     * Public entry point: despite its name it tries to show, and loads only as a fallback.
     */
    public void loadAd() {
        showAd();
    }

    public void pre_loadAd() {
        admobRewarded.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());

    }

    private void showAd() {
        if (admobRewarded.isLoaded()) {
            admobRewarded.show();
        } else {
            pre_loadAd();
            // give the ad a few seconds to load before falling through to the next campaign
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Second and last readiness check; if three seconds of loading were not
                    // enough, the waterfall moves on instead of waiting longer.
                    if (admobRewarded.isLoaded())
                        admobRewarded.show();
                    else
                        loadNxt();
                }
            }, 3000);

        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {

        adMobRW_callBacks.adMob_onRewardedVideoAdLoaded();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        adMobRW_callBacks.adMob_onRewardedVideoAdOpened();

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        adMobRW_callBacks.adMob_onRewardedVideoAdClosed();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        adMobRW_callBacks.adMob_onRewarded();
        // A shown ad is used up, so a new one is requested right after the reward so that a later
        // loadAd can show immediately.
        pre_loadAd();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    /**
     * run Next APP Campaign
     */
    private void loadNxt() {
        adMobRW_callBacks.adMob_CheckNxtCamp_Waterfall();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }


}
