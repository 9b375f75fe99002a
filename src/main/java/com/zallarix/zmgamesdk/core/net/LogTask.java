/*
 * Runnable that shows its message as a toast with a "[udpDemo]: " prefix; UdpDemoServer.log posts
 * it to the main thread.
 */
package com.zallarix.zmgamesdk.core.net;

import com.zallarix.zmgamesdk.core.misc.ToastUtil;

final class LogTask implements Runnable {
		final String msg;
		LogTask( String msg ) {
			this.msg = msg;
		}
		@Override public void run() {
			ToastUtil.show("[udpDemo]: " + this.msg);
		}
	}
