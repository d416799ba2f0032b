/*
 * Asks the server whether the referral code in the given request model is valid, and reports one
 * of three outcomes: valid, invalid, or an error message. The request runs on a new thread and the
 * observer works on the main thread, where it maps the HTTP status. A 200 decides valid or invalid
 * from the body, a 400 passes on the error body's title, and anything else or a failed request
 * gives a generic message.
 */
package com.valranix.app.referrals.validateReferral;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.valranix.app.referrals.GetReferralConfig;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.Reader;

import retrofit2.Response;

public class Check_ReferralCode_Call implements GetReferralConfig.CheckReferralCode {
    private Context context;
    GetReferralConfig.CheckReferralCodeCallBack checkReferralCodeCallBack;
    /**
     * The request model is fixed at construction, so checking another code needs a new instance.
     */
    CheckReferral_RequestModel checkReferral_requestModel;

    public Check_ReferralCode_Call(Context context, GetReferralConfig.CheckReferralCodeCallBack checkReferralCodeCallBack, CheckReferral_RequestModel checkReferral_requestModel) {
        this.context = context;
        this.checkReferralCodeCallBack = checkReferralCodeCallBack;
        this.checkReferral_requestModel = checkReferral_requestModel;
    }

    @Override
    public void checkreferralCode() {
        getObservable().subscribeWith(getObserver());
    }

    private Observable<Response<CheckReferrals_Response>> getObservable() {
        return ApiClient.createService_withoutHeather(Web_Interface.class).checkReferralCode(checkReferral_requestModel)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    private DisposableObserver<Response<CheckReferrals_Response>> getObserver() {
        return new DisposableObserver<Response<CheckReferrals_Response>>() {
            @Override
            public void onNext(Response<CheckReferrals_Response> response) {
                switch (response.code()) {
                    case 200:
                        // A 200 reply can still mean the code is unknown: a false valid flag calls
                        // onReferral_invalid, passing true.
                        if (response.body().getValid()) {
                            checkReferralCodeCallBack.onReferral_valid();
                        } else {
                            checkReferralCodeCallBack.onReferral_invalid(true);
                        }
                        break;

                    case 400:
                        try {
                            if (response.errorBody() != null) {
                                // The listener gets the title field of the parsed error body. A
                                // null result from getErrorBody makes getTitle throw, which lands
                                // in the catch.
                                String error = getErrorBody(response.errorBody().charStream()).getTitle();
                                checkReferralCodeCallBack.onErrorReferralCheck(error);
                            } else {
                                checkReferralCodeCallBack.onErrorReferralCheck("Something went wrong!");
                            }
                        } catch (Exception e) {
                            // An unreadable body gets the generic message.
                            Log.e("ExpIn:ErrorBody-->", "/" + e.toString());
                            checkReferralCodeCallBack.onErrorReferralCheck("Something went wrong!");
                        }
                        break;

                    // Any other status, such as 404 or 500, gets the generic message.
                    default:
                        checkReferralCodeCallBack.onErrorReferralCheck("Something went wrong!");
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("ExpIn:Chck_Ref_Code", "-->" + e.getMessage());
                checkReferralCodeCallBack.onErrorReferralCheck("Something went wrong!");
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * Returns null instead of throwing when the body is not valid JSON for ErrorBody_Model, and
     * the caller must handle that null.
     */
    private ErrorBody_Model getErrorBody(Reader read_stream) {
        try {
            return new Gson().fromJson(read_stream, ErrorBody_Model.class);
        } catch (Exception e) {
            Log.e("ExpIn:ErrorBody-->", "//" + e.toString());
            return null;
        }
    }
}
