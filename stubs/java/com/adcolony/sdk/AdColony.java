// Stand-in for the AdColony SDK: every interstitial request fills at once (reported on the main
// thread), and a shown ad plays nothing but reports what a watched rewarded ad reports.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColony {
    private static final AdColonyAppOptions appOptions = new AdColonyAppOptions();
    static AdColonyRewardListener rewardListener;

    public static AdColonyAppOptions getAppOptions() {
        return appOptions;
    }

    public static void setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
    }

    public static void requestInterstitial(String zoneId, final AdColonyInterstitialListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRequestFilled(new AdColonyInterstitial(listener)));
    }
}
