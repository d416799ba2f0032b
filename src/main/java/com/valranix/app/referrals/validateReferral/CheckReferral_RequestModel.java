/*
 * Holds the one field sent to the server, the referral code, set through setCode.
 */
package com.valranix.app.referrals.validateReferral;

/**
 * Body of POST /referrals/code.
 */
public class CheckReferral_RequestModel {
    String code;

    public void setCode(String code) {
        this.code = code;
    }
}
