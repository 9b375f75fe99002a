/*
 * Notified by StateMachine after each transition, with the old and target state ids.
 */
package com.zallarix.zmgamesdk.core.state;

public interface StateListener {
    void onStateChanged(int oldState, int tarState);
}
