/*
 * Receives the two int arguments and the object of a dispatched message.
 */
package com.zallarix.zmgamesdk.core.misc;

public interface MessageCallback {
    public void onMessage(int arg1, int arg2, Object obj);
}
