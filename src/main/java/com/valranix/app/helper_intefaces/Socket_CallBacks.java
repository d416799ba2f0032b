/*
 * Receiver for socket events that WebSocket_Manager forwards: text or payload-less messages,
 * errors, failures with or without a status code, and closure carrying a TournamentEnd_Model.
 */
package com.valranix.app.helper_intefaces;

import com.valranix.app.live_game.TournamentEnd_Model;

public interface Socket_CallBacks {
    void onMessageReceived_skt(String text);
    void onMessageReceived_skt();
    void onErrorReceived_skt();
    void onFailure_skt(String message);
    void onFailure_skt_with_codeStatus(String msg, int code, TournamentEnd_Model tournamentEndModel);
    void onCloseTournament(int code, TournamentEnd_Model tournamentEndModel);
}
