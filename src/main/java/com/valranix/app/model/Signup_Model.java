package com.valranix.app.model;

/**
 * Body of POST /app/register. utcOffset is in minutes. phoneNumber and referralCode stay null,
 * and so are left out, unless the user signs up with a referral code.
 */
public class Signup_Model {
    String email;
    String firstName;
    String lastName;
    int utcOffset;
    String password;
    String phoneNumber;
    String referralCode;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setUtcOffset(int utcOffset) {
        this.utcOffset = utcOffset;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }
}
