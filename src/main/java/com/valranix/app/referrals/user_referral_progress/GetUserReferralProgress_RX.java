/*
 * Fetches the current user's referral progress and stores it in AppController's manager instead of
 * passing it to the caller. getRefProgress subscribes an observer to a Retrofit call that runs on
 * a new thread and is observed on the main thread. On HTTP 200 it saves the id, required progress,
 * claim status, progress and a goal flag, then calls onSuccess_RefProg, so listeners must read the
 * manager afterwards. Every failure path calls onError_RefProg, which does not say what went
 * wrong.
 */
package com.valranix.app.referrals.user_referral_progress;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.valranix.app.AppController;
import com.valranix.app.referrals.ResponseError;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.Reader;

import retrofit2.Response;

public class GetUserReferralProgress_RX implements GetUserReferralProgress.GetReferralProgress {
    private GetUserReferralProgress.Api_callBack callBack;
    private Context context;

    public GetUserReferralProgress_RX(Context context, GetUserReferralProgress.Api_callBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public void getRefProgress() {

            getObservable().subscribeWith(getObserver());

    }

    private Observable<Response<UserReferralsProgress_Response>> getObservable() {

        // Uses ApiClient.createService_withHeather, while the other referral classes use
        // createServicetoReferralProgress_withHeather.
        return ApiClient.createService_withHeather(Web_Interface.class)
                .getUserReferral_Progress()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private DisposableObserver<Response<UserReferralsProgress_Response>> getObserver() {

        return new DisposableObserver<Response<UserReferralsProgress_Response>>() {

            @Override
            public void onNext(Response<UserReferralsProgress_Response> response) {

                switch (response.code()) {
                    case 200:
                        // With no progress object, only the goal flag is cleared. The stored id,
                        // progress, required progress and claim status keep their earlier values.
                        if(response.body().getProgress() != null) {
                            AppController.getManager().setUSERREFERRAL_ID(response.body().getProgress().getId());
                            AppController.getManager().setREF_REQUIREDPROGRESS(response.body().getProgress().getRequiredProgress());
                            AppController.getManager().setREFERRALREWARD_CLAMSTATUS(response.body().getProgress().getClaimed());
                            AppController.getManager().setUSER_PROGRESS(response.body().getProgress().getProgress());
                            // The goal flag is the inverse of claimed: an unclaimed progress gives
                            // true, and a claimed one gives false.
                            AppController.getManager().setREFERRAL_GOAL(!(response.body().getProgress().getClaimed()));
                        }
                        else{
                            AppController.getManager().setREFERRAL_GOAL(false);
                        }
                        // Success is reported in both branches, including when no progress object
                        // exists.
                        callBack.onSuccess_RefProg();
                        break;
                    case 400:
                        // Any failure while reading or parsing the error body, such as a null
                        // ResponseError or an empty errors list, is caught, logged and reported as
                        // onError_RefProg.
                        try {
                            if (response.errorBody() != null) {
                                ResponseError responseError = convertErrorBody(response.errorBody().charStream());
                                String errorStr = responseError.getErrors().get(0);
                                callBack.onError_RefProg();
                            } else {
                                callBack.onError_RefProg();
                            }

                        } catch (Exception e) {
                            callBack.onError_RefProg();
                            Log.e("ExpIn:ErrorBody-->","/"+ e.toString());
                        }
                        break;
                    default:

                        callBack.onError_RefProg();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or conversion failures log only the message text before reporting the
                // error.
                Log.e("ExpIn:ErrorBody-->","/"+ e.getMessage());
                callBack.onError_RefProg();
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Gson parse of the 400 error body. It logs and returns null on malformed JSON.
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
