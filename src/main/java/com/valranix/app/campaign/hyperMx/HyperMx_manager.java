/*
 * Wraps the HyprMX rewarded placement named "Rewarded". The constructor at once fetches it from
 * the SDK singleton, registers this object as its listener and starts a load. Each placement event
 * is then passed to HyprMx_CallBack, and the host learns the ad is ready through
 * hyperMx_onAdAvaialble and can show it through getRewardedPlacement. onAdNotAvailable forwards
 * nothing, so this class never calls hyperMx_onAdNotAvailable.
 */
package com.valranix.app.campaign.hyperMx;

import android.content.Context;
import android.util.Log;

import com.hyprmx.android.sdk.core.HyprMX;
import com.hyprmx.android.sdk.core.HyprMXErrors;
import com.hyprmx.android.sdk.placement.Placement;
import com.hyprmx.android.sdk.placement.RewardedPlacementListener;

import org.jetbrains.annotations.NotNull;

public class HyperMx_manager implements RewardedPlacementListener {


    Context context;
    private Placement rewardedPlacement;
    HyprMx_CallBack hyprMx_callBack;
    public HyperMx_manager(Context context,HyprMx_CallBack hyprMx_callBack) {
        this.hyprMx_callBack = hyprMx_callBack;
        this.context = context;
        hyperMx_LoadAds();

    }

    /**
     * Can be called again to reload after a close or error; each call replaces the stored
     * placement and registers this listener on it again.
     */
    public void hyperMx_LoadAds() {

        rewardedPlacement = HyprMX.INSTANCE.getPlacement("Rewarded");
        // The listener is set before loadAd so the availability result of this load is delivered
        // here.
        rewardedPlacement.setPlacementListener(this).loadAd();
    }



    @Override
    public void onAdRewarded(@NotNull Placement placement, @NotNull String rewardName, int rewardAmount) {
        hyprMx_callBack.hyperMx_OnRewarded();
    }

    @Override
    public void onAdAvailable(@NotNull Placement placement) {
        hyprMx_callBack.hyperMx_onAdAvaialble();

    }

    @Override
    public void onAdNotAvailable(@NotNull Placement placement) {
    }

    @Override
    public void onAdClosed(@NotNull Placement placement, boolean b) {
        hyprMx_callBack.hyperMx_OnAdClosded();
    }

    @Override
    public void onAdDisplayError(@NotNull Placement placement, @NotNull HyprMXErrors hyprMXErrors) {
        Log.e("HprMx", "Error:" + hyprMXErrors.toString());
        // The error reaches the host as the SDK error's toString text, the same string that is
        // logged.
        hyprMx_callBack.hyperMx_Onerror(hyprMXErrors.toString());
    }

    @Override
    public void onAdStarted(@NotNull Placement placement) {
        hyprMx_callBack.hyperMx_OnAdPlaying();
    }

    public Placement getRewardedPlacement() {
        return rewardedPlacement;
    }
}
