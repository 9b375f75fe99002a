package com.zallarix.zmgamesdk.core.chatMsg.misc;

/**
 * 动画接口
 */
public interface Tickable {

	/**
	 * 动画驱动函数
	 */
	void tick();
}
