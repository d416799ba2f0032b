/*
 * Callback pair: a success with no data, and an error carrying a string.
 */
package com.valranix.app.helper_intefaces;

public interface TournamentInfo_CallBack {
    void onSuccessTournamentInfo();
    void onErrorTournamentInfo(String error);
}
