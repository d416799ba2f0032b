/*
 * Callback pair: an error carrying a string, and a success with no data.
 */
package com.valranix.app.helper_intefaces;

public interface Cash_Out_CalBack {
    void onErrorCashOut(String error);
    void onSuccessCashOut();
}
