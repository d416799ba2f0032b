/*
 * Sends a campaign request to one of several ad network managers, chosen by a numeric network id,
 * and passes each network's events to a single Local_Mediation_callBack. showCampaign first stores
 * the list index, campaign list, campaign id and network id in the shared AdNetworkManagerObjects,
 * then dispatches. The failure and reward callbacks read that stored state back. A failure asks
 * the listener to check the entry at index + 1, and a reward claims with the stored campaign and
 * network ids. All managers are built once in the constructor. Only one request's state is held at
 * a time, so each showCampaign call overwrites the previous one.
 */
package com.valranix.app.campaign.local_mediation_manager;

import android.content.Context;

import com.adcolony.sdk.AdColonyInterstitial;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.valranix.app.AppController;
import com.valranix.app.campaign.AdNetworkManagerObjects;
import com.valranix.app.campaign.adMobRw.AdMobRW_CallBacks;
import com.valranix.app.campaign.adMobRw.AdMobRw_Manager;
import com.valranix.app.campaign.adcolony.AdColony_CallBack;
import com.valranix.app.campaign.adcolony.Adcolony_Manager;
import com.valranix.app.campaign.appLovin.AppLovinCallBack;
import com.valranix.app.campaign.appLovin.AppLoving_manager;
import com.valranix.app.campaign.appNext.AppNext;
import com.valranix.app.campaign.appNext.AppNextManager;
import com.valranix.app.campaign.chartBoost.ChartBoost;
import com.valranix.app.campaign.chartBoost.ChartBoostManager;
import com.valranix.app.campaign.hyperMx.HyperMx_manager;
import com.valranix.app.campaign.hyperMx.HyprMx_CallBack;
import com.valranix.app.campaign.leadBold.LeadBolt;
import com.valranix.app.campaign.leadBold.LeadBoltManager;
import com.valranix.app.campaign.vungul.Vungul_CallBack;
import com.valranix.app.campaign.vungul.Vungul_Manager;

import java.util.List;

public class Local_Mediation_Manager implements HyprMx_CallBack, AdColony_CallBack, AppLovinCallBack, Vungul_CallBack, AdMobRW_CallBacks, LeadBolt.CallBack, ChartBoost.CallBack, AppNext.CallBack {


    /**
     * Ids compared against the networkId argument in showCampaign; any value outside 6 to 15 takes
     * the default branch and skips to the next campaign.
     */
    private final int HYPERMX = 6;
    private final int ADCOLONY = 7;
    private final int APPLOVIN = 8;
    private final int VUNGUL = 9;
    private final int ADMOB = 10;
    private final int APPNXT_INT = 11;
    private final int APPNXT_RWD = 12;
    private final int LEADBOLT_INT = 13;
    private final int LEADBOLT_RW = 14;
    private final int CHARTBOOST = 15;


    Context context;
    Local_Mediation_callBack local_mediation_callBack;
    /**
     * Per-request state (index, list, ids, loaded AdColony interstitial and several managers)
     * shared between showCampaign and the asynchronous callbacks.
     */
    AdNetworkManagerObjects adNetworkManagerObjects;
    private AdMobRw_Manager adMobRw_manager;
    private AppNextManager appNextManager;
    private LeadBoltManager leadBoltManager;
    private ChartBoostManager chartBoostManager;


    public Local_Mediation_Manager(final Context context, Local_Mediation_callBack callBack, AppNextManager appNextManager, LeadBoltManager leadBoltManager) {
        this.context = context;
        this.local_mediation_callBack = callBack;
        adNetworkManagerObjects = new AdNetworkManagerObjects();
        // Must run after adNetworkManagerObjects is created, because loadAllAdnetworks stores
        // managers in it.
        loadAllAdnetworks();
    }

    /**
     * Creates one manager per network, each with this object as its callback target. The HyprMX,
     * AppLovin and Vungul managers are kept in adNetworkManagerObjects, and the HyprMX one is also
     * handed to AppController. The LeadBolt rewarded ad is requested immediately.
     */
    private void loadAllAdnetworks() {
        adNetworkManagerObjects.setHyperMx_manager(new HyperMx_manager(context, this));
        AppController.hyprMxmanager(adNetworkManagerObjects.getHyperMx_manager());
        adNetworkManagerObjects.setAppLoving_manager(new AppLoving_manager(context, this));
        adNetworkManagerObjects.setVungul_manager(new Vungul_Manager(context, this));
        // No reference is kept; the only way its ad reaches this class is the adColonyLoaded
        // callback.
        new Adcolony_Manager(context, this);
        adMobRw_manager = new AdMobRw_Manager(context, this, true);
        appNextManager = new AppNextManager(context, this);
        leadBoltManager = new LeadBoltManager(context, this);
        leadBoltManager.loadAd_Rw();
        chartBoostManager = new ChartBoostManager(context, this);
    }

    /**
     * index is the position of this campaign in camplist. Each failure path reports index + 1, so
     * with index 2 and an ADCOLONY request that has no loaded interstitial, the listener gets
     * checkNxtCampaign(3, campID, camplist).
     */
    public void showCampaign(int networkId, int campID, int index, List<Integer> camplist) {


        adNetworkManagerObjects.setIndex(index);
        adNetworkManagerObjects.setList(camplist);
        // With a null list the stored network id becomes 0, so later claimCampaign calls report
        // network 0. The switch below still dispatches on the networkId argument.
        if (camplist == null) {
            adNetworkManagerObjects.setNetworkId(0);
        } else {
            adNetworkManagerObjects.setNetworkId(networkId);
        }
        adNetworkManagerObjects.setCampID(campID);


        // HyprMX, AdColony, AppLovin and Vungul are asked to show an ad now. AdMob, AppNext
        // rewarded, LeadBolt rewarded and ChartBoost are asked to load one. Their result arrives
        // later through the callbacks below.
        switch (networkId) {
            case HYPERMX:
                loadHyperMxAd();
                break;
            case ADCOLONY:
                // Three cases skip to the next campaign: no interstitial stored yet, an expired
                // one, or show() returning false.
                if (adNetworkManagerObjects.getAdColonyInterstitial() != null) {
                    if (!adNetworkManagerObjects.getAdColonyInterstitial().isExpired()) {
                        if (!adNetworkManagerObjects.getAdColonyInterstitial().show()) {
                            // loop next campaign
                            local_mediation_callBack.checkNxtCampaign(adNetworkManagerObjects.getIndex() + 1, campID, adNetworkManagerObjects.getList());
                        }

                    } else {
                        local_mediation_callBack.checkNxtCampaign(adNetworkManagerObjects.getIndex() + 1, campID, adNetworkManagerObjects.getList());
                    }
                } else {
                    local_mediation_callBack.checkNxtCampaign(adNetworkManagerObjects.getIndex() + 1, campID, adNetworkManagerObjects.getList());
                }

                break;
            case APPLOVIN:
                adNetworkManagerObjects.getAppLoving_manager().showAd();
                break;

            case VUNGUL:
                adNetworkManagerObjects.getVungul_manager().showAd();
                break;
            case ADMOB:
                adMobRw_manager.loadAd();
                break;
            // Interstitial variants of AppNext and LeadBolt are never shown here; the request goes
            // straight to the next campaign.
            case APPNXT_INT:
                // loop next campaign
                local_mediation_callBack.checkNxtCampaign(adNetworkManagerObjects.getIndex() + 1, campID, adNetworkManagerObjects.getList());
                break;
            case APPNXT_RWD:
                appNextManager.load(networkId);
                break;
            case LEADBOLT_INT:
                // Non RW Ads
                local_mediation_callBack.checkNxtCampaign(adNetworkManagerObjects.getIndex() + 1, campID, adNetworkManagerObjects.getList());
                break;
            case LEADBOLT_RW:
                leadBoltManager.loadAd(networkId);
                break;
            case CHARTBOOST:
                chartBoostManager.loadAd(networkId, campID);
                break;
            default:
                local_mediation_callBack.checkNxtCampaign(adNetworkManagerObjects.getIndex() + 1, campID, adNetworkManagerObjects.getList());
                break;

        }

    }


    /**
     * Shows only when the rewarded placement reports an ad available. Otherwise it advances using
     * the stored campID, which matches the campID just passed to showCampaign.
     */
    private void loadHyperMxAd() {

        if (adNetworkManagerObjects.getHyperMx_manager().getRewardedPlacement().isAdAvailable()) {
            adNetworkManagerObjects.getHyperMx_manager().getRewardedPlacement().showAd();
        } else {
            local_mediation_callBack.checkNxtCampaign(adNetworkManagerObjects.getIndex() + 1, adNetworkManagerObjects.getCampID(), adNetworkManagerObjects.getList());
        }

    }

    /**
     * Starts loading the next HyprMX ad before claiming, so a later loadHyperMxAd can find one
     * available.
     */
    @Override
    public void hyperMx_OnRewarded() {
        adNetworkManagerObjects.getHyperMx_manager().hyperMx_LoadAds();
        local_mediation_callBack.claimCampaign(adNetworkManagerObjects.getCampID(), adNetworkManagerObjects.getNetworkId());

    }

    @Override
    public void hyperMx_OnAdPlaying() {
        local_mediation_callBack.onAdShow();
    }

    @Override
    public void hyperMx_OnAdClosded() {
        local_mediation_callBack.onAdClosed();
    }

    @Override
    public void hyperMx_Onerror(String errorMessage) {

        local_mediation_callBack.checkNxtCampaign(adNetworkManagerObjects.getIndex() + 1, adNetworkManagerObjects.getCampID(), adNetworkManagerObjects.getList());

    }

    /**
     * Availability is checked synchronously in loadHyperMxAd, so this event needs no action.
     */
    @Override
    public void hyperMx_onAdAvaialble() {

    }

    @Override
    public void hyperMx_onAdNotAvailable() {

        local_mediation_callBack.checkNxtCampaign(adNetworkManagerObjects.getIndex() + 1, adNetworkManagerObjects.getCampID(), adNetworkManagerObjects.getList());

    }

    @Override
    public void adColony_onAdPlaying() {
        local_mediation_callBack.onAdShow();
    }


    @Override
    public void adColony_OnRewarded() {
        local_mediation_callBack.claimCampaign(adNetworkManagerObjects.getCampID(), adNetworkManagerObjects.getNetworkId());

    }

    @Override
    public void adColony_OnAdClosded() {
        local_mediation_callBack.onAdClosed();
    }

    @Override
    public void adColony_Onerror() {
        local_mediation_callBack.checkNxtCampaign(adNetworkManagerObjects.getIndex() + 1, adNetworkManagerObjects.getCampID(), adNetworkManagerObjects.getList());
    }

    /**
     * Replaces any earlier interstitial; the ADCOLONY branch of showCampaign reads this value.
     */
    @Override
    public void adColonyLoaded(AdColonyInterstitial ad) {
        adNetworkManagerObjects.setAdColonyInterstitial(ad);
    }

    @Override
    public void appLovin_OnRewarded() {

        local_mediation_callBack.claimCampaign(adNetworkManagerObjects.getCampID(), adNetworkManagerObjects.getNetworkId());
    }

    @Override
    public void appLoving_OnAdPlaying() {
        local_mediation_callBack.onAdShow();
    }

    @Override
    public void appLovin_OnAdClosded() {
        local_mediation_callBack.onAdClosed();

    }

    @Override
    public void appLovin_Onerror() {
        local_mediation_callBack.checkNxtCampaign(adNetworkManagerObjects.getIndex() + 1, adNetworkManagerObjects.getCampID(), adNetworkManagerObjects.getList());
    }

    @Override
    public void appLoving_OnLoad() {

    }

    @Override
    public void appLoving_ErrorOnLoad() {
        local_mediation_callBack.checkNxtCampaign(adNetworkManagerObjects.getIndex() + 1, adNetworkManagerObjects.getCampID(), adNetworkManagerObjects.getList());
    }

    @Override
    public void vungul_OnRewarded() {
        local_mediation_callBack.claimCampaign(adNetworkManagerObjects.getCampID(), adNetworkManagerObjects.getNetworkId());
    }

    @Override
    public void vungul_OnAdClosded() {
        local_mediation_callBack.onAdClosed();
    }

    @Override
    public void vungul_OnAdPlaying() {
        local_mediation_callBack.onAdShow();
    }

    /**
     * A Vungul error is reported as a close rather than a skip. Only vungul_ErrorOnLoad moves to
     * the next campaign.
     */
    @Override
    public void vungul_Onerror() {
        local_mediation_callBack.onAdClosed();
    }

    @Override
    public void vungul_OnLoad() {

    }

    @Override
    public void vungul_ErrorOnLoad() {
        local_mediation_callBack.checkNxtCampaign(adNetworkManagerObjects.getIndex() + 1, adNetworkManagerObjects.getCampID(), adNetworkManagerObjects.getList());
    }

    @Override
    public void adMob_onRewardedVideoAdLoaded() {

    }

    @Override
    public void adMob_onRewardedVideoAdClosed() {
        local_mediation_callBack.onAdClosed();
    }

    @Override
    public void adMob_onRewarded() {
        local_mediation_callBack.claimCampaign(adNetworkManagerObjects.getCampID(), adNetworkManagerObjects.getNetworkId());
    }

    /**
     * Forwards the AdMob rewarded instance so the listener can hold or control it.
     */
    @Override
    public void adMob_instance(RewardedVideoAd mRewardedVideoAd) {
        local_mediation_callBack.adMob_getInstance(mRewardedVideoAd);
    }

    @Override
    public void adMob_onRewardedVideoAdOpened() {
        local_mediation_callBack.onAdShow();
    }

    /**
     * Only this variant advances the waterfall. adMob_CheckNxtCamp below takes no action.
     */
    @Override
    public void adMob_CheckNxtCamp_Waterfall() {

        local_mediation_callBack.checkNxtCampaign(adNetworkManagerObjects.getIndex() + 1, adNetworkManagerObjects.getCampID(), adNetworkManagerObjects.getList());
    }

    @Override
    public void adMob_CheckNxtCamp() {

    }

    @Override
    public void appNext_adLoaded() {

    }

    @Override
    public void appNext_adClicked() {

    }

    @Override
    public void appNext_adOpened() {
        local_mediation_callBack.onAdShow();
    }

    @Override
    public void appNext_onAdClosed() {
        local_mediation_callBack.onAdClosed();
    }

    @Override
    public void appNext_adError(String error) {
        local_mediation_callBack.checkNxtCampaign(adNetworkManagerObjects.getIndex() + 1, adNetworkManagerObjects.getCampID(), adNetworkManagerObjects.getList());
    }

    @Override
    public void appNext_videoEnded() {

    }

    @Override
    public void appNext_claim() {
        local_mediation_callBack.claimCampaign(adNetworkManagerObjects.getCampID(), adNetworkManagerObjects.getNetworkId());
    }

    @Override
    public void leadBolt_onModuleClicked() {

    }

    @Override
    public void leadBolt_onModuleClosed() {
        local_mediation_callBack.onAdClosed();
    }

    /**
     * Failure takes no action here; LeadBolt advances through leadBolt_loadNext instead.
     */
    @Override
    public void leadBolt_onModuleFailed() {

    }

    @Override
    public void leadBolt_onModuleLoaded() {

    }

    /**
     * Same advance to index + 1 as the other failure callbacks, using the stored campaign id and
     * list.
     */
    @Override
    public void leadBolt_loadNext() {
        local_mediation_callBack.checkNxtCampaign(adNetworkManagerObjects.getIndex() + 1, adNetworkManagerObjects.getCampID(), adNetworkManagerObjects.getList());
    }

    @Override
    public void leadBolt_claimCampaign() {
        local_mediation_callBack.claimCampaign(adNetworkManagerObjects.getCampID(), adNetworkManagerObjects.getNetworkId());
    }

    @Override
    public void leadBolt_onAdPlaying() {
        local_mediation_callBack.onAdShow();
    }

    @Override
    public void leadBolt_onModuleCached() {

    }

    /**
     * Advances to the next campaign in the same way as the other failure callbacks.
     */
    @Override
    public void loadNext() {
        local_mediation_callBack.checkNxtCampaign(adNetworkManagerObjects.getIndex() + 1, adNetworkManagerObjects.getCampID(), adNetworkManagerObjects.getList());
    }

    @Override
    public void chartBoost_onAdplaying() {
        local_mediation_callBack.onAdShow();
    }

    /**
     * Claims with the stored network id, which is 0 when showCampaign received a null list.
     */
    @Override
    public void claimCampaign_chartBoost() {
        local_mediation_callBack.claimCampaign(adNetworkManagerObjects.getCampID(), adNetworkManagerObjects.getNetworkId());
    }

    @Override
    public void closeCampaign_chartBoost_RW() {
        local_mediation_callBack.onAdClosed();
    }
}
