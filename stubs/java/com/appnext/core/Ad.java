// Stand-in for the AppNext SDK's common ad base (of Interstitial and RewardedVideo): a load fills
// at once; show plays nothing but reports, on the main thread, opened, then what the format
// reports on a full watch, then closed. Nothing is ever clicked.
package com.appnext.core;

import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public abstract class Ad {
    private final String placementId;
    private boolean loaded;
    private OnAdLoaded onAdLoaded;
    private OnAdOpened onAdOpened;
    private OnAdClosed onAdClosed;

    protected Ad(String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdClickedCallback(OnAdClicked callback) {
    }

    public void setOnAdErrorCallback(OnAdError callback) {
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        onAdOpened = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            onAdLoaded.adLoaded(placementId);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            onAdOpened.adOpened();
            watched();
            onAdClosed.onAdClosed();
        });
    }

    /**
     * What the format reports once the ad has been watched to its end.
     */
    protected void watched() {
    }
}
