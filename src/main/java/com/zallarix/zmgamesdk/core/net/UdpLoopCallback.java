package com.zallarix.zmgamesdk.core.net;

/**
 * The work a UdpLoopThread does: onLoopStart when a loop begins, onLoop over and over while it
 * runs, onLoopFinish after.
 */
public interface UdpLoopCallback {
    /** One pass; false when it had nothing to do (the thread then rests a little). */
    void onLoopStart();

    boolean onLoop();

    void onLoopFinish();
}
