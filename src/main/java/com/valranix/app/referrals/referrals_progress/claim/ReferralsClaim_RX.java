/*
 * Claims the referral reward for one referral id and reports the result for a caller-given
 * position. Callers must call setId_position before claimReward, because the id is read when the
 * request is built, and its default is 0. On HTTP 200 it writes the returned cash and spins into
 * AppController's manager, logs an analytics event and then reports success. A 400 passes on the
 * server's first error message, and any other failure passes a fixed message. Every callback
 * carries the stored position.
 */
package com.valranix.app.referrals.referrals_progress.claim;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.valranix.app.AppController;
import com.valranix.app.referrals.ResponseError;
import com.valranix.app.referrals.referrals_progress.ReferralsProgress;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.Reader;

import retrofit2.Response;

public class ReferralsClaim_RX implements ReferralsProgress.ClaimReferralReward {

    Context context;
    ReferralsProgress.ReferralRewardCallBack referralRewardCallBack;
    /**
     * id is read once, when claimReward builds the request. position is read only when the
     * response arrives, so calling setId_position again before then changes the position reported
     * for the earlier request.
     */
    int id = 0;
    int position = 0;


    public ReferralsClaim_RX(Context context, ReferralsProgress.ReferralRewardCallBack referralRewardCallBack) {
        this.context = context;
        this.referralRewardCallBack = referralRewardCallBack;
    }

    public void setId_position(int patision,int id){
        position = patision;
        this.id = id;
    }
    @Override
    public void claimReward() {

        getObservable().subscribeWith(getObserver());

    }

    private Observable<Response<ReferralsClaim_Response>> getObservable() {

        // The referral id goes to the endpoint as its decimal string, for example 42 becomes "42".
        return ApiClient.createServicetoReferralProgress_withHeather(Web_Interface.class)
                .cliamReferralReward(String.valueOf(id))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private DisposableObserver<Response<ReferralsClaim_Response>> getObserver() {

        return new DisposableObserver<Response<ReferralsClaim_Response>>() {

            @Override
            public void onNext(Response<ReferralsClaim_Response> response) {

                switch (response.code()) {

                    case 200:

                            // The double cash value is cast to float before storing.
                            AppController.getManager().setCASH((float) response.body().getBalance().getCash());
                            AppController.getManager().setSPINS(response.body().getBalance().getSpins());
                            // Logs a referral_claim event with the fixed argument "me", then "0",
                            // then empty strings.
                            AppController.getInstance().getEvenListInstance().logReferralPageEvents("referral_claim",
                                    "me","0","","","","");

                        // Runs after the manager is updated, so the listener already reads the new
                        // cash and spins.
                        referralRewardCallBack.onSuccess_RewardCollection(position);
                        break;

                    case 400:

                        try {
                            if (response.errorBody() != null) {
                                ResponseError responseError = convertErrorBody(response.errorBody().charStream());
                                // Only the first server message is forwarded. A null ResponseError
                                // or an empty errors list throws here and falls into the catch,
                                // which sends the fixed message.
                                String errorStr = responseError.getErrors().get(0);
                                referralRewardCallBack.onError_RewardCollection(errorStr,position);
                            } else {
                                referralRewardCallBack.onError_RewardCollection("Something went wrong!",position);
                            }

                        } catch (Exception e) {
                            referralRewardCallBack.onError_RewardCollection("Something went wrong!",position);
                        }
                        break;

                    default:
                        referralRewardCallBack.onError_RewardCollection("Something went wrong!",position);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or conversion failures get the fixed message with the current position.
                referralRewardCallBack.onError_RewardCollection("Something went wrong!",position);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Returns null when the error body is not valid ResponseError JSON, after logging the
     * exception.
     */
    private ResponseError convertErrorBody(Reader reader) {

        try {
            return new Gson().fromJson(reader, ResponseError.class);
        } catch (Exception ex) {
            Log.e("ExpIn:ErrorBody-->", "//" + ex.toString());
        }
        return null;
    }



}
