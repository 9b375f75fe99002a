package com.zallarix.zmgamesdk.archive.download3;

/**
 * 网络状态绑定器，
 *
 */
public interface NetStateListener {

	/**
	 * 网络状态发上变化时回调
	 * @param state 参见{@link NetStateManager#getNetState()}
	 */
	void onNetStateChanged(int state);
}
