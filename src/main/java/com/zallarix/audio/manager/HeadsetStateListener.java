/*
 * Keeps the owner's speakerphone in step with wired and Bluetooth SCO headset events from the
 * HeadsetMonitor that startCall starts. Connecting either device turns the speakerphone off and
 * sets that device's flag. Disconnecting one restores the choice last passed to setMuted, but only
 * if the other device is not still connected, and then clears the flag. Each event is also sent to
 * the service as a text line through getUserCodec. Nothing happens while audioManager is still
 * null, which is the case before initEngine.
 */
package com.zallarix.audio.manager;

import android.os.RemoteException;

class HeadsetStateListener implements HeadsetListener {
    final AudioCallManager owner;

    HeadsetStateListener(AudioCallManager owner) {
        this.owner = owner;
    }

    @Override
    public void onHeadsetUnplugged() {
        if (owner.audioManager != null) {
            // Example: if Bluetooth is still connected when the wired headset is unplugged, the
            // speakerphone stays off and only headsetPlugged is cleared.
            if (!owner.bluetoothConnected) {
                owner.audioManager.setSpeakerphoneOn(owner.speakerOn);

                if (owner.service != null) {
                    try {
                        owner.service.getUserCodec("Headset:Normal Disconnected setSpeakerphoneOn " + (owner.speakerOn ? "YES" : "NO"));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            owner.headsetPlugged = false;
            try {
                owner.service.getUserCodec("Headset:Normal Disconnected");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHeadsetPlugged() {
        if (owner.audioManager != null) {
            owner.audioManager.setSpeakerphoneOn(false);
            owner.headsetPlugged = true;

            try {
                owner.service.getUserCodec("Headset:Normal Connected");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onScoDisconnected() {
        if (owner.audioManager != null) {
            // Works the same way as onHeadsetUnplugged: if a wired headset is still plugged in,
            // the speakerphone stays off after the SCO link drops.
            if (!owner.headsetPlugged) {
                owner.audioManager.setSpeakerphoneOn(owner.speakerOn);
                try {
                    owner.service.getUserCodec("Headset:Bluetooth Disconnected setSpeakerphoneOn " + (owner.speakerOn ? "YES" : "NO"));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

            }
            owner.bluetoothConnected = false;

            try {
                owner.service.getUserCodec("Headset:Bluetooth Disconnected");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onScoConnected() {
        if (owner.audioManager != null) {
            owner.audioManager.setSpeakerphoneOn(false);
            owner.bluetoothConnected = true;

            try {
                owner.service.getUserCodec("Headset:Bluetooth Connected");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
