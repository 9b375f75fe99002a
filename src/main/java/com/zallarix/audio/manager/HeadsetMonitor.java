/*
 * Watches wired and Bluetooth headset changes for one Context and routes Bluetooth audio over SCO.
 * startMonitor registers a HeadsetReceiver for the broadcasts and requests the headset profile
 * proxy, which HeadsetProfileListener receives. stopMonitor undoes both steps and stops SCO if it
 * was started. The package-private audioManager, headset, listener and scoStarted fields are
 * shared with those two helper classes and updated by them.
 */
package com.zallarix.audio.manager;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;

public class HeadsetMonitor
{
	private final String tag = "ALLTAG";
    
    private Context context = null;
    AudioManager audioManager = null;
    
    private BluetoothAdapter bluetoothAdapter = null;
    BluetoothHeadset headset = null;
    
    HeadsetListener listener = null;
    
    /**
     * Set true by the receiver or the profile listener when either calls startBluetoothSco, and
     * cleared when SCO reports disconnected. While it is true, a second connect event does not
     * start SCO again, and stopMonitor stops SCO only if this code started it.
     */
    boolean scoStarted = false;

	public HeadsetMonitor(Context context)
	{
        this.context = context;
        if (this.context != null) {
        	audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
        }
        // Below API 26, bluetoothAdapter stays null, so no profile proxy is requested; the
        // Bluetooth broadcasts are still registered in startMonitor. The adapter is also fetched
        // only when the Context is an Activity that holds the BLUETOOTH permission.
        if (android.os.Build.VERSION.SDK_INT < 26)
            return;
        
        if (this.context instanceof Activity) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this.context, 
            		android.Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED) {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                Log.i(tag, "VoiceHeadset listen bluetooth");
            }
        }
	}
	
	public void startMonitor()
	{
		this.registerReceiver();
        
        if (null != bluetoothAdapter && android.os.Build.VERSION.SDK_INT >= 11) {
            bluetoothAdapter.getProfileProxy(this.context, profileListener, BluetoothProfile.HEADSET);
        }
        
        Log.i(tag, "VoiceHeadsetMonitor start");
	}
	
	public void stopMonitor()
	{
		this.unregisterReceiver();
        
		if (audioManager != null && scoStarted ) {
        	audioManager.stopBluetoothSco();
        }
        
        if (bluetoothAdapter != null && headset != null && android.os.Build.VERSION.SDK_INT >= 11) {
        	bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, headset);
        }
    
        Log.i(tag, "VoiceHeadsetMonitor stop");
	}
	
	/**
	 * A null argument is ignored and any earlier listener is kept, so the listener cannot be
	 * cleared through this method.
	 */
	public void setListener(HeadsetListener listener)
	{
		if (listener != null) {
			this.listener = listener;
		}
	}
	
	private HeadsetReceiver receiver = null;
	private void registerReceiver()
	{
		if (receiver == null) {
			receiver = new HeadsetReceiver(this);
		}
		IntentFilter filter = new IntentFilter();
        //android.intent.action.HEADSET_PLUG 监听有线耳机的广播
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        
        //监听蓝牙广播
        if (Build.VERSION.SDK_INT >= 11) {
            filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        }
        
        if (context != null) {
        	context.registerReceiver(receiver, filter);
        }
		
		Log.i(tag, "VoiceHeadset listen normal");
	}
	
	private void unregisterReceiver() {
        if (receiver != null && context != null) {
            try {
            	context.unregisterReceiver(receiver);
            } catch (Exception e) {
                Log.e(tag, e.toString());
            } finally {
                // Cleared even when unregistering throws, so the next registerReceiver builds a
                // fresh receiver.
                receiver = null;
            }
        }
    }
	
	private BluetoothProfile.ServiceListener profileListener = new HeadsetProfileListener(this);
}
