/*
 * Declares a one-method contract for fetching the user's account.
 */
package com.valranix.app.async.getAccount;

public class GetAccount {
    public interface getAccountDetails {
        void getAccount();
    }
}
