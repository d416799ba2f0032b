/*
 * Holds the colorPickAck payload: whether the pick was accepted, the round it belongs to and the
 * balance after it. The nested Payload is reused by Side_Pick_Ack_Model.
 */
package com.valranix.app.live_game;

import com.valranix.app.referrals.referrals_progress.claim.Balance;

/**
 * The "colorPickAck" socket message.
 */
public class Color_Pick_Ack_Model {
    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    /**
     * Also the payload of "sidePickAck".
     */
    public static class Payload {
        /**
         * A primitive, so it reads false when the key is absent.
         */
        private boolean accepted;
        private int round;
        private Balance balance;

        public boolean getAccepted() {
            return accepted;
        }

        public int getRound() {
            return round;
        }

        public Balance getBalance() {
            return balance;
        }
    }
}
