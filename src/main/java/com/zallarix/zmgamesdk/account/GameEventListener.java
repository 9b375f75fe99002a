/*
 * Lifecycle events sent by AccountDispatcher; registered listeners receive a null DoneListener.
 */
package com.zallarix.zmgamesdk.account;

public interface GameEventListener {
    void onGameLogout(DoneListener callback);//注销
    void onGameLogin(DoneListener callback);
    void onGameClose(DoneListener callback);//关闭
}
