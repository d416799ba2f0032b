/*
 * Request holder carrying the id of the tournament to register for.
 */
package com.valranix.app.model;

/**
 * Body of POST /tournament/register.
 */
public class Register_Tournament_Req_Model {
    String tournamentId;

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }
}
