/*
 * Holds the player count from the "players" message. count is a long and reads 0 when the key is
 * missing.
 */
package com.valranix.app.live_game;

/**
 * The "players" socket message.
 */
public class PlayerCountModel {
    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public static class Payload {
        private long count;

        public long getCount() {
            return count;
        }
    }
}
