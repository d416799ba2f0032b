/*
 * Fetches a CampaignModel with no request parameters and forwards it to a
 * Campaign_callOne_callBack. call() subscribes and returns immediately; the request runs on a new
 * thread and the observer runs on the Android main thread. On success the model's internal
 * campaigns are logged and the model is passed on. On error the throwable's text, prefixed with
 * "Error : ", goes to the error callback.
 */
package com.valranix.app.campaign;

import android.content.Context;
import android.util.Log;

import com.valranix.app.model.campaign.CampaignModel;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class Campaign_Call_One implements Call {
    private Context context;
    private Campaign_callOne_callBack campaign_callOne_callBack;

    public Campaign_Call_One(Context context, Campaign_callOne_callBack callOne_callBack) {
        this.context = context;
        this.campaign_callOne_callBack = callOne_callBack;
    }

    @Override
    public void call() {
        getObservable().subscribeWith(getObserver());
    }


    private Observable<CampaignModel> getObservable() {
        return ApiClient.createService_withHeather(Web_Interface.class).campaign_call_one()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private DisposableObserver<CampaignModel> getObserver() {
        return new DisposableObserver<CampaignModel>() {
            @Override
            public void onNext(CampaignModel data) {
                Log.e("CampainsEng_Data", "==>" + data.getCampaigns().getInternal());
                campaign_callOne_callBack.onSuccess_camp_CallOne(data);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("CampainsCall_Error", "==>" + e);
                campaign_callOne_callBack.onError_Camp_CallOne("Error : " + e.toString());
            }

            @Override
            public void onComplete() {

            }
        };
    }
}
