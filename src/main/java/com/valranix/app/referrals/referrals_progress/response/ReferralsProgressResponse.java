package com.valranix.app.referrals.referrals_progress.response;

import java.util.ArrayList;

/**
 * One page of GET /referrals; timestamp is the cursor for the next page.
 */
public class ReferralsProgressResponse {
    private ArrayList<Referral> referrals;
    private long timestamp;

    public ArrayList<Referral> getReferrals() {
        return referrals;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
