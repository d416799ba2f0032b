/*
 * Callbacks for a lost connection and for Wi-Fi or mobile-data reconnection.
 */
package com.valranix.app.utils;

public interface Connection_Listener {
     void on_ConnectionLost();

     void on_wifiReconnected();

     void on_mobilenetworkReconnected();

}
