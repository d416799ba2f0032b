/*
 * Groups the LeadBolt ad contracts: host callbacks for the module lifecycle, fallback and claim,
 * plus requests to cache or show the interstitial ("inapp") and rewarded ("reward") modules, which
 * LeadBoltManager implements.
 */
package com.valranix.app.campaign.leadBold;

public class LeadBolt {
    public interface CallBack {
        void leadBolt_onModuleLoaded();

        void leadBolt_onModuleCached();

        void leadBolt_onModuleFailed();

        void leadBolt_onModuleClosed();

        void leadBolt_onModuleClicked();

        void leadBolt_onAdPlaying();

        void leadBolt_loadNext();
        void leadBolt_claimCampaign();
    }

    public interface LoadAd {
        /**
         * Unlike the Chartboost contract there is no campaign id; the network code alone decides
         * the ad type.
         */
        void loadAd(int NETWORK);
    }

    public interface LoadInterstitial {
        void loadAd_Int();

        void showAd_Int();
    }

    public interface LoadRewarded {
        void loadAd_Rw();

        void showAd_Rw();

    }
}
