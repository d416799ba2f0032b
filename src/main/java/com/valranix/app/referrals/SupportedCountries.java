package com.valranix.app.referrals;

/**
 * A country allowed for the referral phone number, as an ISO code such as "US".
 */
public class SupportedCountries {
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }
}
