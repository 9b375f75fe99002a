/*
 * Reads the registry's shared list when it runs, not when it is posted, and calls each listener
 * once in the order they were added.
 */
package com.zallarix.zmgamesdk.pay;

final class PayListenerNotifier implements Runnable {

    @Override
    public void run() {
        for (PayListener listener : PayListenerRegistry.listeners) {
            listener.onPayFinished();
        }
    }
}
