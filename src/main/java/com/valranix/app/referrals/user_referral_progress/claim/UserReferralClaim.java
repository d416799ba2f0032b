/*
 * Holds the three callback contracts of the referral claim: starting the claim, reporting its
 * result, and the popup's collect tap.
 */
package com.valranix.app.referrals.user_referral_progress.claim;

public class UserReferralClaim {

    public interface UserReferralClaimCallBack {
        void onSuccess_RefRewardClaim();

        void onError_RefRewardClaim(String error);
    }

    /*initiating referrals reward claim instance*/
    public interface Call {
        void claim_referralReward();
    }

    public interface DialogcallBack{
        void call_Reward();
    }
}
