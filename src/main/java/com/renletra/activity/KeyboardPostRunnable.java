/*
 * Task posted to the UI thread that asks the activity's inputTool to refresh its mode on a later
 * pass of the message loop.
 */
package com.renletra.activity;

class KeyboardPostRunnable implements Runnable {

    final KeyboardVisibilityListener listener;

    KeyboardPostRunnable(KeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.inputTool.refreshMode();
    }
}
