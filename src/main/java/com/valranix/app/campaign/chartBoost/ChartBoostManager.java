/*
 * Drives Chartboost ads for a campaign screen. The constructor starts the SDK on the given
 * Activity, registers the delegate and pre-caches one interstitial and one rewarded video. loadAd
 * picks which to show by comparing the network code with RW, and anything else shows the
 * interstitial. SDK events come back through the delegate into ChartBoost.CallBack: display
 * becomes chartBoost_onAdplaying, a completed reward or a closed interstitial becomes
 * claimCampaign_chartBoost, dismiss and close become closeCampaign_chartBoost_RW, and load
 * failures become loadNext. The context must be an Activity, because the constructor casts it.
 */
package com.valranix.app.campaign.chartBoost;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.valranix.app.AppController;

public class ChartBoostManager implements ChartBoost.LoadAd, ChartBoost.LoadInterstitial, ChartBoost.LoadRewarded {
    private Context context;
    private ChartBoost.CallBack callBack;
    /**
     * Network code that loadAd compares against to choose the rewarded video; any other code falls
     * through to the interstitial.
     */
    private int RW = 12;
    private int INT = 13;
    private int NET = 0;
    private int CampID = 0;
    private int NETWORK=0;
    public ChartBoostManager(Context context, ChartBoost.CallBack callBack) {
        this.context = context;
        this.callBack = callBack;

        // Throws ClassCastException unless the context is an Activity, which the Chartboost start
        // and onCreate calls below are given.
        Activity activity = (Activity) context;
        Chartboost.startWithAppId(activity, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
        Chartboost.onCreate(activity);
        // The delegate field is already built here, since field initializers run before the
        // constructor body; it is set before the cache calls below so their cache and failure
        // events reach the callback.
        Chartboost.setDelegate(chartboostDelegate);
        // Lets the SDK refill its cache after an ad is shown, which is why no delegate method
        // re-caches by hand.
        Chartboost.setAutoCacheAds(true);
        // Tags SDK traffic with the current user's id as a string, so reward events can be matched
        // to that user.
        Chartboost.setCustomId(String.valueOf(AppController.getManager().getUSER_ID()));

        // Caching at construction lets a later loadAd show an ad without waiting for a fetch.
        loadAd_Int();
        loadAd_Rw();

    }

    @Override
    public void loadAd(int NETWORK,int CAMP_ID)
    {CampID = CAMP_ID;
        this.NETWORK=NETWORK;
        if(NETWORK==RW){
            showAd_Rw();
        }else {
            showAd_Int();
        }
    }


    @Override
    public void loadAd_Rw() {
        // The location must match the one in showAd_Rw, or the show call will not use this cached
        // video.
        Chartboost.cacheRewardedVideo("Game Over");
    }

    @Override
    public void showAd_Rw() {
        Chartboost.showRewardedVideo("Game Over");
    }

    @Override
    public void loadAd_Int() {
        Chartboost.cacheInterstitial("Default");
    }

    @Override
    public void showAd_Int() {
        Chartboost.showInterstitial("Default");
    }

    /**
     * Each override calls super first, then forwards only the events the host needs; the rest just
     * log or pass through.
     */
    private ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {
        /**
         * INTERSTITIAL
         */
        @Override
        public boolean shouldRequestInterstitial(String location) {
            Log.e("shouldRequestInterstit", "yes");
            return super.shouldRequestInterstitial(location);
        }

        @Override
        public boolean shouldDisplayInterstitial(String location) {
            Log.e("shouldDisplayInterstiti", "yes");
            return super.shouldDisplayInterstitial(location);
        }

        @Override
        public void didCacheInterstitial(String location) {
            super.didCacheInterstitial(location);
            Log.e("didCacheInterstitial", "yes");
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            super.didFailToLoadInterstitial(location, error);
            // A failed interstitial load asks the host to move on to the next ad network instead
            // of retrying here.
            callBack.loadNext();
            Log.e("didFailTo-Interstitial", "yes");
        }

        @Override
        public void willDisplayInterstitial(String location) {
            super.willDisplayInterstitial(location);
            Log.e("willDisplayInterstitial", "yes" + location);
        }

        @Override
        public void didDismissInterstitial(String location) {
            super.didDismissInterstitial(location);
            // Dismissal reports a close while didCloseInterstitial reports a claim, so the host
            // must cope with getting both for one interstitial.
            callBack.closeCampaign_chartBoost_RW();
            Log.e("didDismissInterstitial", "yes" + location);
        }

        @Override
        public void didCloseInterstitial(String location) {
            super.didCloseInterstitial(location);
            callBack.claimCampaign_chartBoost();
            Log.e("didCloseInterstitial", "yes");
        }

        @Override
        public void didClickInterstitial(String location) {
            super.didClickInterstitial(location);
            Log.e("didClickInterstitial", "yes");
        }

        @Override
        public void didDisplayInterstitial(String location) {
            super.didDisplayInterstitial(location);
            Log.e("didDisplayInterstitial", "yes");
            // Tells the host the interstitial is on screen, after it has been displayed rather
            // than before.
            callBack.chartBoost_onAdplaying();
        }

        @Override
        public void didFailToRecordClick(String location, CBError.CBClickError error) {
            super.didFailToRecordClick(location, error);
        }

        /*
         * REWARDED
         */

        @Override
        public boolean shouldDisplayRewardedVideo(String location) {
            return super.shouldDisplayRewardedVideo(location);
        }

        @Override
        public void didCacheRewardedVideo(String location) {
            super.didCacheRewardedVideo(location);
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            super.didFailToLoadRewardedVideo(location, error);
            // As with interstitials, a failed rewarded load hands control back to the host to try
            // the next network.
            callBack.loadNext();
        }

        @Override
        public void didDismissRewardedVideo(String location) {
            super.didDismissRewardedVideo(location);
            // Both dismiss and close of a rewarded video only report a close; a reward is claimed
            // only through didCompleteRewardedVideo.
            callBack.closeCampaign_chartBoost_RW();
        }

        @Override
        public void didCloseRewardedVideo(String location) {
            super.didCloseRewardedVideo(location);
            callBack.closeCampaign_chartBoost_RW();
        }

        @Override
        public void didClickRewardedVideo(String location) {
            super.didClickRewardedVideo(location);
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            super.didCompleteRewardedVideo(location, reward);
            // The SDK's reward amount is not passed on; the host only learns that the video was
            // watched to the end.
            callBack.claimCampaign_chartBoost();
        }

        @Override
        public void didDisplayRewardedVideo(String location) {
            super.didDisplayRewardedVideo(location);
            // Fires on display so the host can react while the rewarded video plays.
            callBack.chartBoost_onAdplaying();
        }

        @Override
        public void willDisplayVideo(String location) {
            super.willDisplayVideo(location);
        }

        @Override
        public void didCacheInPlay(String location) {
            super.didCacheInPlay(location);
        }

        @Override
        public void didFailToLoadInPlay(String location, CBError.CBImpressionError error) {
            super.didFailToLoadInPlay(location, error);
        }

        @Override
        public void didInitialize() {
            super.didInitialize();
        }
    };
}
