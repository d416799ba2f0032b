/*
 * Loads the user's referrals list through a Retrofit call wrapped in RxJava, using a pagination
 * timestamp kept in AppController's manager. getProgress builds the request in getObservable and
 * subscribes the observer from getObserver. The request runs on a new thread, and the result is
 * handled on the Android main thread. The stored timestamp is state shared across calls: each
 * successful, non-empty response can move it forward, so the next call asks from that point.
 * Results reach the caller only through ReferralsProgress.CallBack, as a list, as null, or as a
 * fixed error message.
 */
package com.valranix.app.referrals.referrals_progress;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.valranix.app.AppController;
import com.valranix.app.referrals.ResponseError;
import com.valranix.app.referrals.referrals_progress.response.ReferralsProgressResponse;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.Reader;

import retrofit2.Response;

public class GetReferralsProgress_RX implements ReferralsProgress.GetReferralsProgress {
    private ReferralsProgress.CallBack callBack;
    private Context context;

    public GetReferralsProgress_RX(Context context, ReferralsProgress.CallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public void getProgress() {

        // The DisposableObserver returned by subscribeWith is not kept, so each call starts its
        // own request, and its only output is the callBack invocation from onNext or onError.
        getObservable().subscribeWith(getObserver());

    }

    private Observable<Response<ReferralsProgressResponse>> getObservable() {

        // Send the stored pagination timestamp only once one has been saved
        long timestamp = AppController.getManager().getREFERALS_PAGINATION_TIMESTAMP();
        // A stored value of zero or less counts as never set, so an empty string is sent; a stored
        // 1234 is sent as "1234".
        String timestamp_str = "";
        if(timestamp > 0) {
            timestamp_str = String.valueOf(timestamp);
        }
        // subscribeOn moves the network call off the caller's thread, and observeOn delivers
        // onNext and onError on the main thread, so callback code may update views.
        return ApiClient.createServicetoReferralProgress_withHeather(Web_Interface.class)
                .getReferralsProgress(timestamp_str)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private DisposableObserver<Response<ReferralsProgressResponse>> getObserver() {

        return new DisposableObserver<Response<ReferralsProgressResponse>>() {

            @Override
            public void onNext(Response<ReferralsProgressResponse> response) {

                switch (response.code()) {

                    case 200:
                        // A missing or empty list is reported as onSuccess with null rather than
                        // an empty list, so implementations of CallBack must handle null.
                        if ((response.body().getReferrals() != null) && (response.body().getReferrals().size() > 0)) {
                            // The cursor is saved only when the page has referrals and the server
                            // timestamp is positive. An empty page or a zero timestamp leaves the
                            // previous cursor in place.
                            if(response.body().getTimestamp() > 0) {
                                AppController.getManager().setREFERALS_PAGINATION_TIMESTAMP(response.body().getTimestamp());
                            }
                            callBack.onSuccess_referralsprogress(response.body().getReferrals());
                        } else {
                            callBack.onSuccess_referralsprogress(null);
                        }
                        break;

                    case 400:

                        // Every branch here, including the catch, reports the same fixed message.
                        // If convertErrorBody returns null or the errors list is empty, the
                        // exception is caught below.
                        try {
                            if (response.errorBody() != null) {
                                ResponseError responseError = convertErrorBody(response.errorBody().charStream());
                                String errorStr = responseError.getErrors().get(0);
                                callBack.onError_referralsprogress("Something went wrong!");
                            } else {
                                callBack.onError_referralsprogress("Something went wrong!");
                            }

                        } catch (Exception e) {
                            callBack.onError_referralsprogress("Something went wrong!");
                        }
                        break;

                    // Any other status, such as 401 or 500, is treated as a failure with the same
                    // message.
                    default:
                        callBack.onError_referralsprogress("Something went wrong!");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Called for transport failures, such as no connection, or a failed conversion,
                // when no Response reaches onNext.
                callBack.onError_referralsprogress("Something went wrong!");
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Parses the error JSON with Gson into ResponseError. Malformed input is logged and yields
     * null, which callers must expect.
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
