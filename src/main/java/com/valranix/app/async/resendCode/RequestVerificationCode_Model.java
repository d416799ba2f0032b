package com.valranix.app.async.resendCode;

/**
 * Body of POST /app/sms/verify: the full phone number with its "+" prefix.
 */
public class RequestVerificationCode_Model {
    String number;

    public void setNumber(String number) {
        this.number = number;
    }
}
