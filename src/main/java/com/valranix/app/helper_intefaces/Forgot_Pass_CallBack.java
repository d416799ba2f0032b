/*
 * Three outcome callbacks: success with a message, then error and exception without data.
 */
package com.valranix.app.helper_intefaces;

public interface Forgot_Pass_CallBack {
    void onSuccess_forgotPass(String message);
    void onError_Forgot_pass();
    void onExp_Forgot_Pass();

}
