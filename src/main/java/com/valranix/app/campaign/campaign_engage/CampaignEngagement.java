/*
 * Gson model for a payload that carries a list of per-campaign engagement records together with a
 * hash string, read and written through plain getters and setters.
 */
package com.valranix.app.campaign.campaign_engage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CampaignEngagement {

    @SerializedName("engagements")
    @Expose
    private ArrayList<Engagement> engagements = null;
    @SerializedName("hash")
    @Expose
    private String hash;

    public ArrayList<Engagement> getEngagements() {
        return engagements;
    }

    public void setEngagements(ArrayList<Engagement> engagements) {
        this.engagements = engagements;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

}
