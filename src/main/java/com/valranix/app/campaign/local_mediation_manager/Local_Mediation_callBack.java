/*
 * Listener for mediation results: rewards to claim, requests to try the next list index, show and
 * close events, and the AdMob instance.
 */
package com.valranix.app.campaign.local_mediation_manager;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.List;

public interface Local_Mediation_callBack {
    void claimCampaign(int campID, int networkid);

    void checkNxtCampaign(int index, int campID, List<Integer> list);

    void onAdShow();

    void onAdClosed();

    void adMob_getInstance(RewardedVideoAd mRewardedVideoAd);
}
