/*
 * Callback pair: error with a message string, success with no data.
 */
package com.valranix.app.helper_intefaces;

public interface Change_Password_CallBack {
    void onErrorChangePassword(String message);
    void onSuccessChangePassword();
}
