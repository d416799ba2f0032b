// Stand-in for the Chartboost SDK: caching always succeeds, and a shown ad plays nothing but
// reports to the delegate, on the main thread, what a fully watched ad reports. The lifecycle
// calls have nothing to do, and no ad is ever left on screen to take the back press.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Chartboost {
    private static ChartboostDelegate delegate;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static boolean onBackPressed() {
        return false;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void setAutoCacheAds(boolean autoCacheAds) {
    }

    public static void setCustomId(String customId) {
    }

    public static void cacheRewardedVideo(final String location) {
        new Handler(Looper.getMainLooper()).post(() -> delegate.didCacheRewardedVideo(location));
    }

    public static void showRewardedVideo(final String location) {
        new Handler(Looper.getMainLooper()).post(() -> {
            delegate.willDisplayVideo(location);
            delegate.didDisplayRewardedVideo(location);
            delegate.didCompleteRewardedVideo(location, 1);
            delegate.didDismissRewardedVideo(location);
            delegate.didCloseRewardedVideo(location);
        });
    }

    public static void cacheInterstitial(final String location) {
        new Handler(Looper.getMainLooper()).post(() -> delegate.didCacheInterstitial(location));
    }

    public static void showInterstitial(final String location) {
        new Handler(Looper.getMainLooper()).post(() -> {
            delegate.willDisplayInterstitial(location);
            delegate.didDisplayInterstitial(location);
            delegate.didDismissInterstitial(location);
            delegate.didCloseInterstitial(location);
        });
    }
}
