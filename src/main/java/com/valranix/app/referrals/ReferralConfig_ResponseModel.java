/*
 * Holds the referral configuration reply as Gson fills it: SerializedName maps each JSON key to a
 * field, and Expose marks the fields Gson handles when set to use only exposed fields. A missing
 * key leaves active false, requiredProgress 0 and the object fields null.
 */
package com.valranix.app.referrals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReferralConfig_ResponseModel {
    @SerializedName("active")
    @Expose
    private boolean active;
    @SerializedName("shareButtons")
    @Expose
    private ShareButtons shareButtons;
    @SerializedName("supportedCountries")
    @Expose
    private ArrayList<SupportedCountries> supportedCountries;
    @SerializedName("reward")
    @Expose
    private Reward reward;
    @SerializedName("requiredProgress")
    @Expose
    private int requiredProgress;

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public ShareButtons getShareButtons() {
        return shareButtons;
    }

    public void setShareButtons(ShareButtons shareButtons) {
        this.shareButtons = shareButtons;
    }

    public ArrayList<SupportedCountries> getSupportedCountries() {
        return supportedCountries;
    }

    public void setSupportedCountries(ArrayList<SupportedCountries> supportedCountries) {
        this.supportedCountries = supportedCountries;
    }

    public Reward getReward() {
        return reward;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }

    public int getRequiredProgress() {
        return requiredProgress;
    }

    public void setRequiredProgress(int requiredProgress) {
        this.requiredProgress = requiredProgress;
    }
}
