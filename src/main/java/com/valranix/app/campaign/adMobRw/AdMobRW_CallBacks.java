/*
 * Receives the rewarded-video manager's load, open, close and reward events, its next-campaign
 * requests and its ad instance.
 */
package com.valranix.app.campaign.adMobRw;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public interface AdMobRW_CallBacks {
    void adMob_onRewardedVideoAdLoaded();

    void adMob_onRewardedVideoAdOpened();

    void adMob_onRewardedVideoAdClosed();

    void adMob_onRewarded();

    void adMob_CheckNxtCamp();

    void adMob_CheckNxtCamp_Waterfall();

    void adMob_instance(RewardedVideoAd admobRewarded);
}
