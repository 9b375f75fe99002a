/*
 * Callback that reports progress values and then the completion of a task.
 */
package com.zallarix.zmgamesdk.account.verify;

public interface ResultCallback {

	void onProgress(int progress);
	
	void onFinished();
}
