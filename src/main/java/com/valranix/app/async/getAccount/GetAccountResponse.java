/*
 * Read-only holder whose fields are filled by name from the account body: the numeric id, email,
 * utcOffset, referral code and the two name parts.
 */
package com.valranix.app.async.getAccount;

/**
 * Body of GET /account, read from the top level.
 */
public class GetAccountResponse {
    private int id;
    private String email;
    private int utcOffset;
    private String referralCode;
    private String firstName;
    private String lastName;

    public int getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public int getUtcOffset() {
        return utcOffset;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
