/*
 * Answers the engine's connectivity questions from the system ConnectivityManager, which is looked
 * up once when the object is built.
 */
package com.selrarix.gameframework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network queries for the engine.
 */
public class GameNetwork {
    private final ConnectivityManager m_connectivity;

    public GameNetwork(GameActivity activity) {
        m_connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isConnectedToWifi() {
        NetworkInfo info = m_connectivity.getActiveNetworkInfo();
        // Gives false when there is no active network, when the network is not connected, or when
        // it is not Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
