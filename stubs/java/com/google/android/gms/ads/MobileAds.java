// Stand-in for Google Mobile Ads' entry point: initialising needs nothing, and each rewarded video
// instance asked for is a fresh stand-in RewardedVideoAd.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
