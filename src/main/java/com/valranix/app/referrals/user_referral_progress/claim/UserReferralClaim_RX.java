/*
 * Sends the referral reward claim for the stored referral id and turns the HTTP reply into a
 * callback. claim_referralReward builds a Retrofit observable that runs the request on a new
 * thread and delivers the reply on the main thread. There the observer stores the new cash and
 * spins on success, or passes an error message back. Outcomes reach the caller through
 * UserReferralClaimCallBack.
 */
package com.valranix.app.referrals.user_referral_progress.claim;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.valranix.app.AppController;
import com.valranix.app.referrals.ResponseError;
import com.valranix.app.referrals.referrals_progress.claim.ReferralsClaim_Response;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.Reader;

import retrofit2.Response;

public class UserReferralClaim_RX implements UserReferralClaim.Call {
    Context context;
    UserReferralClaim.UserReferralClaimCallBack userReferralClaimCallBack;

    public UserReferralClaim_RX(Context context, UserReferralClaim.UserReferralClaimCallBack userReferralClaimCallBack) {
        this.context = context;
        this.userReferralClaimCallBack = userReferralClaimCallBack;
    }

    @Override
    public void claim_referralReward() {
        getObservable().subscribeWith(getObserver());
    }

    private Observable<Response<ReferralsClaim_Response>> getObservable() {
        // The referral id is read when the claim starts and is sent as a string, so it must be set
        // in the manager beforehand.
        return ApiClient.createServicetoReferralProgress_withHeather(Web_Interface.class)
                .cliamReferralReward(String.valueOf(AppController.getManager().getUSERREFERRAL_ID()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private DisposableObserver<Response<ReferralsClaim_Response>> getObserver() {
        return new DisposableObserver<Response<ReferralsClaim_Response>>() {
            @Override
            public void onNext(Response<ReferralsClaim_Response> response) {
                // Because the stream carries Response objects, Retrofit delivers non-2xx replies
                // here with their status code instead of through onError.
                switch (response.code()) {
                    case 200:
                        // The server's balance replaces the locally stored cash and spins before
                        // the success callback, so the listener already sees the updated values.
                        AppController.getManager().setCASH((float) response.body().getBalance().getCash());
                        AppController.getManager().setSPINS(response.body().getBalance().getSpins());
                        AppController.getInstance().getEvenListInstance().logReferralPageEvents("referral_claim", "me", "1", "", "", "", "");
                        userReferralClaimCallBack.onSuccess_RefRewardClaim();
                        break;

                    case 400:
                        try {
                            if (response.errorBody() != null) {
                                // Only the first entry of the errors list reaches the listener. If
                                // parsing fails, convertErrorBody returns null and the getErrors
                                // call throws, so the catch below sends the generic message. An
                                // empty list ends the same way.
                                String error = convertErrorBody(response.errorBody().charStream()).getErrors().get(0);

                                userReferralClaimCallBack.onError_RefRewardClaim(error);
                            } else
                                userReferralClaimCallBack.onError_RefRewardClaim("Something went wrong!");
                        } catch (Exception e) {
                            userReferralClaimCallBack.onError_RefRewardClaim("Something went wrong!");
                            Log.e("ExpIn:ErrorBody-->", "/" + e.toString());
                        }
                        break;

                    // Any other status, such as 401 or 500, gets the generic message.
                    default:
                        userReferralClaimCallBack.onError_RefRewardClaim("Something went wrong!");
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Exp_claimreferralReward", "-->" + e.getMessage());
                userReferralClaimCallBack.onError_RefRewardClaim("Something went wrong!");
            }

            @Override
            public void onComplete() {
            }
        };
    }

    private ResponseError convertErrorBody(Reader error) {
        try {
            return new Gson().fromJson(error, ResponseError.class);
        } catch (Exception e) {
            Log.e("ExpIn:ErrorBody-->", "//" + e.toString());
            return null;
        }
    }
}
