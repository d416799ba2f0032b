// Stand-in for the HyprMX SDK's entry point: initialising needs nothing, and each placement asked
// for is a fresh stand-in Placement.
package com.hyprmx.android.sdk.core;

import android.content.Context;

import com.hyprmx.android.sdk.placement.Placement;

public final class HyprMX {
    public static final HyprMX INSTANCE = new HyprMX();

    public void initialize(Context context, String distributorUserId) {
    }

    public Placement getPlacement(String placementName) {
        return new Placement();
    }
}
