/*
 * Holds whether the server found the submitted referral code valid.
 */
package com.valranix.app.referrals.validateReferral;

/**
 * 200 body of POST /referrals/code.
 */
public class CheckReferrals_Response {
    private boolean valid;

    public boolean getValid() {
        return valid;
    }
}
