/*
 * Holds the roundEnd payload: the finished round, points, balance and an Info_Model.Result. That
 * is the same result type the info message carries, so the same code reads a round's result from
 * either message.
 */
package com.valranix.app.live_game;

import com.valranix.app.referrals.referrals_progress.claim.Balance;

/**
 * The "roundEnd" socket message.
 */
public class Round_End_Model {
    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public static class Payload {
        private int round;
        private int points;
        private Balance balance;
        private Info_Model.Result result;

        public int getRound() {
            return round;
        }

        public int getPoints() {
            return points;
        }

        public Balance getBalance() {
            return balance;
        }

        public Info_Model.Result getResult() {
            return result;
        }
    }
}
