/*
 * Groups the contracts between a Chartboost ad driver and its host: callbacks for claim, close,
 * playing and fallback, plus requests to cache or show interstitial and rewarded ads.
 */
package com.valranix.app.campaign.chartBoost;

public class ChartBoost {
public interface CallBack{
    void claimCampaign_chartBoost();
    void closeCampaign_chartBoost_RW();
    void chartBoost_onAdplaying();
    void loadNext();
}
public interface LoadAd{
    void loadAd(int NETWORK,int CAMP_ID);
}
public interface LoadRewarded
{
   void loadAd_Rw();
    void showAd_Rw();

}
    public interface LoadInterstitial
    {
      void loadAd_Int();
        void showAd_Int();
    }
}
