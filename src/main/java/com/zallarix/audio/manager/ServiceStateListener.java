/*
 * Called by CallServiceConnection when the bound audio service connects or disconnects.
 */
package com.zallarix.audio.manager;

public interface ServiceStateListener {
    void onServiceConnected();

    void onServiceDisconnected();
}
