/*
 * Callback pair: success reports a registered flag, error a message string.
 */
package com.valranix.app.helper_intefaces;

public interface Check_TournamentStatus_CallBack {
        void onSuccessT_Status(boolean registered);
        void onErrorT_Status(String message);
}
