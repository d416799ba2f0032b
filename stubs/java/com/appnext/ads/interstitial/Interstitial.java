// Stand-in for the AppNext SDK's interstitial.
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.Ad;

public class Interstitial extends Ad {
    public Interstitial(Context context, String placementId) {
        super(placementId);
    }

    /**
     * The postback would only go to AppNext's servers.
     */
    public void setPostback(String postback) {
    }
}
