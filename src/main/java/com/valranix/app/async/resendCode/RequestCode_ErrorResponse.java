package com.valranix.app.async.resendCode;

import java.util.List;

/**
 * Error body {"errors":[...]} of the SMS calls. errors stays null when the key is absent.
 */
public class RequestCode_ErrorResponse {
    private List<String> errors;

    public List<String> getErrors() {
        return errors;
    }
}
