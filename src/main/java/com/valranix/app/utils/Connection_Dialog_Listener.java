/*
 * Callbacks from the buttons of the game and claim connection-error dialogs.
 */
package com.valranix.app.utils;

public interface Connection_Dialog_Listener {
    public void open_network_Settings();

    public void cancel_game();

    public void claim_OnReconnect();
}
