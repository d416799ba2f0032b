package com.valranix.app.referrals.user_referral_progress;

/**
 * 200 body of GET /referrals/me; progress is null when the user has no referral.
 */
public class UserReferralsProgress_Response {
    private Progress progress;

    public Progress getProgress() {
        return progress;
    }
}
