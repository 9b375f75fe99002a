/*
 * GameUpdateManager queues these callbacks and calls onReady once when the flow releases them.
 */
package com.zallarix.zmgamesdk.announce;

/**
 * 更新回调, 可以在游戏更新机制加载进行时等待.
 */
public interface UpdateCallback {

    void onReady();
}
