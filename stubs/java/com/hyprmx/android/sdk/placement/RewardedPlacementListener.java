// Stand-in for the HyprMX SDK's rewarded placement listener.
package com.hyprmx.android.sdk.placement;

import com.hyprmx.android.sdk.core.HyprMXErrors;

/**
 * Unlike HyprMX, no display error or unavailability happens here.
 */
public interface RewardedPlacementListener {
    void onAdStarted(Placement placement);

    void onAdClosed(Placement placement, boolean finished);

    void onAdDisplayError(Placement placement, HyprMXErrors hyprMXError);

    void onAdAvailable(Placement placement);

    void onAdNotAvailable(Placement placement);

    void onAdRewarded(Placement placement, String rewardName, int rewardValue);
}
