/*
 * Single-method listener that receives a boolean accept flag on a state change.
 */
package com.zallarix.zmgamesdk.lobby;

public interface BooleanCallback {
    void onStateChanged(boolean accept);
}
