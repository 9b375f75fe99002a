package com.zallarix.zmgamesdk.account.verify;

/**
 * Receives progress updates and a finish notice.
 */
public interface ProgressCallback {

	void onProgress(int progress);
	
	void onFinished();
}
