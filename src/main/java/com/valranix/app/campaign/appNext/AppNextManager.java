/*
 * Owns one rewarded video and one interstitial, registers itself as the listener on both, and
 * starts loading each during construction. Callers show ads through load, appNext_Rw_ShowAd or
 * appNext_Int_ShowAd, which return false when nothing is loaded. Both ads share the same listener
 * methods, so NETWORK records which format was shown last, and onAdClosed uses it to decide
 * whether to reload the interstitial; the rewarded video instead reloads when its video ends. Each
 * event is passed on to a single AppNext.CallBack.
 */
package com.valranix.app.campaign.appNext;

import android.content.Context;
import android.util.Log;

import com.appnext.ads.fullscreen.RewardedVideo;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.appnext.core.callbacks.OnVideoEnded;
import com.valranix.app.AppController;

public class AppNextManager implements AppNext.LoadRewareded, AppNext.LoadAd, AppNext.LoadInterstial, OnAdClicked, OnAdOpened, OnAdLoaded, OnAdClosed, OnAdError, OnVideoEnded {
    private Context context;
    /**
     * Format codes: 12 selects the rewarded video and 11 the interstitial; load compares against
     * them and the show methods store them in NETWORK.
     */
    int RW = 12;
    int INt = 11;
    private RewardedVideo rewared_Ad;
    Interstitial interstitial_Ad;
    /**
     * Stays 0 until the first successful show, so a close before any show reloads nothing.
     */
    int NETWORK = 0;
    int CAMPID = 0;
    private AppNext.CallBack callBack;

    public AppNextManager(Context context, AppNext.CallBack callBack) {
        this.context = context;
        rewared_Ad = new RewardedVideo(this.context, "YOUR_APPNEXT_REWARDED_PLACEMENT_ID");
        interstitial_Ad = new Interstitial(this.context, "YOUR_APPNEXT_INTERSTITIAL_PLACEMENT_ID");
        registerRw_Listener();
        registerInt_Listener();
        this.callBack = callBack;
    }

    private void registerRw_Listener() {
        rewared_Ad.setOnAdClickedCallback(this);
        rewared_Ad.setOnAdClosedCallback(this);
        rewared_Ad.setOnAdErrorCallback(this);
        rewared_Ad.setOnAdLoadedCallback(this);
        rewared_Ad.setOnAdOpenedCallback(this);
        rewared_Ad.setOnVideoEndedCallback(this);
        // The user id goes to the rewarded video as its rewards user id, and to the interstitial
        // as its postback.
        rewared_Ad.setRewardsUserId(String.valueOf(AppController.getManager().getUSER_ID()));
        appNext_Rw_LoadAd();
    }

    private void registerInt_Listener() {
        interstitial_Ad.setOnAdClickedCallback(this);
        interstitial_Ad.setOnAdClosedCallback(this);
        interstitial_Ad.setOnAdErrorCallback(this);
        interstitial_Ad.setOnAdLoadedCallback(this);
        // No video-ended callback is registered on the interstitial, so videoEnded only comes from
        // the rewarded ad.
        interstitial_Ad.setOnAdOpenedCallback(this);
        interstitial_Ad.setPostback(String.valueOf(AppController.getManager().getUSER_ID()));
        appNext_Int_LoadAd();
    }

    @Override
    public boolean appNext_Rw_ShowAd() {
        if (rewared_Ad.isAdLoaded()) {
            NETWORK = RW;
            rewared_Ad.showAd();
            return true;
        }
        // Unlike the interstitial path, a missing rewarded ad is not reported to the callback; the
        // caller only gets false.
        return false;
    }

    @Override
    public void appNext_Rw_LoadAd() {
        rewared_Ad.loadAd();
    }


    @Override
    public void appNext_Int_LoadAd() {
        interstitial_Ad.loadAd();
    }

    @Override
    public boolean appNext_Int_ShowAd() {
        if (interstitial_Ad.isAdLoaded()) {
            // Read by onAdClosed, which reloads the interstitial once it is closed.
            NETWORK = INt;
            interstitial_Ad.showAd();
            return true;
        } else callBack.appNext_adError("");

        return false;
    }

    @Override
    public void adClicked() {
        callBack.appNext_adClicked();
    }

    @Override
    public void onAdClosed() {
        // Only the interstitial is reloaded here; after a rewarded close NETWORK holds 12, and the
        // reload depends on videoEnded.
        if (NETWORK == INt) {
            appNext_Int_LoadAd();
        }
        callBack.appNext_onAdClosed();
    }

    @Override
    public void adError(String error) {

        // The switch only chooses a log message; every error string, matched or not, is forwarded
        // unchanged.
        switch (error) {
            case "No Ads": {
                Log.e("appnext", "no ads");
                break;
            }
            case "Connection Error": {
                Log.e("appnext", "connection problem");
                break;

            }
            default:
                Log.e("appnext", "other error");
        }
        callBack.appNext_adError(error);
    }

    @Override
    public void adLoaded(String bannerId) {
        Log.e("adLoaded-->", "//" + bannerId);
        callBack.appNext_adLoaded();
    }

    @Override
    public void adOpened() {
        callBack.appNext_adOpened();
    }

    @Override
    public void videoEnded() {
        // The claim is signalled right after the video-ended event, then a new rewarded ad is
        // requested for the next show.
        callBack.appNext_videoEnded();
        callBack.appNext_claim();
        appNext_Rw_LoadAd();
    }

    @Override
    public boolean load(int net) {
        // Any code other than 12 falls through to the interstitial: for example, load(11) and
        // load(0) both try the interstitial and report an error if it is not loaded.
        if (RW == net) {
            return appNext_Rw_ShowAd();
        } else
            return appNext_Int_ShowAd();
    }
}
