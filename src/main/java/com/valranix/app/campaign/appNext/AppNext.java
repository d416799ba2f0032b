/*
 * Groups the interfaces used around the Appnext integration: listener callbacks for general,
 * rewarded and interstitial events, plus load-and-show contracts for each format. The show methods
 * return a boolean for whether an ad was displayed, and LoadAd.load picks a format by an integer
 * code, so a caller can choose rewarded or interstitial without holding either ad object.
 */
package com.valranix.app.campaign.appNext;

public class AppNext {

    public interface CallBack {
        void appNext_adClicked();

        void appNext_adError(String error);

        void appNext_adLoaded();

        void appNext_adOpened();

        void appNext_onAdClosed();

        void appNext_videoEnded();

        void appNext_claim();

    }
    public interface Rewared_CallBack {
        void appNext_Rw_adClicked();

        void appNext_Rw_adError(String error);

        void appNext__Rw_adLoaded();

        void appNext_Rw_adOpened();

        void appNext_Rw_onAdClosed();

        void appNext_Rw_videoEnded();


    }
    public interface Interstitial_CallBack {
        void appNext_Int_adClicked();

        void appNext_Int_adError(String error);

        void appNext__Int_adLoaded();

        void appNext_Int_adOpened();

        void appNext_Int_onAdClosed();
        void appNext_Int_videoEnded();
    }

    public interface LoadRewareded {
        boolean appNext_Rw_ShowAd();
        void appNext_Rw_LoadAd();

    }
    public interface LoadInterstial {
        boolean appNext_Int_ShowAd();
        void appNext_Int_LoadAd();

    }
    public interface LoadAd {
         boolean load(int net);
    }


}
