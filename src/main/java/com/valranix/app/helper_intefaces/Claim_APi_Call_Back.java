/*
 * Four callbacks: two success variants, one error with a message, one named for a socket timeout.
 */
package com.valranix.app.helper_intefaces;

public interface Claim_APi_Call_Back {
    void cliamedSuccessfully();
    void onErrorClaim(String message);
    void cliamedSuccessfully_recordSpinStory();
    void claimSocket_TimeOut();
}
