/*
 * Wraps the Vungle SDK for one rewarded placement and turns its load and play callbacks into
 * Vungul_CallBack calls. Construction starts a load. showAd plays the ad if Vungle reports it
 * ready, and otherwise reports vungul_ErrorOnLoad. Each time an ad starts, a new load is queued
 * two seconds later for the next showAd.
 */
package com.valranix.app.campaign.vungul;

import android.content.Context;
import android.os.Handler;

import com.valranix.app.AppController;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

public class Vungul_Manager implements LoadAdCallback, PlayAdCallback {

    final String PLACEMENT_ID = "REWARDED-9205212";
    private Vungul_CallBack vungul_callBack;
    private Context context;

    //Class Constructor
    public Vungul_Manager(Context context, Vungul_CallBack vungul_callBack) {
        this.context = context;
        this.vungul_callBack = vungul_callBack;
        loadVungulAds();
    }

    //Load the rewarded ad once Vungle is initialized.
    private void loadVungulAds() {
        // When Vungle is not initialized, this returns without loading and without calling any
        // callback.
        if (Vungle.isInitialized()) {
            //Set extra Data for Vungul aD.
            Vungle.setIncentivizedFields(String.valueOf(AppController.getManager().getUSER_ID()), null, null, null, null);
            Vungle.loadAd(PLACEMENT_ID, Vungul_Manager.this);
        }
    }

    @Override
    public void onAdLoad(String s) {
        vungul_callBack.vungul_OnLoad();
    }

    @Override
    public void onAdStart(String s) {
        vungul_callBack.vungul_OnAdPlaying();
        // The reload lets the next showAd find an ad ready. The Handler posts to the looper of the
        // thread running onAdStart.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadVungulAds();
            }
        }, 2000);
    }

    @Override
    public void onAdEnd(String s, boolean completed, boolean b1) {
        // Exactly one of the two callbacks fires per onAdEnd: a completed view reports a reward,
        // and any other ending reports a close.
        if (completed) {
            vungul_callBack.vungul_OnRewarded();
        } else {
            vungul_callBack.vungul_OnAdClosded();
        }
    }

    @Override
    public void onError(String s, Throwable throwable) {
        vungul_callBack.vungul_Onerror();
    }

    //Show Ad.
    public void showAd() {
        runAds();
    }

    //Helpper to rune ad.
    private void runAds() {
        // No load starts here, so when no ad is ready the owner gets vungul_ErrorOnLoad.
        if (Vungle.canPlayAd(PLACEMENT_ID)) {
            Vungle.playAd(PLACEMENT_ID, null, Vungul_Manager.this);
        } else {
            vungul_callBack.vungul_ErrorOnLoad();
        }
    }
}
