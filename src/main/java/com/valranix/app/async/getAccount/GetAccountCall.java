/*
 * Fetches the current user's account through RxJava and copies its fields into the AppController
 * manager. getAccount builds the observable and subscribes the observer to it. The request runs on
 * a new thread and its result is delivered on the Android main thread. Only a 200 reply writes to
 * the manager; other statuses and failures just leave the stored values as they were.
 */
package com.valranix.app.async.getAccount;

import android.content.Context;
import android.util.Log;

import com.valranix.app.AppController;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class GetAccountCall implements GetAccount.getAccountDetails {

    Context context;

    @Override
    public void getAccount() {
        // The request starts only at this subscription; building the observable alone sends
        // nothing.
        getObservable().subscribeWith(getObserver());
    }

    private Observable<Response<GetAccountResponse>> getObservable() {
        // subscribeOn puts the network call on a fresh thread. observeOn moves onNext and onError
        // to the main thread, so the manager is updated there.
        return ApiClient.createService_withHeather(Web_Interface.class).
                getUserAccount().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    public GetAccountCall(Context context) {
        this.context = context;
    }

    private DisposableObserver<Response<GetAccountResponse>> getObserver() {
        return new DisposableObserver<Response<GetAccountResponse>>() {
            @Override
            public void onNext(Response<GetAccountResponse> tResponse) {
                Log.e("getAcc-->", "//" + String.valueOf(tResponse.body()));
                // Because the stream emits Retrofit Response wrappers, non-2xx replies still
                // arrive in onNext rather than onError, so the status code has to be checked here.
                if (tResponse.code() == 200) {
                    AppController.getManager().setUSER_ID(tResponse.body().getId());
                    AppController.getManager().setEmail(tResponse.body().getEmail());
                    AppController.getManager().setUTC_OFFSET(tResponse.body().getUtcOffset());
                    AppController.getManager().setREFERAL_CODE(tResponse.body().getReferralCode());
                    AppController.getManager().setFIRST_NAME(tResponse.body().getFirstName());
                    AppController.getManager().setLAST_NAME(tResponse.body().getLastName());

                }
            }

            @Override
            public void onError(Throwable e) {
                // Only transport or conversion failures reach this method. They are logged, and
                // the manager keeps its earlier account values.
                Log.e("onError->", "//" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };
    }
}
