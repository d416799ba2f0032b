/*
 * Asks the ConnectivityManager of the given context, on each call, whether there is an active
 * network and whether it is connected.
 */
package com.valranix.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network right now.
 */
public class ConnectionDetector {
    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
        // No active network gives null, which counts as offline instead of throwing.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
