/*
 * Receives the AdColony manager's close, reward, reward-failure and playing events, and each
 * filled ad.
 */
package com.valranix.app.campaign.adcolony;

import com.adcolony.sdk.AdColonyInterstitial;

public interface AdColony_CallBack {
    void adColony_OnAdClosded();

    void adColony_OnRewarded();

    void adColony_Onerror();
    void adColony_onAdPlaying();

    void adColonyLoaded(AdColonyInterstitial ad);

}
