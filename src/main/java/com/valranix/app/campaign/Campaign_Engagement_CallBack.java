/*
 * Receives an engagement request's outcome: data with key, error text, or size-zero case.
 */
package com.valranix.app.campaign;

import com.valranix.app.campaign.campaign_engage.CampaignEngagement;

public interface Campaign_Engagement_CallBack {
    void onSuccess_camp_CallEnagagement(CampaignEngagement model, String key);
    void onError_Camp_Call_Engagement(String error);
    void onEng_Size_Zero();
}
