/*
 * Groups the contracts of the referral progress feature. GetReferralsProgress and
 * ClaimReferralReward start requests, and CallBack and ReferralRewardCallBack receive their
 * outcomes. Collect declares a per-item reward action taking a position and a referral id.
 */
package com.valranix.app.referrals.referrals_progress;

import com.valranix.app.referrals.referrals_progress.response.Referral;

import java.util.ArrayList;

public class ReferralsProgress {

    public interface GetReferralsProgress {
        void getProgress();
    }

    public interface ClaimReferralReward {
        void claimReward();
    }

    public interface CallBack {

        /**
         * referralArrayList is null when the server returns no referrals, as sent by
         * GetReferralsProgress_RX.
         */
        void onSuccess_referralsprogress(ArrayList<Referral> referralArrayList);

        void onError_referralsprogress(String error);


    }
    public interface ReferralRewardCallBack {

        /**
         * patision is the position passed to ReferralsClaim_RX.setId_position, echoed back so the
         * listener can tell which item the result is for.
         */
        void onSuccess_RewardCollection(int patision);

        void onError_RewardCollection(String error,int patision);


    }
    public interface Collect {

        void collectReward(int position, int referralId);


    }
}
