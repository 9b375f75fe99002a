/*
 * Receives an expired entry's extra string and its elapsed milliseconds on the main looper,
 * through TimeoutHandler.
 */
package com.zallarix.zmgamesdk.core.net;

public interface TimeoutCallback {
	
	public void onTimeout( String extra, long timeoutInMs );

}
