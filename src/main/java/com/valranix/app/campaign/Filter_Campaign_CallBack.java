/*
 * Receives getCampaign's pick: internal campaign, ad-network entry, or no campaign available.
 */
package com.valranix.app.campaign;

import com.valranix.app.model.campaign.Internal;

public interface Filter_Campaign_CallBack {

    void startInternal(Internal campaignModel);

    void startADNetwork(Internal campaignModel);

    void noCampAvailable();

}
