package com.valranix.app.referrals.validateReferral;

/**
 * 400 body of POST /referrals/code; its title is shown to the user.
 */
public class ErrorBody_Model {
    private String title;

    public String getTitle() {
        return title;
    }
}
