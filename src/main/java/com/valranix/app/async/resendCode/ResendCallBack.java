/*
 * Receives the outcome of a verification-code request: either success or an error message.
 */
package com.valranix.app.async.resendCode;

public interface ResendCallBack {
    void onSuccessVerifcationCode();
    void onErrorVerification(String ErrorMessage);
}
