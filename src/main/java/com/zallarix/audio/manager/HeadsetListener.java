/*
 * Callbacks for wired headset plug changes and for changes in the Bluetooth SCO audio link.
 */
package com.zallarix.audio.manager;

public interface HeadsetListener
{
	public void onHeadsetPlugged();
	
	public void onHeadsetUnplugged();
	
	public void onScoConnected();
	
	public void onScoDisconnected();
}
