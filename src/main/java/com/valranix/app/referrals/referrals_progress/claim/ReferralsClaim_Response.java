/*
 * The balance that a referral claim answer carries; with no setter, it is only read.
 */
package com.valranix.app.referrals.referrals_progress.claim;

/**
 * 200 body of POST /referrals/{id}/claim.
 */
public class ReferralsClaim_Response {
    private Balance balance;

    public Balance getBalance() {
        return balance;
    }
}
