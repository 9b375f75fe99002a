/*
 * Runnable that runs UdpDemoServer.serve and, on any Throwable, logs its message and prints the
 * stack trace.
 */
package com.zallarix.zmgamesdk.core.net;

final class UdpServerTask implements Runnable {
	@Override
	public void run() {
		try {
			UdpDemoServer.serve();
		} catch (Throwable t) {
			UdpDemoServer
					.log("got error, " + t.getMessage());
			t.printStackTrace();
		}
	}
}
