/*
 * Reports a campaign request's result: a CampaignModel on success, error text otherwise.
 */
package com.valranix.app.campaign;

import com.valranix.app.model.campaign.CampaignModel;

public interface Campaign_callOne_callBack {


    void onSuccess_camp_CallOne(CampaignModel response);

    void onError_Camp_CallOne(String errorBody);
}
