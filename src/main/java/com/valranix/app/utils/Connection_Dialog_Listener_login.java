/*
 * Callbacks from the cancel and settings buttons of the default network dialog.
 */
package com.valranix.app.utils;

public interface Connection_Dialog_Listener_login{
    public void open_network_Settings();
    public void cancel();
}
