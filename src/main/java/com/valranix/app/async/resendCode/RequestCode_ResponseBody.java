/*
 * Read-only holder for the phone number fields returned after a code is requested: the full
 * number, its national format and its country code.
 */
package com.valranix.app.async.resendCode;

/**
 * 200 body of POST /app/sms/verify.
 */
public class RequestCode_ResponseBody {
    private String phoneNumber;
    private String nationalFormat;
    private String countryCode;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getNationalFormat() {
        return nationalFormat;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
