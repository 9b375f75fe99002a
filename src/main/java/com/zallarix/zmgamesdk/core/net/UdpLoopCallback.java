package com.zallarix.zmgamesdk.core.net;

/** The work a UdpLoopThread does: onLoop over and over while the loop runs, onLoopFinish after. */
public interface UdpLoopCallback {
    /** One pass; false when it had nothing to do (the thread then rests a little). */
    boolean onLoop();

    void onLoopFinish();
}
