/*
 * Runnable that calls CallbackCenter.dispatch for the stored event type when it runs.
 */
package com.zallarix.zmgamesdk.account;

final class CallbackTriggerTask implements Runnable {
    final int type;
    CallbackTriggerTask(int t){ type= t;}

    @Override
    public void run() {
        CallbackCenter.dispatch(type);
    }
}
