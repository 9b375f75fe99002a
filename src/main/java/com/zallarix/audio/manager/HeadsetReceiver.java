/*
 * Turns headset broadcasts into monitor state changes and listener callbacks. A wired plug
 * broadcast calls onHeadsetPlugged or onHeadsetUnplugged, depending on its state extra. A
 * Bluetooth headset reaching CONNECTED starts SCO, and SCO state changes drive onScoConnected and
 * onScoDisconnected. Other states are only logged.
 */
package com.zallarix.audio.manager;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

class HeadsetReceiver extends BroadcastReceiver {

	final HeadsetMonitor monitor;
	
	HeadsetReceiver(HeadsetMonitor monitor)
	{
		this.monitor = monitor;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action == null || intent == null)
			return;

		if (action.equals(android.content.Intent.ACTION_HEADSET_PLUG)) {
            // A plug broadcast without a state extra is ignored; states other than 1 and 0 match
            // neither branch and produce no callback.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", -1) == 1) {
                    // The microphone extra changes only the log line; both cases end in the same
                    // onHeadsetPlugged call.
                    if (intent.getIntExtra("microphone", -1) == 1) {
                    	Log.d("ALLTAG", "headset with microphone connected");
                    } else {
                    	Log.d("ALLTAG", "headset without microphone connected");
                    }
                    
                    if (monitor.listener != null) {
                    	monitor.listener.onHeadsetPlugged();
                    }
                    
                } else if (intent.getIntExtra("state", -1) == 0) {
                	Log.d("ALLTAG", "headset disconnected");
                	
                	if (monitor.listener != null) {
                    	monitor.listener.onHeadsetUnplugged();
                    }
                }
            }
        } else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
            // A missing extra gives -1, which falls to the default branch and is logged as an
            // error.
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
            
            switch (state)
	        {
	        case BluetoothProfile.STATE_CONNECTING: //1
	        	Log.i("ALLTAG", "Bluetooth headset is connecting");
	            break;
	            
	        // This is the only Bluetooth state that acts. SCO is requested here, and the
	        // scoStarted flag stops a repeated CONNECTED broadcast from requesting it twice.
	        case BluetoothProfile.STATE_CONNECTED: //2
	            if (monitor.audioManager != null && !monitor.scoStarted) {
	        		monitor.audioManager.startBluetoothSco();
	        		monitor.scoStarted = true;
	        		Log.i("ALLTAG", "Bluetooth headset startBluetoothSco");
	        	}
	        	Log.i("ALLTAG", "Bluetooth headset connected");
	        	break;
	            
	        case BluetoothProfile.STATE_DISCONNECTING: //3
	        	Log.i("ALLTAG", "Bluetooth headset is disconnecting");
	            break;
	            
	        // A Bluetooth disconnect does not stop SCO here; that waits for the SCO DISCONNECTED
	        // broadcast below.
	        case BluetoothProfile.STATE_DISCONNECTED: //0
	        	Log.i("ALLTAG", "Bluetooth headset disconnected");
	            break;

			default:
				Log.e("ALLTAG", "Bluetooth headset state "+state);
				break;
	        }
        } else if (action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)) {
            int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
            switch (state)
            {
            case AudioManager.SCO_AUDIO_STATE_CONNECTED: //1
            	if (monitor.listener != null) {
                	monitor.listener.onScoConnected();
                }
            	Log.i("ALLTAG", "SCO AUDIO connected");
                break;

            case AudioManager.SCO_AUDIO_STATE_DISCONNECTED: //0
                // With no AudioManager nothing happens, not even the listener call. Otherwise
                // stopBluetoothSco runs only if this code started SCO, and resetting the flag lets
                // the next headset connect start SCO again.
                if (monitor.audioManager != null) {
                	if (monitor.scoStarted) {
                		monitor.audioManager.stopBluetoothSco();
                		monitor.scoStarted = false;
                		Log.i("ALLTAG", "SCO AUDIO stopBluetoothSco");
                	}
                	
                	if (monitor.listener != null) {
                    	monitor.listener.onScoDisconnected();
                    }
                	
                	Log.i("ALLTAG", "SCO AUDIO disconnected");
                }
                break;

            case AudioManager.SCO_AUDIO_STATE_CONNECTING: //2
            	Log.i("ALLTAG", "SCO AUDIO connecting");
                break;

            default:
            	Log.e("ALLTAG", "SCO AUDIO state "+state);
                break;
            }
        } else {
        	Log.e("ALLTAG", "receive unknown action "+action);
        }
	}

}
