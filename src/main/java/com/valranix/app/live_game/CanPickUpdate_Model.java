package com.valranix.app.live_game;

/**
 * The "canPickUpdate" socket message: opens or closes the pick window.
 */
public class CanPickUpdate_Model {
    private Round_Start_model.Payload payload;

    public Round_Start_model.Payload getPayload() {
        return payload;
    }
}
