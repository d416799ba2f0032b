/*
 * Gson model of the user's referral progress object, filled from the "progress" field of the
 * response. Primitive fields that are missing from the JSON keep Java defaults, 0 or false.
 * GetUserReferralProgress_RX copies each field into AppController's manager and also derives the
 * goal flag from claimed.
 */
package com.valranix.app.referrals.user_referral_progress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Progress {

    /**
     * Saved by GetUserReferralProgress_RX as the user's referral id.
     */
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Besides being stored directly, this value is inverted to set the referral goal flag: false
     * gives a goal of true.
     */
    @SerializedName("claimed")
    @Expose
    private boolean claimed;
    @SerializedName("requiredProgress")
    @Expose
    private int requiredProgress;
    /**
     * Stored separately from requiredProgress, and both are saved as the server sends them,
     * without being compared in this class.
     */
    @SerializedName("progress")
    @Expose
    private int progress;

    public boolean getClaimed() {
        return claimed;
    }

    public void setClaimed(boolean claimed) {
        this.claimed = claimed;
    }

    public int getRequiredProgress() {
        return requiredProgress;
    }

    public void setRequiredProgress(int requiredProgress) {
        this.requiredProgress = requiredProgress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
