/*
 * Gson-mapped wrapper that pairs a Campaigns object under the "campaigns" key with a "hash"
 * string; @Expose marks both fields for Gson's exposure filtering.
 */
package com.valranix.app.model.campaign;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CampaignModel {

    @SerializedName("campaigns")
    @Expose
    private Campaigns campaigns;

    public Campaigns getCampaigns() {
        return campaigns;
    }

    public void setCampaigns(Campaigns campaigns) {
        this.campaigns = campaigns;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    @SerializedName("hash")
    @Expose
    private String hash;
}
