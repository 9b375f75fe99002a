/*
 * Runnable that starts the given floating room window's fade-out when it is executed.
 */
package com.zallarix.zmgamesdk.core.friend.chat;

class RefreshRunnable implements Runnable {

    final FloatRoomWindow panel;

    RefreshRunnable(FloatRoomWindow panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.startFadeOut();
    }
}
