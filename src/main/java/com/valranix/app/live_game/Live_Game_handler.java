/*
 * Handler for live game events, with one method per model type: info, player count, round start
 * and end, pick updates and tournament end, plus an info exception and color and side pick
 * acknowledgements carrying round, cash and spins.
 */
package com.valranix.app.live_game;

public interface Live_Game_handler {
    void info_handler(Info_Model info);

    void playerCountUpdate(PlayerCountModel playerCount);

    void roundStart(Round_Start_model roundStart);

    void roundEnd(Round_End_Model roundEnd);

    void canPic_Handler(CanPickUpdate_Model canPick);

    void tournamentEnd(TournamentEnd_Model tournamentEndModel);

    void exceptionInInfo();

    void colorPickAck(boolean successFlag, int round, double cash, int spins);

    void sidePickAck(boolean successFlag, int round, double cash, int spins);
}
