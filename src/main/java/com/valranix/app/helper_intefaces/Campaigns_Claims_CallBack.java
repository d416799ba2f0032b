/*
 * Callback pair: error with a message, success with amount and type strings.
 */
package com.valranix.app.helper_intefaces;

public interface Campaigns_Claims_CallBack {
    void onErrorCamp_Claim(String message);
    void onSuccessCamp_Claim(String amount,String type);

}
