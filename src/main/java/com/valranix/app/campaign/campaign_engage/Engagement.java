/*
 * Gson model for one campaign's engagement: an integer campaign id paired with a list of strings
 * under the JSON key "seen".
 */
package com.valranix.app.campaign.campaign_engage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Engagement {

    @SerializedName("campaign")
    @Expose
    private Integer campaign;
    @SerializedName("seen")
    @Expose
    private ArrayList<String> seen = null;

    public Integer getCampaign() {
        return campaign;
    }

    public void setCampaign(Integer campaign) {
        this.campaign = campaign;
    }

    public ArrayList<String> getSeen() {
        return seen;
    }

    public void setSeen(ArrayList<String> seen) {
        this.seen = seen;
    }

}
