/*
 * Holds the round number and the pick flag. Its Payload is shared with CanPickUpdate_Model, so
 * both messages are read the same way.
 */
package com.valranix.app.live_game;

/**
 * The "roundStart" socket message.
 */
public class Round_Start_model {
    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    /**
     * Also the payload of "canPickUpdate".
     */
    public static class Payload {
        private boolean canPick;
        private int round;

        public boolean getCanPick() {
            return canPick;
        }

        public int getRound() {
            return round;
        }
    }
}
