package com.valranix.app.referrals;

import java.util.List;

/**
 * Error body {"errors":[...]} of the referral calls. errors stays null when the key is absent.
 */
public class ResponseError {
    private List<String> errors;

    public List<String> getErrors() {
        return errors;
    }
}
