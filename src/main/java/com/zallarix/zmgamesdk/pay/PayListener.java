/*
 * Implementations stay in PayListenerRegistry's static list until they are removed.
 */
package com.zallarix.zmgamesdk.pay;

public interface PayListener {
    /**
     * Called by PayListenerRegistry.notifyListeners().
     */
    void onPayFinished();
}
