/*
 * A broadcast receiver that looks at the active network on each broadcast and reports one of three
 * outcomes through Connection_Listener: Wi-Fi reconnected, mobile network reconnected or
 * connection lost. The listener is called without a null check, so bind_netwrk_Listener has to be
 * called before any broadcast arrives. A Wi-Fi network that is not yet in the CONNECTED state
 * produces no callback.
 */
package com.valranix.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class NetworkReceiver extends BroadcastReceiver {
    private Connection_Listener connection_listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() != null) {
            // getBoolean returns false when the extras lack "trueTime_status", so the log then
            // shows false.
            boolean trueTime__status = intent.getExtras().getBoolean("trueTime_status");
            Log.e("TrueTime", "-->" + trueTime__status);
        }
        final ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
        if (activeNetwork != null
                && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            if (activeNetwork.getDetailedState()
                    == NetworkInfo.DetailedState.CONNECTED) {
                // Even while connectivity reports Wi-Fi as connected, the adapter must be on and
                // have a network ID before this counts as reconnected. Otherwise the connection is
                // reported as lost.
                if (checkWifiOnAndConnected(context)) {
                    connection_listener.on_wifiReconnected();
                } else {
                    connection_listener.on_ConnectionLost();
                }
            }
        } else {
            // No active network, or any type other than Wi-Fi or mobile, is reported as lost.
            if (activeNetwork != null
                    && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                connection_listener.on_mobilenetworkReconnected();
            } else {
                connection_listener.on_ConnectionLost();
            }
        }
    }

    private boolean checkWifiOnAndConnected(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr.isWifiEnabled()) { // Wi-Fi adapter is ON

            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

            // A network ID of -1 means the adapter is not associated with a network.
            if (wifiInfo.getNetworkId() == -1) {
                return false;
            }
            return true;
        } else {
            return false; // Wi-Fi adapter is OFF
        }
    }


    public void bind_netwrk_Listener(Connection_Listener mInterface) {
        this.connection_listener = mInterface;
    }

}
