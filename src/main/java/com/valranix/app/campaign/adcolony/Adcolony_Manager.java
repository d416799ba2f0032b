/*
 * Requests AdColony interstitials and reports their lifecycle to an AdColony_CallBack.
 * Construction starts the first request, and a filled ad is handed to the callback; the shown code
 * in this class never shows it. Opening or closing an ad starts a fresh request so another ad is
 * being fetched, and reward results arrive through the SDK-wide reward listener registered on each
 * request.
 */
package com.valranix.app.campaign.adcolony;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.valranix.app.AppController;

public class Adcolony_Manager implements AdColonyRewardListener {
    Context context;
    private AdColonyInterstitialListener listener;
    AdColony_CallBack adColony_callBack;

    public Adcolony_Manager(Context context, AdColony_CallBack adColony_callBack) {
        this.context = context;
        this.adColony_callBack = adColony_callBack;
        loadAdColony();
    }

    private void loadAdColony() {


        // A new listener is built on every call and replaces the field; each request is bound to
        // the listener passed along with it.
        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                adColony_callBack.adColonyLoaded(ad);
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                super.onExpiring(ad);
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                super.onClosed(ad);
                adColony_callBack.adColony_OnAdClosded();
                // Requesting again after close keeps a next ad in the pipeline.
                loadAdColony();
            }

            @Override
            public void onClicked(AdColonyInterstitial ad) {
                super.onClicked(ad);
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                super.onOpened(ad);
                adColony_callBack.adColony_onAdPlaying();
                // The next request starts while the current ad is still open, so a filled callback
                // can arrive during playback.
                loadAdColony();
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                Toast.makeText(context, "onRequestNotFilled", Toast.LENGTH_SHORT).show();
                Log.e("AdColony_NotFilled-->d", "true");
            }

        };

        // The user id is written only when it differs, ignoring case, from the one already set on
        // the global app options.
        if (!String.valueOf(AppController.getManager().getUSER_ID()).equalsIgnoreCase(AdColony.getAppOptions().getUserID()))
            AdColony.getAppOptions().setUserID(String.valueOf(AppController.getManager().getUSER_ID()));
        // The reward listener is global to the SDK, so every request re-registers this instance.
        AdColony.setRewardListener(this);
        AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", listener);
    }

    @Override
    public void onReward(AdColonyReward reward) {
        // A reward whose success() is false goes to the error callback rather than the reward
        // callback.
        if (reward.success()) {
            Log.e("adColony_onReward-->d", "true");
            Toast.makeText(context, "adColony_onReward", Toast.LENGTH_SHORT).show();
            adColony_callBack.adColony_OnRewarded();
        } else {
            Log.e("adColony_Onerror-->d", "true");
            Toast.makeText(context, "adColony_Onerror", Toast.LENGTH_SHORT).show();
            adColony_callBack.adColony_Onerror();
        }
    }

}
