/*
 * Callback pair: a success with no data, and an error with a message string.
 */
package com.valranix.app.helper_intefaces;

public interface Register_TournamentCallBack {
    void onSuccessRegisterT_CallBack();
    void onErrorRegisterT(String message);
}
