/*
 * Receives the Bluetooth headset profile proxy requested by HeadsetMonitor and stores it on the
 * monitor. If a headset is already connected at that moment, it starts SCO audio.
 */
package com.zallarix.audio.manager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import java.util.List;

class HeadsetProfileListener implements BluetoothProfile.ServiceListener {

	final HeadsetMonitor monitor;
	
	HeadsetProfileListener(HeadsetMonitor monitor)
	{
		this.monitor = monitor;
	}
	
	@Override
	public void onServiceConnected(int profile, BluetoothProfile proxy) {
		// Other profiles are ignored; the monitor asks only for HEADSET, so the cast below holds.
		if (profile != BluetoothProfile.HEADSET)
			return;
		
		monitor.headset = (BluetoothHeadset) proxy;
		final List<BluetoothDevice> devices = monitor.headset.getConnectedDevices();
        if (devices.size() > 0) {
        	if (monitor.audioManager != null && !monitor.scoStarted) {
        		monitor.audioManager.startBluetoothSco();
        		monitor.scoStarted = true;
        		Log.i("ALLTAG", "BluetoothListener connected startBluetoothSco");
        	}
        	Log.i("ALLTAG", "BluetoothListener connected");
        } else {
        	Log.e("ALLTAG", "BluetoothListener none device connected");
        }
	}

	@Override
	public void onServiceDisconnected(int profile) {
		// Dropping the proxy reference stops stopMonitor from closing a proxy that is already
		// gone.
		if (monitor.headset != null) {
            monitor.headset = null;
        }
        Log.i("ALLTAG", "BluetoothListener disconnected");
	}
	
}
