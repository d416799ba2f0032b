/*
 * Receives the result of verifying a code: either success or an error message.
 */
package com.valranix.app.async.verifyCode;

public interface VerifyCode_CallBack {
    void onSuccessVerifyCode();
    void onErrorVerifyCode(String error);
}
