/*
 * Request holder serialised by field name, carrying the typed code and its phone number.
 */
package com.valranix.app.async.verifyCode;

/**
 * Body of PUT /app/sms/verify.
 */
public class RequestBody_verifyCode {
    String code;
    String phoneNumber;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
