/*
 * Contract for fetching the user's own referral progress, whose callbacks carry no data, so
 * results are read from AppController's manager after success.
 */
package com.valranix.app.referrals.user_referral_progress;

public class GetUserReferralProgress {

    public interface GetReferralProgress {
        void getRefProgress();
    }

    public interface Api_callBack {
        void onSuccess_RefProg();
        void onError_RefProg();
    }
}
