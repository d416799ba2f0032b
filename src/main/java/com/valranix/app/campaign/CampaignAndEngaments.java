/*
 * Bundles the internal and network campaign lists with a CampaignEngagement in one holder. Each
 * field is null until its setter runs. The list setters store the given ArrayList itself, so the
 * getters hand back that same list for callers to read or change.
 */
package com.valranix.app.campaign;

import com.valranix.app.campaign.campaign_engage.CampaignEngagement;
import com.valranix.app.model.campaign.Internal;
import com.valranix.app.model.campaign.Network;

import java.util.ArrayList;

public class CampaignAndEngaments {
    private ArrayList<Internal> internal_camp;
    private ArrayList<Network> network_camp;
    private CampaignEngagement campaignEngagement;

    public ArrayList<Internal> getInternal_camp() {
        return internal_camp;
    }

    public void setInternal_camp(ArrayList<Internal> internal_camp) {
        this.internal_camp = internal_camp;
    }

    public ArrayList<Network> getNetwork_camp() {
        return network_camp;
    }

    public void setNetwork_camp(ArrayList<Network> network_camp) {
        this.network_camp = network_camp;
    }

    public CampaignEngagement getCampaignEngagement() {
        return campaignEngagement;
    }

    public void setCampaignEngagement(CampaignEngagement campaignEngagement) {
        this.campaignEngagement = campaignEngagement;
    }
}
