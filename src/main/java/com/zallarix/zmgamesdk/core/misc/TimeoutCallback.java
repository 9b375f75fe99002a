/*
 * Receives the sequence number of a scheduled timer once its delay elapses.
 */
package com.zallarix.zmgamesdk.core.misc;

public interface TimeoutCallback {

    void onTimeout(final int seq);
}
