/*
 * Groups contracts to fetch referral config or check a referral code, plus their result callbacks:
 * success with a country string or error; valid, invalid with a timeout flag, or an error message.
 */
package com.valranix.app.referrals;

public class GetReferralConfig {
    public interface CheckReferralCode{
        void checkreferralCode();
    }

    public interface GetConfig{
        void getReferralConfig();
    }
    public interface ResponseCallBack{
        void onSuccess_getRefConfig(String countriesList);
        void onError_getRefConfig();

    }

    public interface CheckReferralCodeCallBack{
        void onReferral_valid();
        void onReferral_invalid(boolean invalid_timeout);
        void onErrorReferralCheck(String message);
    }
}
