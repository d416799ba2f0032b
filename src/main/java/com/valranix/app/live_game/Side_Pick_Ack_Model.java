/*
 * Holds the sidePickAck message, whose payload type is shared with colorPickAck.
 */
package com.valranix.app.live_game;

/**
 * The "sidePickAck" socket message.
 */
public class Side_Pick_Ack_Model {
    private Color_Pick_Ack_Model.Payload payload;

    public Color_Pick_Ack_Model.Payload getPayload() {
        return payload;
    }
}
