// Stand-in for the Vungle SDK: needs no initialisation; a load fills at once (reported on the
// main thread), and playing a loaded placement plays nothing but reports, on the main thread,
// what a completed view reports: started, then ended as completed.
package com.vungle.warren;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    private static final Set<String> loaded = new HashSet<>();

    public static boolean isInitialized() {
        return true;
    }

    /**
     * The fields would only go to Vungle's reward postback.
     */
    public static void setIncentivizedFields(String userId, String title, String body, String keepWatching, String close) {
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded.add(placementId);
            callback.onAdLoad(placementId);
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void playAd(final String placementId, Object settings, final PlayAdCallback callback) {
        loaded.remove(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onAdStart(placementId);
            callback.onAdEnd(placementId, true, false);
        });
    }
}
