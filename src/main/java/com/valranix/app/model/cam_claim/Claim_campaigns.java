/*
 * Carries a campaign id and a network id as ints plus a referral-goal flag; referralGoal starts
 * true unless set false, while both ints start at 0.
 */
package com.valranix.app.model.cam_claim;

public class Claim_campaigns {
    private int campaign;
    private int network;
    private boolean referralGoal = true;

    public int getCampaign() {
        return campaign;
    }

    public void setCampaign(int campaign) {
        this.campaign = campaign;
    }

    public boolean isReferralGoal() {
        return referralGoal;
    }

    public void setReferralGoal(boolean referralGoal) {
        this.referralGoal = referralGoal;
    }

    public int getNetwork() {
        return network;
    }

    public void setNetwork(int network) {
        this.network = network;
    }
}
