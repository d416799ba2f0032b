/*
 * Receives load, display, reward, close and error events from the rewarded-interstitial manager.
 */
package com.valranix.app.campaign.appLovin;

public interface AppLovinCallBack {
    void appLovin_OnAdClosded();

    void appLovin_OnRewarded();

    void appLovin_Onerror();
    void appLoving_OnAdPlaying();
    void appLoving_OnLoad();
    void appLoving_ErrorOnLoad();
}
