/*
 * Pairs one Internal campaign with one Engagement so both can be passed around together; both
 * fields are null until set and the setters do no checks.
 */
package com.valranix.app.campaign;

import com.valranix.app.campaign.campaign_engage.Engagement;
import com.valranix.app.model.campaign.Internal;

public class Binded_Camp_Object {

    private Internal campaign;
    private Engagement engagement;

    public Internal getCampaign() {
        return campaign;
    }

    public void setCampaign(Internal campaign) {
        this.campaign = campaign;
    }

    public Engagement getEngagement() {
        return engagement;
    }

    public void setEngagement(Engagement engagement) {
        this.engagement = engagement;
    }
}
