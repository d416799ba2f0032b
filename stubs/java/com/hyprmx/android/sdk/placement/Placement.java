// Stand-in for the HyprMX SDK's placement: a load makes an ad available at once; show plays
// nothing but reports, on the main thread, what a watched rewarded ad reports: started, rewarded,
// closed after finishing.
package com.hyprmx.android.sdk.placement;

import android.os.Handler;
import android.os.Looper;

public class Placement {
    private RewardedPlacementListener listener;
    private boolean adAvailable;

    public Placement setPlacementListener(RewardedPlacementListener listener) {
        this.listener = listener;
        return this;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            adAvailable = true;
            listener.onAdAvailable(this);
        });
    }

    public boolean isAdAvailable() {
        return adAvailable;
    }

    public void showAd() {
        adAvailable = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdStarted(this);
            listener.onAdRewarded(this, "Rewarded", 1);
            listener.onAdClosed(this, true);
        });
    }
}
