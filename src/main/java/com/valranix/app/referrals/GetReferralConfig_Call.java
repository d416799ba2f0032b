/*
 * Fetches the referral configuration from the web service with RxJava and Retrofit, saves it into
 * the app manager's settings, and reports the outcome through the ResponseCallBack given at
 * construction. getReferralConfig builds a request that runs on a new thread and delivers to an
 * observer on the Android main thread. On an active config the observer stores the reward,
 * progress and share texts, then passes the supported country codes as one comma-joined string;
 * inactive configs, other status codes and failures call onError_getRefConfig.
 */
package com.valranix.app.referrals;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valranix.app.AppController;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Response;

public class GetReferralConfig_Call implements GetReferralConfig.GetConfig {

    private Context context;
    private GetReferralConfig.ResponseCallBack responseCallBack;

    public GetReferralConfig_Call(Context context,GetReferralConfig.ResponseCallBack responseCallBack){
        this.context=context;
        this.responseCallBack=responseCallBack;
    }

    @Override
    public void getReferralConfig() {
        // Each call sends a new request; its result reaches the observer built below.
        getObservable().subscribeWith(getObserver());
    }

    private Observable<Response<ReferralConfig_ResponseModel>> getObservable(){
        // observeOn moves the callbacks to the main thread, so responseCallBack runs on the UI
        // thread.
        return ApiClient.createService_withoutHeather(Web_Interface.class)
                .getReferralConfig()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private DisposableObserver<Response<ReferralConfig_ResponseModel>> getObserver() {
        return new DisposableObserver<Response<ReferralConfig_ResponseModel>>() {

            @Override
            public void onNext(Response<ReferralConfig_ResponseModel> response) {
                // Only status 200 counts, and any other code reports an error. The body and every
                // nested share-button object are then read without null checks, so a missing one
                // throws and is reported as an error.
                if(response.code() == 200){
                    try {
                        ReferralConfig_ResponseModel responseModel = response.body();
                        // The active flag is saved before branching, so an inactive reply still
                        // overwrites an older true value.
                        AppController.getManager().setREF_ACTIVESTATUS(responseModel.getActive());
                        if(responseModel.getActive()){
                            AppController.getManager().setREF_ACTIVESTATUS(responseModel.getActive());
                            AppController.getManager().setREF_REQUIREDPROGRESS(responseModel.getRequiredProgress());
                            AppController.getManager().setREFERRAL_REWARDAMOUNT((float) responseModel.getReward().getAmount());
                            AppController.getManager().setREFERRAL_REWARDTYPE(responseModel.getReward().getType());

                            // Twitter joins text and link with a space, SMS and email append the
                            // link with no separator, and Facebook keeps the text alone with its
                            // link saved apart. Text Join and link L give Join L for Twitter and
                            // JoinL for SMS.
                            String twitter_text=responseModel.getShareButtons().getTwitter().getText() +" "+ responseModel.getShareButtons().getTwitter().getLink();
                            String fb_text=responseModel.getShareButtons().getFacebook().getText();
                            String sms_text=responseModel.getShareButtons().getSms().getText() + responseModel.getShareButtons().getSms().getLink();
                            String email_text=responseModel.getShareButtons().getEmail().getText() + responseModel.getShareButtons().getEmail().getLink();

                            AppController.getManager().setTWITTER_SHARETEXT(twitter_text);
                            AppController.getManager().setFACEBOOK_SHARETEXT(fb_text);
                            AppController.getManager().setSMS_SHARETEXT(sms_text);
                            AppController.getManager().setEMAIL_SHARETEXT(email_text);
                            AppController.getManager().setFB_SHARELINK(responseModel.getShareButtons().getFacebook().getLink());
                            AppController.getManager().setEMAIL_SUB(responseModel.getShareButtons().getEmail().getSubject());
                            responseCallBack.onSuccess_getRefConfig(getCountrieslistString(responseModel.getSupportedCountries()));
                        }else{
                            responseCallBack.onError_getRefConfig();
                        }
                    } catch (NullPointerException e) {
                        // A missing body, reward, share button or country list goes to onError.
                        onError(e);
                    }
                }else{
                    responseCallBack.onError_getRefConfig();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Also reached for transport failures, which arrive here rather than in onNext.
                Log.e("onError-->", "//"+e.getMessage());
                responseCallBack.onError_getRefConfig();
            }

            @Override
            public void onComplete() {
                // Only logs; the result was already reported in onNext.
                Log.e("onComplete-->","//");
            }
        };
    }

    /**
     * Keeps only each country's code, in list order: US and CA give US,CA, and an empty list gives
     * an empty string.
     */
    private String getCountrieslistString(ArrayList<SupportedCountries> supportedCountries){
        ArrayList<String> countriesList=new ArrayList<>();
            for (SupportedCountries country:supportedCountries) {
                countriesList.add(country.getCountryCode());
            }
        return TextUtils.join(",", countriesList);
    }

}
