/*
 * Drives one rewarded interstitial from request to display. showAd only preloads; when the load
 * callback reports an ad, runAd shows it at once and passes this object as every listener, so all
 * SDK events land here and are translated into AppLovinCallBack calls. Construction creates the
 * interstitial and sets the SDK user identifier but loads nothing.
 */
package com.valranix.app.campaign.appLovin;

import android.content.Context;
import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.valranix.app.AppController;

import java.util.Map;

public class AppLoving_manager implements AppLovinAdLoadListener, AppLovinAdRewardListener, AppLovinAdClickListener, AppLovinAdDisplayListener, AppLovinAdVideoPlaybackListener {
    Context context;
    private AppLovinIncentivizedInterstitial incentivizedInterstitial;
    AppLovinCallBack appLovinCallBack;

    public AppLoving_manager(Context context, AppLovinCallBack appLovinCallBack) {
        this.context = context;
        incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(context);
        this.appLovinCallBack = appLovinCallBack;
        AppLovinSdk.getInstance(context).setUserIdentifier(String.valueOf(AppController.getManager().getUSER_ID()));
    }

    private void loadAppLovinAds() {
        // If an ad is already ready, no preload runs, adReceived does not fire from this call, and
        // so nothing is shown.
        if (!incentivizedInterstitial.isAdReadyToDisplay()) {
            incentivizedInterstitial.preload(this);
        }
    }


    @Override
    public void adReceived(AppLovinAd ad) {
        // Showing straight from the load callback is what turns showAd into an actual display.
        runAd();
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        // A load failure uses its own callback, separate from appLovin_Onerror, which runAd uses
        // for a failure at show time.
        appLovinCallBack.appLoving_ErrorOnLoad();
    }

    @Override
    public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
        appLovinCallBack.appLovin_OnAdClosded();
    }

    @Override
    public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
        appLovinCallBack.appLovin_OnRewarded();
    }

    @Override
    public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {

    }

    @Override
    public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {

    }

    @Override
    public void validationRequestFailed(AppLovinAd appLovinAd, int errorCode) {
        // Only -600 reaches the callback, as a close; -500, -400 and -300 are only logged, and any
        // other code is ignored.
        if (errorCode == -600) {
            appLovinCallBack.appLovin_OnAdClosded();
            Log.e("Request-->", "INCENTIVIZED_USER_CLOSED_VIDEO");
        } else if (errorCode == -500 || errorCode == -400) {
            Log.e("Request-->", "INCENTIVIZED_UNKNOWN_SERVER_ERROR");
        } else if (errorCode == -300) {
            Log.e("Request-->", "INCENTIVIZED_UNKNOWN_SERVER_ERROR");
        }
    }

    /**
     * Public entry point: its name says show, but it only starts a preload, and the display
     * follows from adReceived.
     */
    public void showAd() {
        loadAppLovinAds();
    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
        appLovinCallBack.appLoving_OnAdPlaying();
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {

    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {

    }

    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {

    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

    }

    private void runAd() {
        if (incentivizedInterstitial.isAdReadyToDisplay()) {
            // This class implements all four listener types, so one object receives every reward,
            // playback, display and click event.
            incentivizedInterstitial.show(context, this, this, this, this);
        } else {
            // Reached when the ad is not ready at show time despite the load callback; reported as
            // a display error, not a load error.
            appLovinCallBack.appLovin_Onerror();
        }
    }

}
