// Stand-in for the AppNext SDK's rewarded video: a watch also reports the end of the video.
package com.appnext.ads.fullscreen;

import android.content.Context;

import com.appnext.core.Ad;
import com.appnext.core.callbacks.OnVideoEnded;

public class RewardedVideo extends Ad {
    private OnVideoEnded onVideoEnded;

    public RewardedVideo(Context context, String placementId) {
        super(placementId);
    }

    public void setOnVideoEndedCallback(OnVideoEnded callback) {
        onVideoEnded = callback;
    }

    /**
     * The user id would only go to AppNext's reward postback.
     */
    public void setRewardsUserId(String userId) {
    }

    @Override
    protected void watched() {
        onVideoEnded.videoEnded();
    }
}
