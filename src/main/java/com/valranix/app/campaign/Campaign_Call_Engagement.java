/*
 * Requests campaign engagement data for the manager's HYPMX_UUID and reports the outcome through a
 * Campaign_Engagement_CallBack. call() builds the request, subscribes an observer and returns at
 * once; the request runs on a new thread and results are delivered on the Android main thread. A
 * received CampaignEngagement goes to the success callback with its hash as the key. A JSON syntax
 * failure is routed to onEng_Size_Zero, and any other error is passed on as text.
 */
package com.valranix.app.campaign;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.valranix.app.AppController;
import com.valranix.app.campaign.campaign_engage.CampaignEngagement;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class Campaign_Call_Engagement implements Call_Engagement {
    private Context context;
    private Campaign_Engagement_CallBack campaign_engagement_callBack;

    public Campaign_Call_Engagement(Context context, Campaign_Engagement_CallBack campaign_engagement_callBack) {
        this.context = context;
        this.campaign_engagement_callBack = campaign_engagement_callBack;
    }

    @Override
    public void call() {
        getObservable().subscribeWith(getObserver());
    }

    private Observable<CampaignEngagement> getObservable() {
        return ApiClient.createService_withHeather(Web_Interface.class)
                .campaign_Engagement(AppController.getManager().getHYPMX_UUID())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private DisposableObserver<CampaignEngagement> getObserver() {
        return new DisposableObserver<CampaignEngagement>() {
            @Override
            public void onNext(CampaignEngagement data) {
                campaign_engagement_callBack.onSuccess_camp_CallEnagagement(data, data.getHash());
            }

            @Override
            public void onError(Throwable e) {
                // Matches the exact class only, so a subclass of JsonSyntaxException takes the
                // generic error path instead.
                if (e.getClass() == JsonSyntaxException.class) {
                    campaign_engagement_callBack.onEng_Size_Zero();
                } else {
                    campaign_engagement_callBack.onError_Camp_Call_Engagement("Error : " + e.toString());
                }
            }

            @Override
            public void onComplete() {

            }
        };
    }

}
