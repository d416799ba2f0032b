/*
 * Gson-mapped record of one campaign id and the list of strings under "seen"; campaign is a boxed
 * Integer, so both it and the list read null until set or parsed.
 */
package com.valranix.app.model.campaign_engagement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CampEngagement {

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
